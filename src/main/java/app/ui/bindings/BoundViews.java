/*
 * Holds a constraint layout root and a relative layout banner container together, each set once in
 * the constructor and never changed.
 */
package app.ui.bindings;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BoundViews {
    public final ConstraintLayout rootLayout;
    public final RelativeLayout bannerContainer;

    public BoundViews(ConstraintLayout rootLayout,
                      RelativeLayout bannerContainer) {
        this.rootLayout = rootLayout;
        this.bannerContainer = bannerContainer;
    }
}
