/*
 * An AlertDialog whose Builder creates the dialog up front and applies each setter straight to it,
 * so create returns that same instance each time it is called.
 */
package com.velnolia.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog of a message and two buttons, made by its Builder.
 */
public class CustomDialog extends AlertDialog {

    /**
     * Private, so dialogs are made only through Builder.
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // BUTTON_POSITIVE and BUTTON_NEGATIVE come from DialogInterface; setting the same slot
            // again replaces its text and listener.
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
