/*
 * Implements the home binding, which has no variables to bind. The constructor finds the views and
 * hands three of them to the superclass, and executeBindings only clears the pending flag.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dp.whatsapp.R;

public final class HomeBindingImpl extends HomeBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.home_tool_bar, 1);
        viewIdMap.put(R.id.home_banner_container, 2);
        viewIdMap.put(R.id.home_recycler_view, 3);
    }


    public HomeBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Four slots: 0 root layout, 1 toolbar, 2 banner container, 3 recycler view.
        this(_bindingComponent, _root, mapBindings(_root, 4, viewIdMap));
    }

    private HomeBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root,
                (RelativeLayout) bindings[2],
                (RecyclerView) bindings[3],
                (Toolbar) bindings[1]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0])
                .setTag(null);

        _root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 marks the first bind as pending until executeBindings runs.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }


    // Lifecycle Methods.

    @Override
    public final void executeBindings() {
        // There is nothing to update, so clearing the flags is the whole pass and
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
