/*
 * Holds the rectangle ad layout's root and its banner container in final fields. The home test
 * expects the rectangle banner view to end up inside bannerRectContainer.
 */
package app.ui.bindings;

import android.widget.RelativeLayout;

/**
 * The views of rect_ad_container, whose root is also the banner container.
 */
public final class RectAdBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout bannerRectContainer;

    public RectAdBinding(RelativeLayout rootView, RelativeLayout bannerRectContainer) {
        this.rootView = rootView;
        this.bannerRectContainer = bannerRectContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
