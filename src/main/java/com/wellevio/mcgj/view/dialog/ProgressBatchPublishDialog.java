/*
 * Shows a progress dialog that the user cannot close, with a caption that depends on an operation
 * type passed through fragment arguments. newInstance stores the type under "type", and
 * onCreateDialog reads it back with a default of -1 and picks the caption. The owning code must
 * dismiss the fragment itself.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.wellevio.mcgj.R;

public class ProgressBatchPublishDialog extends DialogFragment {
    public static ProgressBatchPublishDialog newInstance(int dectectOrConfirm) {
        ProgressBatchPublishDialog imagePagerDialogFragment = new ProgressBatchPublishDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", dectectOrConfirm);
        imagePagerDialogFragment.setArguments(bundle);
        return imagePagerDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Consuming the back key's press, together with ignoring outside touches, keeps the
            // user from closing the dialog; other keys and the key release pass through.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) { //按下
                        return true;
                    }
                }
                return false;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_batch_publish, null));
        // 0 shows the batch-detect string resource, 1 shows the literal caption, and -1 or any
        // other value keeps the layout's own text.
        final int type = getArguments().getInt("type", -1);

        TextView tv_description=(TextView) dialog.findViewById(R.id.tv_description);

        if (type==0){//批量检测
            tv_description.setText(getString(R.string.string_detect_batch_dialog_progress));
        }else if (type==1){//发布中
            tv_description.setText("发布中");
        }

        return dialog;
    }
}
