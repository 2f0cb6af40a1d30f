/*
 * Runs as a plain Runnable, so whoever posts it decides when it runs. It reads and then clears
 * AdManager's shared interstitial field.
 */
package ads

import android.app.Activity
import dialogs.DialogHelper

/** Closes the loading dialog and shows the ready interstitial, which is then used up. */
class DelayedInterstitialTask(private val activity: Activity) : Runnable {
    override fun run() {
        DialogHelper.dialog?.dismiss()
        AdManager.interstitialAd?.show(activity)
        // The field is cleared even when no ad was set, so running the task twice shows at most
        // one ad.
        AdManager.interstitialAd = null
    }
}
