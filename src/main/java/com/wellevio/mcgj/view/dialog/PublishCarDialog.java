/*
 * Offers a top-anchored sheet for choosing single or batch publishing and forwards the choice to
 * the hosting context. onAttach captures the host as the ClickListener. onCreateDialog builds the
 * view and wires its taps. onStart then sizes the window of the dialog that was created. Each
 * publishing option calls the host first and then dismisses.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wellevio.mcgj.R;

public class PublishCarDialog extends DialogFragment {

    private ClickListener mClickListener;

    /**
     * The host context must implement ClickListener, or this cast throws ClassCastException on
     * attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mClickListener = (ClickListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_publish_car, null));

        // Both header buttons only dismiss and never call the listener.
        View leftButton = dialog.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView rightButton = (TextView) dialog.findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("发布");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.title);
        textView.setText("车型报价");

        // Calls the host before dismissing, so the choice is reported even though the sheet closes
        // right after.
        dialog.findViewById(R.id.fl_single_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.singlePublish();
                dismiss();
            }
        });
        dialog.findViewById(R.id.fl_batch_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.batchPublish();
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Window settings are applied here, after onCreateDialog has built the dialog, so getDialog
     * returns it. The window fills the screen width, wraps its content height, is pinned to the
     * top, and has a transparent background so only the layout's own shapes show.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    public interface ClickListener {
        void singlePublish();

        void batchPublish();
    }

}
