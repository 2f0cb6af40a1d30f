/*
 * Holds the start screen's views in final fields, which the constructor sets once and nothing
 * replaces. getRoot returns the layout root that the other views sit under.
 */
package app.ui.bindings;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_main, looked up by MainActivity.
 */
public final class MainActivityBinding {

    private final ConstraintLayout rootView;

    public final AppCompatTextView appName;

    /**
     * The tests expect it to be visible while the list is fetched and gone after a failure.
     */
    public final ProgressBar progressBar;

    /**
     * The tests expect it to be gone at start, visible after a failed fetch, and hidden again as
     * soon as it is pressed.
     */
    public final AppCompatButton retryBtn;

    public MainActivityBinding(ConstraintLayout rootView, AppCompatTextView appName, ProgressBar progressBar,
                               AppCompatButton retryBtn) {
        this.rootView = rootView;
        this.appName = appName;
        this.progressBar = progressBar;
        this.retryBtn = retryBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
