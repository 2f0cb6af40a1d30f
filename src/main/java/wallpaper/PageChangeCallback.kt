/*
 * Writes ViewPager2 page selections back into DetailsActivity's state and its binding.
 */
package wallpaper

import androidx.viewpager2.widget.ViewPager2
import com.dp.whatsapp.screens.DetailsActivity
import com.dp.whatsapp.screens.HomeActivity

/** The background picture and the menu's target follow the selected page. */
class PageChangeCallback(private val activity: DetailsActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.selectedIndex = position
        // The position indexes HomeActivity.items, so the pager must list the same entries in the
        // same order. A null entry sets a null URL.
        activity.activityDetailsBinding.setImageUrl(HomeActivity.items[position]?.imageUrl)
    }
}
