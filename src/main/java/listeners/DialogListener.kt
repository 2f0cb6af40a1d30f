/*
 * Receives the dialog whose positive or negative button was pressed, so the handler can dismiss
 * it; DialogHelper's rate prompt does this in both methods.
 */
package listeners

import android.app.Dialog

interface DialogListener {
    fun onPositive(dialog: Dialog)
    fun onNegative(dialog: Dialog)
}
