/*
 * Declares a thumbnail row binding with one image URL variable applied through setImageUrl. Unlike
 * the others, inflate takes a parent and an attach flag, so rows can take layout params from the
 * parent and stay unattached when false is passed.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dp.whatsapp.R;

public abstract class ThumbnailBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public String imageUrl;


    public ThumbnailBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }

    public abstract void setImageUrl(String imageUrl);

    public static ThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_detail_row, parent, attachToParent);
    }

}
