/*
 * Logs under the AdManager tag when the rectangle banner has loaded; the start test waits for this
 * message.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdListener

class RectBannerAdListener : AdListener() {
    override fun onAdLoaded() {
        Log.i("AdManager", "rectangle banner loaded")
    }
}
