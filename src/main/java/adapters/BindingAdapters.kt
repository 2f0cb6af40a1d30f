/*
 * Loads a picture from a URL into an ImageView with Glide, as a static method that Java callers
 * can reach.
 */
package adapters

import android.widget.ImageView
import com.bumptech.glide.Glide

object BindingAdapters {
    /** A null URL clears the view. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view.context).load(url).into(view)
    }
}
