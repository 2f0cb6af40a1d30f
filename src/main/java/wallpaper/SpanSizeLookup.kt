/*
 * Tells the home grid's GridLayoutManager how many columns each position fills, by reading
 * HomeActivity.items.
 */
package wallpaper

import androidx.recyclerview.widget.GridLayoutManager
import com.dp.whatsapp.screens.HomeActivity

/** An ad cell (a null item) spans the whole row; a picture takes one span. */
class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * With SPAN_COUNT 2 and items [a, b, null, c], a and b share the first row, the null fills the
     * second row, and c starts the third.
     */
    override fun getSpanSize(position: Int): Int =
        if (HomeActivity.items[position] == null) SPAN_COUNT else 1

    companion object {
        /** The span count that activity_home gives its grid. */
        const val SPAN_COUNT = 2
    }
}
