/*
 * Binds one image item. setItem and setClickHandler store their value, set a bit in dirtyFlags
 * under the lock and request a rebind. executeBindings loads the item's image URL into the image
 * view when the item changed or on the first pass, and attaches the card's click listener once. A
 * card click calls onClick, which hands the current item to the click handler.
 */
package app.ui.bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dp.whatsapp.R;

import adapters.BindingAdapters;
import callback.ButtonClickListener;
import listeners.ItemClickListener;
import models.ImgItem;

public final class ImageItemBindingImpl extends ImageItemBinding implements ButtonClickListener.Callback {

    /**
     * Bit 1 is the item, bit 2 the click handler and bit 4 the first bind; mask 5 covers the item
     * or the first bind.
     */
    public long dirtyFlags;

    public final CardView cardView;

    public final ButtonClickListener clickListener;


    public ImageItemBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // With no id map, the three slots are 0 root layout, 1 card, 2 image view.
        this(_bindingComponent, _root, mapBindings(_root, 3, null));
    }

    private ImageItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root,
                (AppCompatImageView) bindings[2]);

        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0])
                .setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);

        _root.setTag(R.id.dataBinding, this);
        // Listeners.
        this.clickListener = new ButtonClickListener(this, 1);
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }


    // Field bindings.

    @Override
    public final void setItem(ImgItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setClickHandler(ItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 2L;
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

        ImgItem item = this.item;
        boolean dirtyFlagsOr5 = (dirtyFlags & 5L) != 0;
        String itemImageUrl = null;

        // With a null item the URL stays null, and loadImage still runs with null.
        if (dirtyFlagsOr5 && item != null) {
            itemImageUrl = item.getImageUrl();
        }

        // Views.
        if (dirtyFlagsOr5) {
            BindingAdapters.loadImage(this.imageView, itemImageUrl);
        }
        // Bit 4 is set only by the constructor, so the listener is attached on the first pass
        // only. The handler is read at click time, which is why bit 2 updates no view.
        if ((dirtyFlags & 4L) != 0) {

            // Listeners.
            this.cardView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public final void onClick(int _id) {
        // The id is not checked because there is only one listener. A null handler ignores the
        // click, and a null item is passed through.
        final ImgItem item = this.item;
        final ItemClickListener clickHandler = this.clickHandler;

        // Click Handler.
        final boolean hasClickHandler = !(clickHandler == null);
        if (hasClickHandler) {
            clickHandler.onItemClick(item);
        }
    }

}
