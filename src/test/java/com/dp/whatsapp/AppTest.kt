/*
 * Checks the start flow against a MockWebServer: the application's own start, a successful fetch
 * that opens Home, and the two failure paths that show Retry. Each test starts a fresh server,
 * points the app's baseUrl at it before running, and shuts it down afterwards.
 */
package com.dp.whatsapp

import android.view.View
import adclient.MobileAdsManager
import ads.AdManager
import com.dp.whatsapp.screens.HomeActivity
import com.dp.whatsapp.screens.MainActivity
import models.ImgItem
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Jobs 1 to 3: app start, fetch, retry. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = MockWebServer()
    /**
     * The null entry is an ad slot and must come through the fetch as null.
     */
    private val list = """[{"imageUrl":"http://h/1.png"},null,{"imageUrl":"http://h/2.png"}]"""

    @Before
    fun pointAtServer() {
        server.start()
        DpForWhatsApp.baseUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun startReadsBaseUrlInitialisesAdsAndLoadsBannersAndInterstitial() {
        val app = RuntimeEnvironment.getApplication()
        // Cleared first, so the wait below can succeed only on an interstitial loaded by this
        // start.
        AdManager.interstitialAd = null
        // onCreate is called again on the running application, which resets baseUrl from the
        // resource, as the next line checks.
        app.onCreate()
        assertEquals(app.getString(R.string.baseUrl), DpForWhatsApp.baseUrl)
        assertTrue(MobileAdsManager.getInstance().initialized)
        idleUntil("the banners and the interstitial") {
            AdManager.interstitialAd != null &&
                ShadowLog.getLogsForTag("AdManager").map { it.msg }.containsAll(listOf("banner loaded", "rectangle banner loaded"))
        }
    }

    @Test
    fun fetchPutsTheListIntoHomeAndOpensIt() {
        server.enqueue(MockResponse().setBody(list))
        val main = Robolectric.setupActivity(MainActivity::class.java)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.retry_btn).visibility)
        // Main finishes itself once Home has been started.
        idleUntil("Home") { main.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The request path is a fixed prefix plus the url_suffix resource.
        assertEquals("/dp_for_whatsapp/" + main.getString(R.string.url_suffix), server.takeRequest().path)
        // The items are compared as sets, so the check holds whatever order Home puts them in.
        assertEquals(setOf(ImgItem("http://h/1.png"), null, ImgItem("http://h/2.png")), HomeActivity.items.toSet())
    }

    @Test
    fun serverErrorShowsRetryAndRetryFetchesAgain() {
        // The first fetch gets a 500 and the retry gets the list.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(list))
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val retry = main.findViewById<View>(R.id.retry_btn)
        idleUntil("Retry") { retry.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast())
        retry.performClick()
        // The button hides itself at once, before the new fetch answers.
        assertEquals(View.GONE, retry.visibility)
        idleUntil("Home") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(2, server.requestCount)
    }

    @Test
    fun noConnectionShowsRetryAndNoInternet() {
        // With the server already shut down, the connection itself fails. The app reports that as
        // No internet rather than with the HTTP error message.
        server.shutdown()
        val main = Robolectric.setupActivity(MainActivity::class.java)
        idleUntil("Retry") { main.findViewById<View>(R.id.retry_btn).visibility == View.VISIBLE }
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }
}
