/*
 * Turns View clicks into calls on a one-method callback that receives a fixed int. Giving each
 * listener its own id lets one callback serve several buttons.
 */
package callback;

import android.view.View;

/**
 * Hands a click to the binding that owns the view, with the id that tells its buttons apart.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final Callback listener;

    public final int id;

    public ButtonClickListener(Callback listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is dropped; only the id set at construction reaches the callback.
        listener.onClick(id);
    }

    public interface Callback {
        void onClick(int id);
    }
}
