/*
 * Builds a dialog from a fixed layout: Builder gathers a title resource, a message and two button
 * texts with listeners, and create() makes a TipDialog and fills its views. A button click hands
 * the dialog and the matching DialogInterface button constant to its listener. Nothing here
 * dismisses the dialog, so the listener must do it, as AgreeClickListener does.
 */
package app.common.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.application.lock.R;

/**
 * A dialog with a title, a message whose links can be clicked, and two buttons.
 */
public class TipDialog extends Dialog {

    /**
     * The layout is set here so its views exist once the constructor returns; create() looks them
     * up right after.
     */
    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
    }

    public static class Builder {

        public final Context context;
        public int title;
        /**
         * Has no setter, so callers assign the field before create(); spanned text keeps its
         * links.
         */
        public CharSequence message;
        private int negativeText;
        private int positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            ((TextView) dialog.findViewById(R.id.tip_title)).setText(title);
            TextView messageView = dialog.findViewById(R.id.tip_message);
            messageView.setText(message);
            // Without this movement method, link spans in the message would show but not react to
            // taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            setButton(dialog, R.id.tip_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, R.id.tip_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private static void setButton(TipDialog dialog, int id, int text, DialogInterface.OnClickListener listener, int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve both buttons
            // and tell them apart.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }
}
