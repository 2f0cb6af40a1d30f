/*
 * Declares an image item's binding: one image view fixed at construction, plus the item and click
 * handler variables that a concrete binding applies through its setters. inflate builds it
 * unattached, with no parent.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dp.whatsapp.R;

import listeners.ItemClickListener;
import models.ImgItem;

public abstract class ImageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public ImgItem item;

    /**
     * Read only when the item is clicked, so setting it changes no view.
     */
    public ItemClickListener clickHandler;

    public final AppCompatImageView imageView;


    public ImageItemBinding(Object _bindingComponent, View _root, AppCompatImageView imageView) {
        super(_bindingComponent, _root);
        this.imageView = imageView;
    }

    public abstract void setItem(ImgItem item);

    public abstract void setClickHandler(ItemClickListener clickHandler);

    public static ImageItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.img_item, null, false);
    }

}
