package com.lanvitor.segment.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.segment.R;

/**
 * Toast whose text sits in the tv_tip view of segment_toast, shown centered.
 */
@SuppressWarnings("unused")
public class LanvitorToast extends Toast {

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link Application}
     *                or {@link Activity} object.
     */
    public LanvitorToast(Context context) {
        super(context);
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link Application}
     *                 or {@link Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     */
    public static Toast makeLanvitorText(Context context, CharSequence text, int duration) {

        Toast toast = new LanvitorToast(context);
        // Centered with no offset instead of the platform's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        // setText later looks up tv_tip in this view. A LanvitorToast made with the plain
        // constructor has no view, so setText throws.
        View v = LayoutInflater.from(context).inflate(R.layout.segment_toast, null);
        TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
        toast.setView(v);
        tvTip.setText(text);
        // Shown immediately; the returned toast is already on screen.
        toast.show();
        return toast;
    }

    /**
     * Make a standard toast that just contains a text view with the text from a resource.
     *
     * @param context  The context to use.  Usually your {@link Application}
     *                 or {@link Activity} object.
     * @param resId    The resource id of the string resource to use.  Can be formatted text.
     * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     */
    public static Toast makeLanvitorText(Context context, int resId, int duration) {
        // resId must name a string resource, otherwise getString throws
        // Resources.NotFoundException.
        return makeLanvitorText(context, context.getString(resId), duration);
    }

    /**
     * Update the text in a LanvitorToast that was previously created using one of the makeLanvitorText()
     * methods.
     * @param s The new text for the Toast.
     */
    @Override
    public void setText(CharSequence s) {
        // Works only when the view contains tv_tip, as in toasts built by makeLanvitorText;
        // otherwise a RuntimeException is thrown.
        if (getView() == null) {
            throw new RuntimeException("This Toast was not created with LanvitorToast.makeLanvitorText()");
        }
        TextView tv = (TextView) getView().findViewById(R.id.tv_tip);
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with LanvitorToast.makeLanvitorText()");
        }
        tv.setText(s);
    }
}
