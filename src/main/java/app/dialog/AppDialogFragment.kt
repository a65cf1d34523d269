package app.dialog

import androidx.fragment.app.DialogFragment

/**
 * A dialog that can replay what it ends.
 */
abstract class AppDialogFragment : DialogFragment() {
    /**
     * Called by ReplayClickListener when the dialog's replay button is clicked.
     */
    abstract fun onReplay()
}
