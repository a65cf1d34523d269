/*
 * Wraps inflated layouts in typed holders, so callers reach views as properties instead of
 * repeating id lookups. Each companion inflate call inflates one layout resource and then looks up
 * the views it needs by id. The !! makes a layout that lacks an id fail right there with a
 * NullPointerException, rather than later at first use. The game, help and game-over holders have
 * no inflate call and take views from their caller.
 */
package app.game.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quadarix.wordwarp.EditableWord
import com.quadarix.wordwarp.KeyboardView
import com.quadarix.wordwarp.R
import com.quadarix.wordwarp.Word
import quadarix.widget.SquareImageButton

/**
 * View bindings of the game's layouts: each holds the layout's root and the views the code uses.
 */
class ActivityMainBinding(val root: LinearLayout, val toolbar: Toolbar, val contentFrame: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Inflated with no parent, so the root gets no layout parameters from a container; the
            // cast fails if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_main, null) as LinearLayout
            return ActivityMainBinding(root, root.findViewById(R.id.toolbar)!!, root.findViewById(R.id.content_frame)!!)
        }
    }
}

class TitleBinding(val root: View, val googleSignIn: View, val version: TextView) {
    companion object {
        /**
         * Takes the same three arguments that onCreateView passes to inflate. With attachToParent
         * true and a parent given, inflate returns the parent and not the layout's root, so the
         * lookups then search the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitleBinding {
            val root = inflater.inflate(R.layout.fragment_title, parent, attachToParent)
            return TitleBinding(root, root.findViewById(R.id.google_sign_in)!!, root.findViewById(R.id.version)!!)
        }
    }
}

class SettingsBinding(
    val root: View,
    val play: Button,
    val spinnerLength: Spinner,
    val spinnerDuration: Spinner,
    val spinnerDictionary: Spinner
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
            val root = inflater.inflate(R.layout.fragment_settings, parent, attachToParent)
            return SettingsBinding(
                root,
                root.findViewById(R.id.play)!!,
                root.findViewById(R.id.spinner_length)!!,
                root.findViewById(R.id.spinner_duration)!!,
                root.findViewById(R.id.spinner_dictionary)!!
            )
        }
    }
}

class GameBinding(
    val root: LinearLayout,
    val alphabet: KeyboardView,
    val timeView: TextView,
    val currentWord: EditableWord,
    val moveCountView: TextView,
    val movesGroup: LinearLayout,
    val targetWord: Word,
    val targetWordBox: LinearLayout,
    val undoButton: SquareImageButton,
    val wordCountView: TextView
)

class HelpFragmentBinding(val root: FrameLayout, val webView: WebView)

class GameOverDialogBinding(
    val root: LinearLayout,
    val averageTime: TextView,
    val bestScore: TextView,
    val replay: Button,
    val settings: Button,
    val totalTime: TextView,
    val wordsCompleted: TextView
)
