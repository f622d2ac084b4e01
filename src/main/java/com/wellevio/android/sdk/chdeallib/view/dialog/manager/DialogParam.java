/*
 * An immutable pair of a dialog and its priority, built with Builder. DialogManager reads both
 * fields to order its queue and to decide crowding out.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

/**
 * A queued dialog and its priority (the higher, the sooner it shows).
 */
public class DialogParam {
    private final DialogInterface dialog;
    private final int priority;

    private DialogParam(Builder builder) {
        this.dialog = builder.dialog;
        this.priority = builder.priority;
    }

    public DialogInterface getDialog() {
        return dialog;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private DialogInterface dialog;
        /**
         * Defaults to 0 when priority() is not called.
         */
        private int priority;

        public Builder dialog(DialogInterface dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public DialogParam build() {
            // No check is made here; DialogManager.add ignores a param whose dialog is null.
            return new DialogParam(this);
        }
    }
}
