/*
 * Feeds a RecyclerView from a list in which each null entry becomes a rectangle ad cell and each
 * other entry becomes an image cell. getItemViewType picks the type from the entry,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder either gives the ad
 * container to AdManager or binds the item and click handler.
 */
package adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ImageItemBinding
import app.ui.bindings.RectAdBinding
import com.dp.whatsapp.R
import com.dp.whatsapp.screens.HomeActivity
import ads.AdManager
import listeners.ItemClickListener
import models.ImgItem

class ImageAdapter(
    context: HomeActivity, private val imgItems: List<ImgItem?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context

    class ImgViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
    class AdViewHolder(val binding: RectAdBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type for image cells; ad cells use 0, so a list [a, null, b] gives types 1, 0, 1.
     */
    private val imgViewType=1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.e("EXCE",viewType.toString())

        if(viewType==0) {
            val view = LayoutInflater.from(context).inflate(R.layout.rect_ad_container, null, false)
            // The root layout is also the banner container
            val layout = view as RelativeLayout
            return AdViewHolder(RectAdBinding(layout, layout))
        }
        return ImgViewHolder(ImageItemBinding.inflate(LayoutInflater.from(context)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position)==0) {
            val viewHolder = holder as AdViewHolder
            // Runs on every bind, so a recycled ad cell has its container handed to AdManager
            // again.
            AdManager.attachRectBannerView(viewHolder.binding.bannerRectContainer)
        }

        else {
            val viewHolder = holder as ImgViewHolder
                // The activity given to the constructor must implement ItemClickListener, or this
                // cast throws.
                viewHolder.binding.setClickHandler(context as ItemClickListener)
                viewHolder.binding.setItem(imgItems[position])
            }

        }


    override fun getItemCount(): Int {
        return imgItems.size
    }

    override fun getItemViewType(position: Int): Int {

        return if(imgItems[position]==null){
            0
        }else imgViewType
    }
}
