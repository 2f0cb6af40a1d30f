/*
 * Declares the home screen binding, which has no variables: it only exposes the banner container,
 * recycler view and toolbar found in the layout. inflate creates it without a parent and
 * unattached, so the caller adds the root view.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dp.whatsapp.R;

public abstract class HomeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final RelativeLayout bannerContainer;

    public final RecyclerView recyclerView;

    public final Toolbar toolBar;


    public HomeBinding(Object _bindingComponent, View _root, RelativeLayout bannerContainer,
                       RecyclerView recyclerView, Toolbar toolBar) {
        super(_bindingComponent, _root);
        this.bannerContainer = bannerContainer;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    /**
     * Passing null and false means the root gets no layout params from a parent.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false);
    }

}
