/*
 * Drives HomeActivity over a grid of three pictures and one ad cell. It checks the cells, the ad
 * placement, the span sizes, tapping a cell and the double back press. The screen is tall enough
 * that all four cells are laid out at once, which the grid helper waits for.
 */
package com.dp.whatsapp

import android.os.Looper
import android.widget.RelativeLayout
import adapters.ImageAdapter
import ads.AdManager
import app.ui.bindings.ImageItemBindingImpl
import com.dp.whatsapp.screens.DetailsActivity
import com.dp.whatsapp.screens.HomeActivity
import models.ImgItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 4 to 6: home grid, open details, back to exit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class HomeTest {
    private val server = pictureServer()

    @Before
    fun items() {
        AdManager.showCount = -1
        // The list maps to [picture 0, picture 1, null, picture 3], so the null becomes the ad
        // cell at position 2. The unchecked cast lets a list holding a null pass as List<ImgItem>.
        HomeActivity.items = listOf(0, 1, -1, 3).map { if (it < 0) null else ImgItem(server.url("/images/$it.png").toString()) }
            .let { @Suppress("UNCHECKED_CAST") (it as List<ImgItem>) }
    }

    @After
    fun stop() = server.shutdown()

    private fun grid(home: HomeActivity): RecyclerView {
        val grid = home.findViewById<RecyclerView>(R.id.home_recycler_view)
        // Waits until the adapter is set and all four cells are children, so view holders exist
        // for every position.
        idleUntil("the grid") { grid.adapter != null && grid.childCount == 4 }
        return grid
    }

    @Test
    fun gridShowsPictureCellsAnAdCellAcrossTheRowAndTheBanner() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val grid = grid(controller.get())
        // Positions 0, 1 and 3 hold picture holders; the cast fails if the ad cell moves.
        val pictures = listOf(0, 1, 3).map { (grid.findViewHolderForAdapterPosition(it) as ImageAdapter.ImgViewHolder).binding }
        idleUntil("the pictures") { pictures.all { it.imageView.drawable != null } }
        assertEquals(HomeActivity.items.filterNotNull(), pictures.map { it.item })
        // Each picture is fetched once, in any order, and nothing is fetched for the ad cell.
        assertEquals(listOf("/images/0.png", "/images/1.png", "/images/3.png"), server.paths().sorted())
        val ad = grid.findViewHolderForAdapterPosition(2) as ImageAdapter.AdViewHolder
        // The shared rectangle banner is placed in the ad cell's container.
        assertSame(ad.binding.bannerRectContainer, AdManager.rectBannerView.parent)
        val lookup = (grid.layoutManager as GridLayoutManager)
        // The ad cell fills the whole row, while a picture takes one span.
        assertEquals(lookup.spanCount, lookup.spanSizeLookup.getSpanSize(2))
        assertEquals(1, lookup.spanSizeLookup.getSpanSize(1))
        val banner = controller.get().findViewById<RelativeLayout>(R.id.home_banner_container)
        assertSame(banner, AdManager.bannerView.parent)
        // The banner is moved elsewhere, and resuming Home has to move it back into Home's own
        // container.
        AdManager.attachBannerView(RelativeLayout(controller.get()))
        controller.pause().resume()
        assertSame(banner, AdManager.bannerView.parent)
    }

    @Test
    fun tappingAPictureOpensDetailsAtItsIndex() {
        val home = Robolectric.setupActivity(HomeActivity::class.java)
        val cell = grid(home).findViewHolderForAdapterPosition(3) as ImageAdapter.ImgViewHolder
        (cell.binding as ImageItemBindingImpl).cardView.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        // The index counts the ad cell, so it is the position in HomeActivity.items, not a count
        // of pictures only.
        assertEquals(3, intent.getIntExtra("Sel Index", -1))
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        // Details opens at that same position.
        assertEquals(3, details.activityDetailsBinding.viewPager.currentItem)
    }

    @Test
    fun backTwiceWithinTwoSecondsExitsAndLaterTheFirstIsForgotten() {
        val home = Robolectric.setupActivity(HomeActivity::class.java)
        home.onBackPressed()
        // The first back press only shows a toast.
        assertEquals("click again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        // After 2001 ms the first press is forgotten, so the next press only shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001))
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // A press 1999 ms after the previous one finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
