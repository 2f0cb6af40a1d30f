/*
 * Declares the details screen binding: the banner container, toolbar and view pager are fixed at
 * construction, and an image URL variable is applied by a concrete binding through setImageUrl.
 * inflate builds it unattached, with no parent.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dp.whatsapp.R;

public abstract class DetailsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set it through setImageUrl so the change is flagged for rebinding; a direct write is not.
     */
    public String imageUrl;

    public final RelativeLayout bannerContainer;

    public final Toolbar toolBar;

    public final ViewPager2 viewPager;


    public DetailsBinding(Object _bindingComponent, View _root, RelativeLayout bannerContainer, Toolbar toolBar,
                          ViewPager2 viewPager) {
        super(_bindingComponent, _root);
        this.bannerContainer = bannerContainer;
        this.toolBar = toolBar;
        this.viewPager = viewPager;
    }

    public abstract void setImageUrl(String imageUrl);

    public static DetailsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_details, null, false);
    }

}
