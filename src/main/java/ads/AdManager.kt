/*
 * Keeps app-wide ad state in one singleton: a preloaded interstitial, two banner views and a call
 * counter. loadInterstitialAd fills interstitialAd asynchronously. maybeShowInterstitial uses that
 * ad by showing a loading dialog and posting a delayed task on mainHandler. Both banner views must
 * be assigned before either attach method runs.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dp.whatsapp.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dialogs.DialogHelper

object AdManager {
    lateinit var bannerView: AdView
    lateinit var rectBannerView: AdView
    var interstitialAd: InterstitialAd? = null
    /**
     * Starts at -1, so the first maybeShowInterstitial call brings it to 0, which neither branch
     * treats as a trigger.
     */
    var showCount = -1
    /**
     * Bound to the looper of whichever thread first touches AdManager; the !! throws if that
     * thread has no looper.
     */
    val mainHandler = Handler(Looper.myLooper()!!)


    fun loadInterstitialAd(context: Context) {
        InterstitialAd.load(
            context, context.getString(R.string.admob_inter),
            AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clearing on failure makes the next trigger request a fresh load instead of
                    // showing.
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            })
    }

    fun attachBannerView(layout: RelativeLayout) {
        // A view may have only one parent, so it is detached first; otherwise addView would throw.
        if (bannerView.parent != null) (bannerView.parent as ViewGroup).removeView(bannerView)
        layout.addView(bannerView)
    }

    fun attachRectBannerView(layout: RelativeLayout) {
        if (rectBannerView.parent != null) (rectBannerView.parent as ViewGroup).removeView(rectBannerView)
        layout.addView(rectBannerView)
    }

    // Shows the interstitial when forced or on every second non-initial call;
    // otherwise every fifteenth (odd) call shows the rate prompt.
    fun maybeShowInterstitial(activity: Activity?, force: Boolean) {
        // Incremented before the null check, so calls without an activity still advance the
        // schedule.
        ++showCount
        if (activity == null) return
        if (force || (showCount != 0 && showCount % 2 == 0)) {
            if (interstitialAd == null) {
                // With no ad ready, this trigger is spent on loading one: at count 2 nothing
                // shows, and the next chance is count 4.
                loadInterstitialAd(activity)
            } else {
                DialogHelper.showLoading(activity)
                mainHandler.postDelayed(DelayedInterstitialTask(activity), 1500)
            }
            return
        }
        // Even multiples of 15 already returned above, so the prompt appears at counts 15, 45, 75
        // and so on.
        if (showCount != 0 && showCount % 15 == 0) DialogHelper.showRateDialog(
            activity,
            activity.packageName
        )
    }
}
