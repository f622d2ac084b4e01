package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued dialogs one at a time, highest priority first (equal priorities in the order
 * added). A dialog leaves the queue when the user closes it, and the next one that can show
 * follows; a dialog crowded out by a higher one stays queued.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private final List<DialogParam> params = new ArrayList<>();
    private DialogParam showing;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(final DialogParam param) {
        if (param == null || param.getDialog() == null) {
            return;
        }
        int index = 0;
        while (index < params.size() && params.get(index).getPriority() >= param.getPriority()) {
            index++;
        }
        params.add(index, param);
        param.getDialog().setOnShowListener(() -> showing = param);
        param.getDialog().setOnDismissListener(isCrowdOut -> onDismiss(param, isCrowdOut));
    }

    private synchronized void onDismiss(DialogParam param, boolean isCrowdOut) {
        if (showing == param) {
            showing = null;
        }
        if (!isCrowdOut) {
            params.remove(param);
            show();
        }
    }

    /** Shows the first queued dialog that can show, crowding out a lower one that is showing. */
    public synchronized void show() {
        for (DialogParam param : new ArrayList<>(params)) {
            if (!param.getDialog().isCanShow()) {
                continue;
            }
            if (showing == param) {
                return;
            }
            if (showing != null) {
                if (showing.getPriority() >= param.getPriority()) {
                    return;
                }
                showing.getDialog().dismiss(true);
            }
            showing = param;
            param.getDialog().show1();
            return;
        }
    }

    public synchronized int getSize() {
        return params.size();
    }

    public synchronized void clear() {
        params.clear();
        showing = null;
    }
}
