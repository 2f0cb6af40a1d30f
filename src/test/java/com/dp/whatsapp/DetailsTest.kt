/*
 * Drives DetailsActivity over six items served by a local picture server: five real pictures, and
 * a sixth whose URL the tests use for the failure cases. Each test opens the screen at a chosen
 * index and triggers a menu item. It then waits on the main looper for the dialog, saved file,
 * started activity or wallpaper that should follow. Saved downloads are checked through MediaStore
 * queries, and the interstitial that follows a success is checked through the log.
 */
package com.dp.whatsapp

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import ads.AdManager
import app.ui.bindings.DetailsBindingImpl
import com.dp.whatsapp.screens.DetailsActivity
import com.dp.whatsapp.screens.HomeActivity
import libcore.content.type.MimeMap
import models.ImgItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** Jobs 7 to 10: details pager, download, share, set wallpaper. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    private val server = pictureServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun items() {
        // The device's MIME table knows the type that the app saves with; libcore's lacks it.
        val mimes = MimeMap.getDefault().buildUpon().addMimeMapping("image/jpg", listOf("jpg")).build()
        // The supplier returns the same built map every time, so the app's later MIME lookups see
        // the added mapping.
        MimeMap.setDefaultSupplier { mimes }
        AdManager.showCount = -1
        // Indexes 0 to 4 are real pictures; index 5 is the one the second half of each test
        // selects.
        HomeActivity.items = (0..4).map { ImgItem(server.url("/images/$it.png").toString()) } +
            ImgItem(server.url("/missing.png").toString())
    }

    @After
    fun stop() = server.shutdown()

    private fun open(index: Int): DetailsActivity {
        // The extra's key must match the one HomeActivity sends, as the home test checks.
        val intent = Intent(app, DetailsActivity::class.java).putExtra("Sel Index", index)
        return Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
    }

    /** Name, relative path and type of each picture in MediaStore that has bytes. */
    private fun savedPictures(): List<List<String>> {
        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.MIME_TYPE)
        val saved = mutableListOf<List<String>>()
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)!!.use { c ->
            while (c.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))
                // Reading one byte filters out rows with no content, so an empty entry is not
                // counted.
                if (app.contentResolver.openInputStream(uri)!!.use { it.read() >= 0 }) {
                    saved += listOf(c.getString(1), c.getString(2), c.getString(3))
                }
            }
        }
        return saved
    }

    private fun assertOkForcesTheInterstitial() {
        // The interstitial must be loaded first; otherwise OK would have no ad to show.
        idleUntil("the interstitial") { AdManager.interstitialAd != null }
        shownDialog()!!.positiveButton.performClick()
        // Advancing the main looper's clock by 1.5 s runs any work posted with a delay up to that
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The single log line under InterstitialAd is taken as the one show.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size)
    }

    @Test
    fun pagerOpensAtTheChosenItemAndTheBackgroundAndMenuFollowThePage() {
        val details = open(2)
        val binding = details.activityDetailsBinding as DetailsBindingImpl
        // The pager starts at the index passed in the intent.
        assertEquals(2, binding.viewPager.currentItem)
        idleUntil("the background") { binding.imageView.drawable != null }
        assertEquals(HomeActivity.items[2].imageUrl, binding.imageUrl)
        assertEquals(18, binding.imageView.drawable.intrinsicWidth)
        // No idling follows this line, so the page callback has already run by the time
        // setCurrentItem returns.
        binding.viewPager.currentItem = 3
        assertEquals(3, details.selectedIndex)
        assertEquals(HomeActivity.items[3].imageUrl, binding.imageUrl)
        // The shared banner view is placed in this screen's container.
        assertSame(binding.bannerContainer, AdManager.bannerView.parent)
        val page = View(details)
        // The transformers are checked on a detached View at fixed positions, without a pager.
        DetailsActivity.TranslatePageTransformer().transformPage(page, -0.5f)
        assertEquals(250f, page.translationY)
        val fade = DetailsActivity.FadePageTransformer()
        fade.transformPage(page, 0.3f)
        assertEquals(0.7f, page.alpha, 1e-6f)
        fade.transformPage(page, -1f)
        assertEquals(0.2f, page.alpha)
    }

    @Test
    fun downloadWithThePermissionSavesThePictureAndOkForcesTheInterstitialAndAFailureSavesNothing() {
        // With the permission already granted, the menu tap downloads straight away instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val details = open(1)
        shadowOf(details).clickMenuItem(R.id.vtm_download)
        // The progress dialog shows before any download work finishes.
        assertTrue(progressShowing())
        idleUntil("Download Success") { shownDialog()?.titleText == "Download Success" }
        val (name, path, type) = savedPictures().single()
        // The name is the fixed prefix, fourteen digits and .jpg.
        assertTrue(name.matches(Regex("LoveImage_\\d{14}\\.jpg")))
        // trimEnd lets the check pass whether or not the stored path ends with a slash.
        assertEquals("DCIM/" + app.getString(R.string.app_name_short), path.trimEnd('/'))
        // This is the type that items added to the MIME map.
        assertEquals("image/jpg", type)
        assertOkForcesTheInterstitial()

        details.activityDetailsBinding.viewPager.currentItem = 5
        shadowOf(details).clickMenuItem(R.id.vtm_download)
        // The progress dialog is captured now, because a later dialog would replace
        // DialogHelper.dialog.
        val progress = dialogs.DialogHelper.dialog!!
        idleUntil("the progress to close") { !progress.isShowing }
        assertNull(shownDialog())
        // The failed download leaves the earlier picture as the only save.
        assertEquals(1, savedPictures().size)
    }

    @Test
    fun downloadWithoutThePermissionAsksAndOnlyAGrantDownloads() {
        // Denied first, then granted, each time on a newly opened screen at index 0.
        for (grant in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            val details = open(0)
            shadowOf(details).clickMenuItem(R.id.vtm_download)
            val request = shadowOf(details).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_MEDIA_LOCATION), request.requestedPermissions.toList())
            // The grant is recorded before the result is delivered, so a permission check made
            // while handling the result sees it as granted.
            if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
            // The result is delivered by calling the handler directly with the request's own code
            // and permissions.
            details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(grant))
            if (grant == PackageManager.PERMISSION_DENIED) assertEquals(0, savedPictures().size)
        }
        // After both rounds, only the granted round has saved a picture.
        idleUntil("the download") { savedPictures().size == 1 }
    }

    @Test
    fun shareSendsTheCachedPictureThroughTheFileProviderAndAFailureSendsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION)
        val details = open(4)
        shadowOf(details).clickMenuItem(R.id.vtm_share)
        // The chooser starts only after the picture is fetched, so the test waits for it.
        idleUntil("the chooser") { shadowOf(details).peekNextStartedActivity() != null }
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The typed getParcelableExtra form used here and below needs API 33 or later.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals("DP for WhatsApp at: https://play.google.com/store/apps/details?id=com.dp.whatsapp",
            send.getStringExtra(Intent.EXTRA_TEXT))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dp.whatsapp.fileProvider", uri.authority)
        // The shared URI points at the cached copy, which must exist and have bytes.
        assertTrue(uri.path!!.endsWith("/temp_img.jpg"))
        assertTrue(File(app.cacheDir, "Temp/temp_img.jpg").length() > 0)

        val crashes = mutableListOf<Throwable>()
        // A crash on a background thread goes to this handler instead of ending the run, so the
        // test can assert that there was none.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            details.activityDetailsBinding.viewPager.currentItem = 5
            shadowOf(details).clickMenuItem(R.id.vtm_share)
            // Real time is allowed for the background work, then the main looper runs whatever
            // that work posted.
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf<Throwable>(), crashes)
            // A failed share starts no chooser.
            assertNull(shadowOf(details).nextStartedActivity)
        } finally {
            // The default handler is restored even when an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
    }

    @Test
    fun setWallpaperAsksFirstThenSetsItOrOnlyClosesTheProgressOnAFailure() {
        val details = open(2)
        shadowOf(details).clickMenuItem(R.id.vtm_wallpaper)
        val confirm = shownDialog()!!
        // The confirm dialog comes first, with this title and these button labels.
        assertEquals(listOf("Set Wallpaper?", "Yes", "No"), listOf(confirm.titleText, confirm.positiveText, confirm.negativeText))
        confirm.negativeButton.performClick()
        // No closes the dialog and starts nothing.
        assertNull(shownDialog())
        shadowOf(details).clickMenuItem(R.id.vtm_wallpaper)
        shownDialog()!!.positiveButton.performClick()
        assertTrue(progressShowing())
        idleUntil("Success") { shownDialog()?.titleText == "Success" }
        // The shadow WallpaperManager keeps the bitmap that was set for the system flag.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertOkForcesTheInterstitial()

        details.activityDetailsBinding.viewPager.currentItem = 5
        shadowOf(details).clickMenuItem(R.id.vtm_wallpaper)
        shownDialog()!!.positiveButton.performClick()
        val progress = dialogs.DialogHelper.dialog!!
        idleUntil("the progress to close") { !progress.isShowing }
        // Either no dialog is showing or the one showing is not the success dialog.
        assertFalse(shownDialog()?.titleText == "Success")
    }
}
