/*
 * Downloads the image at wallpaperUrl, sets it as the device wallpaper and reports the result in a
 * dialog. The download and WallpaperManager.setStream run on the caller's dispatcher, while every
 * dialog call switches to Dispatchers.Main. Each exit path dismisses DialogHelper.dialog.
 */
package wallpaper

import android.app.Dialog
import android.app.WallpaperManager
import ads.AdManager
import com.dp.whatsapp.screens.DetailsActivity
import dialogs.DialogHelper
import listeners.DialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class SetWallpaperTask(
    private val wallpaperUrl: String,
    private val detailsActivity: DetailsActivity
) {
    suspend fun run() {
        try {
            val stream = URL(wallpaperUrl).openStream()
            if (stream == null) {
                withContext(Dispatchers.Main) { DialogHelper.dialog?.dismiss() }
            }

            if (stream != null) {
                // use closes the stream even if setStream throws; that exception then reaches the
                // catch below.
                stream.use { WallpaperManager.getInstance(detailsActivity).setStream(it) }
                withContext(Dispatchers.Main) {
                    DialogHelper.dialog?.dismiss()
                    DialogHelper.showMessage(
                        detailsActivity,
                        "Success",
                        "Wallpaper has successfully set to Your device.",
                        object : DialogListener {
                            override fun onPositive(dialog: Dialog) {
                                dialog.dismiss()
                                // force = true shows the interstitial whatever the call count is.
                                AdManager.maybeShowInterstitial(detailsActivity, force = true)
                            }

                            override fun onNegative(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        })
                }
            }
        } catch (e: Exception) {
            // Any failure, in the network or the wallpaper step, only dismisses the dialog; no
            // message is shown and nothing is rethrown.
            withContext(Dispatchers.Main) { DialogHelper.dialog?.dismiss() }
        }
    }
}
