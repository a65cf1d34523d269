/*
 * Fragment that shows a help page in a WebView. onCreateView inflates the layout and builds the
 * binding by hand, onViewCreated loads the help URL from string resources into it, and onResume
 * sets the action bar title each time the fragment comes back into view.
 */
package app.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.game.databinding.HelpFragmentBinding
import com.quadarix.wordwarp.MainActivity
import com.quadarix.wordwarp.R

class HelpFragment : Fragment() {
    private var binding: HelpFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // Fails at once, naming the resource, if the layout lacks the web view, so the binding
        // never holds a missing view.
        val helpBrowser = view.findViewById<WebView>(R.id.help_browser)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.help_browser))

        binding = HelpFragmentBinding(view as FrameLayout, helpBrowser)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Assumes the host is MainActivity with a support action bar; otherwise the cast or the !!
        // throws.
        val mainActivity = activity as MainActivity
        val actionBar = mainActivity.supportActionBar!!
        actionBar.setTitle(R.string.help)
        actionBar.setDisplayShowTitleEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on the binding set in onCreateView, which runs before this method.
        binding!!.webView.loadUrl(getString(R.string.help_url))
    }
}
