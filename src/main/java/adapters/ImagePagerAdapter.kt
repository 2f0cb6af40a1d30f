/*
 * Gives ViewPager2 one page per list entry. Each page is a thumbnail binding that receives the
 * entry's picture URL when it is bound. Pages are recycled, so the URL is set on every bind, not
 * once at creation.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ThumbnailBinding
import com.dp.whatsapp.screens.DetailsActivity
import models.ImgItem

/**
 * The list is read by position and never changed here. A null entry is allowed and gives its page
 * a null URL.
 */
class ImagePagerAdapter(
    private val activity: DetailsActivity, private val items: List<ImgItem?>
) : RecyclerView.Adapter<ImagePagerAdapter.PageViewHolder>() {

    class PageViewHolder(val binding: ThumbnailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // Inflated against the pager so the page keeps its match_parent size, which ViewPager2
        // requires.
        return PageViewHolder(ThumbnailBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.binding.setImageUrl(items[position]?.imageUrl)
    }

    /**
     * Null entries count as pages too, so a page's position always equals its list index.
     */
    override fun getItemCount(): Int = items.size
}
