/*
 * Lets the player choose word length, game duration and dictionary from three spinners, then
 * starts the game with those choices. Each spinner has its own inner adapter that fills the shared
 * icon list row. Selections are restored from saved state or the fragment arguments, with defaults
 * otherwise. Pressing play puts the chosen values into a new bundle for GameFragment, stores the
 * spinner positions on MainActivity, and then asks the activity to show the game. Only positions
 * are saved, in the same format that onViewCreated reads back.
 */
package app.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.game.databinding.SettingsBinding
import com.quadarix.wordwarp.Language
import com.quadarix.wordwarp.MainActivity
import com.quadarix.wordwarp.R

/**
 * Settings fragment
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    /**
     * Set in onCreateView and null before that; saveSettings checks for null, while the other uses
     * assume it is already set.
     */
    private var binding: SettingsBinding? = null

    private inner class DurationAdapter : BaseAdapter() {
        /**
         * Each entry is a code: a leading w means a word count, a leading t means a number of
         * seconds, and anything else is shown as written with an infinity icon.
         */
        private val options = resources.getStringArray(R.array.duration_options)

        override fun getItem(index: Int) = options[index]

        override fun getItemId(index: Int) = index.toLong()

        override fun getCount() = options.size

        override fun getView(pos: Int, it: View?, parent: ViewGroup): View {
            val option = getItem(pos)
            // Reuses the recycled row when the spinner offers one, otherwise inflates a new row
            // without a parent.
            val view = it ?: layoutInflater.inflate(R.layout.icon_list_item, null)
            val text = view.findViewById<TextView>(R.id.itemText)
            val image = view.findViewById<ImageView>(R.id.itemImage)
            when {
                option.startsWith("w") -> {
                    val words = option.substring(1).toInt()
                    text.text = resources.getQuantityString(R.plurals.words, words, words)
                    image.setImageResource(R.drawable.ic_words)
                }
                option.startsWith("t") -> {
                    // Seconds are cut down to whole minutes, so t120 shows 2 minutes and t90 shows
                    // 1.
                    val minutes = option.substring(1).toInt() / 60
                    text.text = resources.getQuantityString(R.plurals.minutes, minutes, minutes)
                    image.setImageResource(R.drawable.ic_clock)
                }
                else -> {
                    text.text = option
                    image.setImageResource(R.drawable.ic_infinity)
                }
            }
            return view
        }

        override fun getDropDownView(pos: Int, view: View?, parent: ViewGroup) =
            getView(pos, view, parent)
    }

    /**
     * Builds word lengths 3 to 6 from the position rather than from a resource array, and its item
     * ids are the lengths themselves.
     */
    private inner class LengthAdapter : BaseAdapter() {
        override fun getItem(index: Int): String {
            val length = index + 3 // index 0 == 3-letter words, 1 = 4, etc.
            return resources.getString(R.string.length_format, length)
        }

        /**
         * Position 1 gives id 4, which is why the play handler reads selectedItemId to get the
         * length.
         */
        override fun getItemId(index: Int) = index + 3L

        override fun getCount() = 4 // 3-6 letters

        override fun getView(pos: Int, it: View?, parent: ViewGroup): View {
            val option = getItem(pos)
            val view = it ?: layoutInflater.inflate(R.layout.icon_list_item, null)
            view.findViewById<TextView>(R.id.itemText).text = option
            return view
        }

    }

    private inner class DictionaryAdapter : BaseAdapter() {
        /**
         * Items are the Language constants themselves, so the play handler can cast selectedItem
         * to Language, and each position equals that constant's ordinal.
         */
        override fun getItem(index: Int) = Language.values()[index]

        override fun getItemId(index: Int) = index.toLong()

        override fun getCount() = Language.values().size

        override fun getView(pos: Int, it: View?, parent: ViewGroup): View {
            val lang = getItem(pos)
            val view = it ?: layoutInflater.inflate(R.layout.icon_list_item, null)
            val text = view.findViewById<TextView>(R.id.itemText)
            val image = view.findViewById<ImageView>(R.id.itemImage)
            text.text = getString(lang.langId)
            image.setImageResource(lang.flagId)
            return view
        }

        override fun getDropDownView(pos: Int, view: View?, parent: ViewGroup) =
            getView(pos, view, parent)
    }

    /**
     * Creates view hierarchy for this fragment
     * @return root view of the static layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * Initializes view objects
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Saved state takes priority over the arguments; both hold spinner positions written by
        // saveSettings.
        val args = savedInstanceState ?: arguments

        binding!!.play.setOnClickListener {
            val lang = binding!!.spinnerDictionary.selectedItem as Language
            val gameArgs = Bundle().apply {
                // Sends the length itself, while duration goes as its option code, such as w25,
                // and the dictionary as the enum name.
                putInt("length", binding!!.spinnerLength.selectedItemId.toInt())
                putString("duration", binding!!.spinnerDuration.selectedItem.toString())
                putString("dictionary", lang.name)
            }
            val settings = Bundle().apply {
                saveSettings(this)
            }
            val main = activity as MainActivity
            val frag = GameFragment()
            frag.arguments = gameArgs
            main.fragmentArgs = settings
            main.showFragment(frag,"Game", true)
        }

        binding!!.spinnerLength.apply {
            adapter = LengthAdapter()
            // The fallback applies only when there is no bundle at all; a bundle without the key
            // gives 0 from getInt. Position 1 means 4-letter words.
            setSelection(args?.getInt("length") ?: 1)
        }
        binding!!.spinnerDuration.apply {
            adapter = DurationAdapter()
            setSelection(args?.getInt("duration") ?: 0)
        }
        binding!!.spinnerDictionary.apply {
            adapter = DictionaryAdapter()
            // lang_default must name a Language constant exactly, or valueOf throws; its ordinal
            // is the matching position in DictionaryAdapter.
            setSelection(args?.getInt("dictionary") ?: Language.valueOf(getString(R.string.lang_default)).ordinal)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) = saveSettings(outState)

    fun saveSettings(outState: Bundle) {
        // Before the view exists this writes nothing, so the bundle stays unchanged.
        binding?.let {
            outState.putInt("length", it.spinnerLength.selectedItemPosition)
            outState.putInt("duration", it.spinnerDuration.selectedItemPosition)
            outState.putInt("dictionary", it.spinnerDictionary.selectedItemPosition)
        }
    }
}
