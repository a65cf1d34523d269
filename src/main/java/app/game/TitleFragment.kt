/*
 * Shows the title screen with a version label and a sign-in button, and passes setViewVisible true
 * only while MainActivity has no account. Each resume attaches a new click listener. That listener
 * builds a sign-in intent from the activity's signInClient and starts it through the activity, so
 * the result comes back to the activity rather than to this fragment.
 */
package app.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.game.databinding.TitleBinding
import app.signin.BaseFragment
import com.quadarix.wordwarp.MainActivity
import com.quadarix.wordwarp.R
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Title-page fragment
 */
class TitleFragment : BaseFragment(R.layout.fragment_title) {
    private var binding: TitleBinding? = null

    /**
     * Holds the activity passed in at onResume, so each new listener points to the current
     * activity instance.
     */
    private class SignInClickListener (private val activity: MainActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val client = activity.signInClient
            val context = client.a
            // selects the fallback, default or no-implementation sign-in intent
            val intent = when (b.c.a.a.a.a.d.h.a[client.d() - 1]) {
                1 -> {
                    val options = client.c as GoogleSignInOptions
                    b.c.a.a.a.a.d.c.h.a.d("getFallbackSignInIntent()")
                    b.c.a.a.a.a.d.c.h.a(context, options).apply {
                        action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                    }
                }
                // Uses the built intent unchanged; the other two branches only change its action.
                2 -> b.c.a.a.a.a.d.c.h.a(context, client.c as GoogleSignInOptions)
                else -> {
                    val options = client.c as GoogleSignInOptions
                    b.c.a.a.a.a.d.c.h.a.d("getNoImplementationSignInIntent()")
                    b.c.a.a.a.a.d.c.h.a(context, options).apply {
                        action = "com.google.android.gms.auth.NO_IMPL"
                    }
                }
            }
            // The activity's result handling must check for this same request code to recognise
            // the sign-in result.
            activity.startActivityForResult(intent, 51713)
        }
    }

    /**
     * Creates view hierarchy for this fragment
     * @return root view of the static layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TitleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Initializes view objects
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set here so it is in place before onResume calls setViewVisible.
        rootView = binding!!.googleSignIn
        binding!!.version.text = "2.0"
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as MainActivity
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        setViewVisible(activity.account == null)
        // Replaces any listener set on an earlier resume.
        binding!!.googleSignIn.setOnClickListener(SignInClickListener(activity))
    }
}
