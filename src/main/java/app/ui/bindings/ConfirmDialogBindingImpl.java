/*
 * Implements the confirm dialog binding with a dirty-bit scheme. Each setter stores its value,
 * sets one bit in dirtyFlags under the object lock and requests a rebind. executeBindings later
 * snapshots and clears the bits and updates only the views whose bits are set. Title, message and
 * button texts go to the text views and buttons, while the dialog and listener are read only when
 * a button is clicked. Both buttons report to the one onClick callback, which tells them apart by
 * the id each listener was created with.
 */
package app.ui.bindings;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dp.whatsapp.R;

import callback.ButtonClickListener;
import listeners.DialogListener;

public final class ConfirmDialogBindingImpl extends ConfirmDialogBinding implements ButtonClickListener.Callback {

    /**
     * Maps the banner view id to slot 5 of the array that mapBindings fills, the slot after views
     * 0 to 4.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bits: 1 positive text, 2 dialog, 4 message, 8 listener, 16 title, 32 negative text, 64 first
     * full bind. Bits 128 and 256 are only set on the local copy inside executeBindings.
     */
    public long dirtyFlags;

    public final AppCompatTextView titleView;

    public final AppCompatTextView messageView;

    public final ButtonClickListener positiveClickListener;

    public final ButtonClickListener negativeClickListener;

    static {
        viewIdMap.put(R.id.banner, 5);
    }


    public ConfirmDialogBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // mapBindings fills six slots: 0 card, 1 title, 2 message, 3 positive button, 4 negative
        // button, 5 banner.
        this(_bindingComponent, _root, mapBindings(_root, 6, viewIdMap));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root,
                (AppCompatButton) bindings[3],
                (AppCompatButton) bindings[4]);

        RelativeLayout banner = (RelativeLayout) bindings[5];
        // All bits stay set while the views are assigned, so hasPendingBindings reports true
        // throughout construction.
        this.dirtyFlags = -1L;
        ((CardView) bindings[0])
                .setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.messageView = (AppCompatTextView) bindings[2];
        this.messageView.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);

        _root.setTag(R.id.dataBinding, this);
        // Listeners.
        this.positiveClickListener = new ButtonClickListener(this, 1);
        this.negativeClickListener = new ButtonClickListener(this, 2);
        synchronized(this) {
            // Bit 64 is part of every mask in executeBindings, so the first pass sets all texts,
            // the visibility and both click listeners.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }


    // Field bindings.

    @Override
    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setListener(DialogListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 8L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setMessageText(String messageText) {
        this.messageText = messageText;
        synchronized(this) {
            dirtyFlags |= 4L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        synchronized(this) {
            dirtyFlags |= 32L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) {
            dirtyFlags |= 16L;
        }
        notifyChange();
        requestRebind();
    }


    // Lifecycle Methods.

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a setter called during the pass sets fresh bits
            // and gets its own later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String positiveText = this.positiveText;
        String messageText = this.messageText;
        String titleText = this.titleText;
        String negativeText = this.negativeText;
        // The button shows unless the text is null; an empty string still shows it.
        int positiveButtonVisibility = View.VISIBLE;
        // 65 is the positive text bit (1) plus the first-bind bit (64).
        long dirtyFlagsOr65 = dirtyFlags & 65L;

        if (dirtyFlagsOr65 != 0) {
            boolean positiveTextNull = positiveText == null;
            if (dirtyFlagsOr65 != 0) {
                dirtyFlags |= positiveTextNull ? 256L : 128L;
            }
            // The positive button is hidden when it has no text.
            if (positiveTextNull) {
                positiveButtonVisibility = View.GONE;
            }
        }

        // Each mask pairs one variable's bit with 64. For example, after setTitleText alone the
        // flags are 16. Since 16 & 80 is nonzero the title is set, while 16 & 68 is zero so the
        // message is left as it is.
        if ((dirtyFlags & 80L) != 0) {

            // Views.
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 68L) != 0) {

            // Views.
            TextViewBindingAdapter.setText(this.messageView, messageText);
        }
        // Only the first pass attaches the listeners. They read the dialog and listener at click
        // time, so bits 2 and 8 need no view update.
        if ((dirtyFlags & 64L) != 0) {

            // Listeners.
            positiveButton.setOnClickListener(this.positiveClickListener);
            negativeButton.setOnClickListener(this.negativeClickListener);
        }
        if ((dirtyFlags & 65L) != 0) {

            // Views.
            TextViewBindingAdapter.setText(this.positiveButton, positiveText);

            positiveButton.setVisibility(positiveButtonVisibility);
        }
        if ((dirtyFlags & 96L) != 0) {

            // Views.
            TextViewBindingAdapter.setText(this.negativeButton, negativeText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public final void onClick(int _id) {
        // Id 1 is the positive button. A null listener makes the click a no-op, and the dialog is
        // passed on even if it is null.
        if (_id == 1) {
            final Dialog dialog = this.dialog;
            final DialogListener listener = this.listener;

            // Click Handler.
            final boolean hasListener = !(listener == null);
            if (hasListener) {
                listener.onPositive(dialog);
            }
        } else if (_id == 2) {
            final Dialog dialog = this.dialog;
            final DialogListener listener = this.listener;

            // Click Handler.
            final boolean hasListener = !(listener == null);
            if (hasListener) {
                listener.onNegative(dialog);
            }
        }
    }

}
