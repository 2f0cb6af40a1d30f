/*
 * Shows the home list's images in a swipeable pager and lets the user download, share or set the
 * current one as wallpaper from the toolbar menu. onCreate reads the starting index from the
 * intent, binds the pager to HomeActivity.items and stacks two page transformers. A menu choice
 * stores a pending action and calls runPendingAction, which either requests a storage permission
 * through permissionLauncher or runs downloadDp or shareDp on the item at selectedIndex. Image
 * fetching runs in GlobalScope coroutines, and the main dispatcher is used for dialogs and the
 * share chooser.
 */
package com.dp.whatsapp.screens

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2
import adapters.ImagePagerAdapter
import ads.AdManager
import app.ui.bindings.DetailsBinding
import com.dp.whatsapp.R
import dialogs.DialogHelper
import listeners.DialogListener
import wallpaper.BaseActivity
import wallpaper.PageChangeCallback
import wallpaper.PermissionCallback
import wallpaper.SetWallpaperTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailsActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so it must not be read before then, for example by onResume or by
     * outside callers.
     */
    lateinit var activityDetailsBinding: DetailsBinding
    private lateinit var adapter: ImagePagerAdapter

    companion object {
        private const val DEFAULT_INDEX = 0
    }


    /**
     * Index into HomeActivity.items for the image the download, share and wallpaper actions use;
     * it starts from the intent extra and is public so other objects can change it.
     */
    var selectedIndex = 0
    /**
     * 0 means no action, 1 means download and 2 means share. It is not cleared after running, so a
     * later runPendingAction call repeats the same action.
     */
    private var pendingAction = 0

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity reaches the started state; the granted or denied result goes to
     * PermissionCallback.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDetailsBinding = DetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(activityDetailsBinding.root)

        val toolbar = activityDetailsBinding.toolBar
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.app_name)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent != null) {
            // A missing extra falls back to the first item.
            selectedIndex = intent.getIntExtra("Sel Index", DEFAULT_INDEX)
            // The header image is bound only when the shared list has items; the pager below is
            // created either way.
            if (HomeActivity.items.isNotEmpty()) {
                val item = HomeActivity.items[selectedIndex]
                activityDetailsBinding.setImageUrl(item?.imageUrl)
            }
        }

        adapter = ImagePagerAdapter(this, HomeActivity.items)
        activityDetailsBinding.viewPager.adapter = adapter
        // Opens the pager on the tapped item instead of page 0.
        activityDetailsBinding.viewPager.setCurrentItem(selectedIndex)

        // Use composite transformer
        val composite = androidx.viewpager2.widget.CompositePageTransformer().apply {
            // A composite applies its transformers in the order added, so each page gets the
            // vertical offset and then the fade.
            addTransformer(TranslatePageTransformer())
            addTransformer(FadePageTransformer())
        }
        activityDetailsBinding.viewPager.setPageTransformer(composite)
        activityDetailsBinding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this))

        // Maybe show interstitial when opening the details screen
        AdManager.maybeShowInterstitial(this, false)
    }

    private fun shareDp(link: String?) {
        // A null or empty link does nothing, so no chooser appears.
        if (link.isNullOrEmpty()) return

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        val extraTitle = getString(R.string.app_name)
        val extraPkg = "https://play.google.com/store/apps/details?id=$packageName"
        // The text extra carries the app name and its store link next to the image stream added
        // later.
        intent.putExtra(Intent.EXTRA_TEXT, "$extraTitle at: $extraPkg")

        // Downloading and re-encoding run off the main thread; the intent built above is finished
        // inside the coroutine.
        GlobalScope.launch {
            // Cache the image locally so it can be shared through the FileProvider
            val path = try {
                val tempDir = File(cacheDir, "Temp")
                if (!tempDir.exists()) tempDir.mkdir()
                // The same file name is reused, so each share overwrites the previous cached
                // image.
                val tempImage = File(tempDir, "temp_img.jpg")

                FileOutputStream(tempImage).use { fos ->
                    val url = URL(link)
                    val conn = url.openConnection()
                    conn.getInputStream().use { input ->
                        BitmapFactory.decodeStream(input).compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                }
                tempImage.absolutePath
            } catch (ex: Exception) {
                // Nothing was cached, so there is nothing to share.
                return@launch
            }

            // The authority string must match the FileProvider declared for this app, and the file
            // must lie under one of its configured paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(this@DetailsActivity, "com.dp.whatsapp.fileProvider", File(path))
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser is started from the main dispatcher once the stream extra is in place.
            withContext(Dispatchers.Main) {
                startActivity(Intent.createChooser(intent, "Share image"))
            }
        }
    }

    private fun downloadDp(link: String?) {
        if (link.isNullOrEmpty()) return
        // The loading dialog is dismissed at the end of the main-dispatcher coroutine below,
        // whether or not saving worked.
        DialogHelper.showLoading(this)
        val url = URL(link)

        // Decoding runs off the main thread. An IOException yields null, and then nothing is
        // saved and no success is shown.
        val bitmapResult = GlobalScope.async {
            try {
                // decodeStream can also return null for data it cannot decode, which takes the
                // same nothing-saved path.
                url.openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
        }

        // Waits on the main dispatcher for the decode, then writes the file and updates dialogs
        // there.
        GlobalScope.launch(Dispatchers.Main) {
            val bmp = bitmapResult.await()
            var saved = false

            if (bmp != null) {
                val fOutputStream: OutputStream?
                lateinit var file: File
                // From Android Q onward the image goes through MediaStore; earlier versions write
                // straight to the public DCIM folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // For example, DCIM/ followed by the short app name, so images are grouped in
                    // their own album.
                    val relativeLocation = Environment.DIRECTORY_DCIM + File.separator + getString(R.string.app_name_short)
                    val contentValues = setContentValues(relativeLocation)
                    val resolver = contentResolver
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    // insert returns null when the row cannot be created, which leaves the stream
                    // null.
                    fOutputStream = uri?.let { resolver.openOutputStream(it) }
                } else {
                    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                            File.separator + getString(R.string.app_name_short)
                    val dir = File(path)
                    if (!dir.exists()) dir.mkdir()

                    val fileDir = dir.absolutePath
                    // The file is assigned only on this pre-Q branch, and it is read only under
                    // the matching pre-Q check below.
                    file = File(fileDir, "LoveImage_${getCurrentDateTime()}.jpg")
                    fOutputStream = FileOutputStream(file)
                }
                // A failed MediaStore insert leaves no stream, and then nothing is saved.
                if (fOutputStream != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)
                    fOutputStream.flush()
                    fOutputStream.close()
                    saved = true
                }
                // Before Q the file was written directly, so it is scanned to make it show up in
                // the gallery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val paths = Array(1) { file.absolutePath }
                    MediaScannerConnection.scanFile(this@DetailsActivity, paths, null, null)
                }
            }
            DialogHelper.dialog?.dismiss()
            // The success dialog appears only when a stream was written and closed.
            if (saved) DialogHelper.showMessage(this@DetailsActivity, "Download Success", "The Dp is successfully downloaded into your device Gallery/Albums.", SuccessDialogListener(this@DetailsActivity))
        }
    }

    /**
     * Handles the success dialog; only the positive button asks AdManager for an interstitial.
     */
    class SuccessDialogListener(private val activity: DetailsActivity) : DialogListener {
        override fun onPositive(dialog: Dialog) {
            dialog.dismiss()
            AdManager.maybeShowInterstitial(activity, true)
        }
        override fun onNegative(dialog: Dialog) { dialog.dismiss() }
    }

    /**
     * Describes the new MediaStore row; RELATIVE_PATH is honoured only from Q onward, which is the
     * only branch that calls this.
     */
    private fun setContentValues(relativeLocation: String): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "LoveImage_${getCurrentDateTime()}.jpg")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation)
        return contentValues
    }

    /**
     * Gives a timestamp for unique file names; null is returned if formatting throws.
     */
    private fun getCurrentDateTime(): String? {
        return try {
            // Produces 14 digits: four for the year, then two each for month, day, hour, minute
            // and second.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            sdf.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A permission is requested only when both checks fail; if either is granted, the stored
     * action runs at once.
     */
    fun runPendingAction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION)
                != PackageManager.PERMISSION_GRANTED
        ) {
            // From Q onward the media location permission is requested; earlier versions request
            // write access to external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionLauncher.launch(Manifest.permission.ACCESS_MEDIA_LOCATION)
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            // 1 = download, 2 = share
            when (pendingAction) {
                // The non-null assertion relies on the menu handlers having already checked that
                // this item is non-null.
                1 -> downloadDp(HomeActivity.items[selectedIndex]!!.imageUrl)
                2 -> shareDp(HomeActivity.items[selectedIndex]!!.imageUrl)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.vtm_download -> {
                // A null item returns true at once, which consumes the event and leaves
                // pendingAction unchanged.
                if (HomeActivity.items[selectedIndex] == null) return true
                pendingAction = 1
                runPendingAction()
            }

            R.id.vtm_share -> {
                if (HomeActivity.items[selectedIndex] == null) return true
                pendingAction = 2
                runPendingAction()
            }

            R.id.vtm_wallpaper -> {
                // As with download and share, a null item consumes the event without any action.
                val item = HomeActivity.items[selectedIndex] ?: return true
                val url = item.imageUrl
                if (url.isNotEmpty()) {
                    // The wallpaper is set only after the user confirms, and an empty URL shows no
                    // dialog.
                    DialogHelper.showConfirm(
                        this,
                        "Set Wallpaper?",
                        "Would you like to set Wallpaper?",
                        "Yes",
                        "No",
                        object : DialogListener {
                            override fun onPositive(dialog: Dialog) {
                                dialog.dismiss()
                                DialogHelper.showLoading(this@DetailsActivity)
                                // The loading dialog shown here is left for SetWallpaperTask to
                                // handle.
                                GlobalScope.launch { SetWallpaperTask(url, this@DetailsActivity).run() }
                            }
                            override fun onNegative(dialog: Dialog) { dialog.dismiss() }
                        }
                    )
                }
            }
        }
        // Handled ids also reach the superclass, so the up button and any other items keep their
        // default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Supplies the download, share and wallpaper items that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.vp_tb_menu, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is attached again after the user returns to this
        // screen.
        AdManager.attachBannerView(activityDetailsBinding.bannerContainer)
    }

    // Pushes pages down by their distance from the centre
    class TranslatePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Position 0 is the centred page, so it stays in place. At position 0.5 the page is
            // moved 250 pixels down, and at plus or minus 1 it is moved 500 pixels down.
            page.translationY = abs(position) * 500
            page.scaleX = 1.0f
            page.scaleY = 1.0f
        }
    }

    // Fades pages out by their distance from the centre, down to 0.2
    class FadePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val alpha = 1 - abs(position)
            // At position 0.5 alpha is 0.5. At 0.9 the computed 0.1 is raised to 0.2, so side
            // pages never fully vanish.
            page.alpha = if (0.2f < alpha) alpha else 0.2f
        }
    }
}
