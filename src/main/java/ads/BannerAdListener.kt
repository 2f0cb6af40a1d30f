/*
 * Logs under the AdManager tag when a banner ad has loaded; the start test waits for this message.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdListener

class BannerAdListener : AdListener() {
    override fun onAdLoaded() {
        Log.i("AdManager", "banner loaded")
    }
}
