package app.dialog

import android.view.View

/**
 * Leaves the dialog for the settings screen, as cancelling it does.
 */
class SettingsClickListener(private val dialog: AppDialogFragment) : View.OnClickListener {
    /**
     * requireDialog throws IllegalStateException when the fragment has no dialog.
     */
    override fun onClick(view: View) = dialog.onCancel(dialog.requireDialog())
}
