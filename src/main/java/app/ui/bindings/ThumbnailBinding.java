package app.ui.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a thumbnail that shows the image at imageUrl.
 */
public abstract class ThumbnailBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public String imageUrl;


    public ThumbnailBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }

    public abstract void setImageUrl(String imageUrl);

}
