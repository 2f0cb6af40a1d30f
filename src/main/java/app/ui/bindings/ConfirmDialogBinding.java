/*
 * Declares the views and variables of a confirm dialog's data-binding layout. Its two buttons are
 * fixed at construction. The title, message, button texts, dialog and listener are set through
 * abstract setters that a concrete binding implements. The static inflate builds the binding for
 * the bound layout.
 */
package app.ui.bindings;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dp.whatsapp.R;

import listeners.DialogListener;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Variables live in public fields, but they should be written through the setters: assigning a
     * field directly marks nothing dirty and schedules no rebind.
     */
    public String positiveText;

    public Dialog dialog;

    public DialogListener listener;

    public String titleText;

    public String messageText;

    public String negativeText;

    public final AppCompatButton positiveButton;

    public final AppCompatButton negativeButton;


    public ConfirmDialogBinding(Object _bindingComponent, View _root, AppCompatButton positiveButton,
                                AppCompatButton negativeButton) {
        super(_bindingComponent, _root);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public abstract void setDialog(Dialog dialog);

    public abstract void setListener(DialogListener listener);

    public abstract void setMessageText(String messageText);

    public abstract void setPositiveText(String positiveText);

    public abstract void setNegativeText(String negativeText);

    public abstract void setTitleText(String titleText);

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned
     * binding's root view itself.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_layout, null, false);
    }

}
