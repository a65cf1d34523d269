/*
 * Forwards a button click to the dialog's onReplay, whichever view was clicked.
 */
package app.dialog

import android.view.View

class ReplayClickListener(private val dialog: AppDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = dialog.onReplay()
}
