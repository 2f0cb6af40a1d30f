/*
 * Binds the details screen. setImageUrl stores the URL, sets bit 1 in dirtyFlags under the lock
 * and requests a rebind. executeBindings then loads the image into the image view with Glide. The
 * other views are only handed to the superclass.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dp.whatsapp.R;

public final class DetailsBindingImpl extends DetailsBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 1 is the image URL and bit 2 the first bind; mask 3 covers either.
     */
    public long dirtyFlags;

    public final AppCompatImageView imageView;

    static {
        viewIdMap.put(R.id.details_tool_bar, 2);
        viewIdMap.put(R.id.details_banner_container, 3);
        viewIdMap.put(R.id.details_view_pager, 4);
    }


    public DetailsBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Five slots: 0 root layout, 1 image view, 2 toolbar, 3 banner container, 4 view pager.
        this(_bindingComponent, _root, mapBindings(_root, 5, viewIdMap));
    }

    private DetailsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root,
                (RelativeLayout) bindings[3],
                (Toolbar) bindings[2],
                (ViewPager2) bindings[4]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0])
                .setTag(null);
        this.imageView = (AppCompatImageView) bindings[1];
        this.imageView.setTag(null);

        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 makes the first pass check the URL even when setImageUrl was never called.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }


    // Field bindings.

    @Override
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }


    // Lifecycle Methods.

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String imageUrl = this.imageUrl;
        boolean dirtyFlagsImageUrl = (dirtyFlags & 3L) != 0;

        // Views.
        if (dirtyFlagsImageUrl) {
            // Load the image with Glide.
            if (imageUrl != null) {
                // Reached only for a non-null URL, so a null URL leaves the current image in
                // place. override asks Glide for an 18 by 18 pixel result.
                Glide.with(imageView.getContext()).load(imageUrl).override(18, 18).into(imageView);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
