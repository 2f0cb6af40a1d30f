package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (databinding-runtime is not served):
 * maps a layout's tagged views into slots, tells observers of changes and runs the pending
 * bindings on the main thread.
 */
public abstract class ViewDataBinding implements Observable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;

    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    private boolean rebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Slot 0 is the root tagged "layout/...", slot N a view tagged "binding_N", and a view whose
     * id is in idSlots goes to its slot there.
     */
    protected static Object[] mapBindings(View root, int count, SparseIntArray idSlots) {
        Object[] bindings = new Object[count];
        mapBindings(root, bindings, idSlots, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray idSlots, boolean isRoot) {
        Object tag = view.getTag();
        int slot = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            slot = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            slot = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (idSlots != null && view.getId() != View.NO_ID) {
            slot = idSlots.get(view.getId(), -1);
        }
        if (slot >= 0) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, idSlots, false);
            }
        }
    }

    /** Tells every observer that a bound variable changed. */
    protected void notifyChange() {
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onPropertyChanged(this, 0);
        }
    }

    /** Runs the pending bindings once on the main thread, however many setters asked for it. */
    protected void requestRebind() {
        if (rebindPosted) {
            return;
        }
        rebindPosted = true;
        // Posted to a Handler here and run even while the root is detached. ViewDataBinding uses
        // the Choreographer on newer platforms and waits until the root is attached to a window.
        MAIN.post(() -> {
            rebindPosted = false;
            if (hasPendingBindings()) {
                executeBindings();
            }
        });
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();
}
