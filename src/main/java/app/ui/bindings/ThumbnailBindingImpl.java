/*
 * Binds a thumbnail row. setImageUrl stores the URL, sets bit 1 under the lock and requests a
 * rebind. executeBindings passes the URL to BindingAdapters.loadImage when bit 1 or the first-bind
 * bit 2 is set.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.dp.whatsapp.R;

import adapters.BindingAdapters;

public final class ThumbnailBindingImpl extends ThumbnailBinding {
    public long dirtyFlags;

    public final AppCompatImageView imageView;

    public ThumbnailBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // There is no id map; slot 0 is the root relative layout and slot 1 the image view.
        this(_bindingComponent, _root, mapBindings(_root, 2, null));
    }

    private ThumbnailBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root);
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        this.imageView = (AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 forces one loadImage call on the first pass, even when the URL is null.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a setImageUrl call made during the pass schedule
            // another one.
            this.dirtyFlags = 0;
        }
        String imageUrl = this.imageUrl;
        boolean dirtyFlagsImageUrl = (dirtyFlags & 3L) != 0;

        // Views.
        if (dirtyFlagsImageUrl) {
            BindingAdapters.loadImage(imageView, imageUrl);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
