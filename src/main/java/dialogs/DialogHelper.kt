/*
 * Shows the app's dialogs: a spinner, a two-button confirm built from a binding, and a message and
 * a rate prompt that are both confirms with fixed texts. Every dialog passes through show, which
 * stores it in the shared dialog field before showing it. The code that finishes the work can then
 * dismiss whatever was opened last. Opening a new dialog only replaces that reference; the earlier
 * dialog stays on screen until something dismisses it.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ProgressBar
import app.ui.bindings.ConfirmDialogBinding
import com.dp.whatsapp.R
import listeners.DialogListener

object DialogHelper {
    /** The dialog shown last; callers dismiss it when its work is done. */
    var dialog: Dialog? = null

    fun showLoading(activity: Activity) {
        show(Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            // Back presses and outside taps cannot close the spinner, so it stays until the
            // waiting work dismisses it.
            setCancelable(false)
        })
    }

    /** A null positive text hides the positive button. */
    fun showConfirm(
        activity: Activity, title: String, message: String, positive: String?, negative: String?,
        listener: DialogListener
    ) {
        // This local shadows the shared field; the field is set only inside show.
        val dialog = Dialog(activity)
        val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity))
        binding.setTitleText(title)
        binding.setMessageText(message)
        binding.setPositiveText(positive)
        binding.setNegativeText(negative)
        binding.setDialog(dialog)
        binding.setListener(listener)
        dialog.setContentView(binding.root)
        show(dialog)
    }

    fun showMessage(activity: Activity, title: String, message: String, listener: DialogListener) {
        // The labels are fixed. The listener decides what each button does, including whether the
        // dialog closes.
        showConfirm(activity, title, message, "OK", "Close", listener)
    }

    /** Its positive button opens the store page of packageName. */
    fun showRateDialog(activity: Activity, packageName: String) {
        showConfirm(activity, "Rate us", "Enjoying " + activity.getString(R.string.app_name) + "? Please rate it.",
            "Rate", "Later", object : DialogListener {
                override fun onPositive(dialog: Dialog) {
                    dialog.dismiss()
                    // The dialog is closed before the store page opens, so it is not left behind
                    // when the user returns.
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                }

                override fun onNegative(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
    }

    private fun show(dialog: Dialog) {
        // The reference is stored before show, so the field names this dialog from the moment it
        // appears.
        this.dialog = dialog
        dialog.show()
    }
}
