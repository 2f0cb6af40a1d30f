/*
 * Base screen class: an AppCompatActivity that is also an ItemClickListener, so it can be passed
 * wherever one is expected. Each instance also creates its own Handler on the main looper.
 */
package wallpaper

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import listeners.ItemClickListener
import models.ImgItem

open class BaseActivity : AppCompatActivity(), ItemClickListener {
    /** Runs delayed work on the main thread. */
    val handler = Handler(Looper.getMainLooper())

    /** Screens that show picture cells override this; elsewhere a tap does nothing. */
    override fun onItemClick(item: ImgItem) {}
}
