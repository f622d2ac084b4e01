/*
 * Binds each color and quantity entry to an editable row. The delete icon is grey when only one
 * entry is left and red otherwise. The color cell shows the outside and inside colors, and the
 * number field writes each edit back into its item and forwards it to an optional listener. Taps
 * on the delete button and the color text are registered through the base adapter's
 * addOnClickListener, so the hosting screen handles them.
 */
package com.wellevio.android.sdk.chdeallib.logistics.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsAddCarActivity;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class LogisticsAddCarListAdapter extends BaseQuickAdapter<LogisticsAddCarActivity.ColorNumBean, BaseViewHolder> {
    private static final String TAG = "LogisticsAddCarListAdap";
    /**
     * Package-private and null until setTextChangeListener is called; while null, edits still
     * update the item but nobody else is told.
     */
    TextChangeListener listener;


    public LogisticsAddCarListAdapter(int layoutResId, List<LogisticsAddCarActivity.ColorNumBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsAddCarActivity.ColorNumBean item) {
        helper.addOnClickListener(R.id.delete_btn
                , R.id.car_color_content_tv
        );
        // A new TextWatcher is attached on every bind, so keeping the holder out of recycling
        // stops one EditText from collecting watchers that write into several different items.
        helper.setIsRecyclable(false);
        if (getData().size() == 1) {

            helper.setImageDrawable(R.id.delete_btn, mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_icon));
        } else {

            helper.setImageDrawable(R.id.delete_btn, mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_red_icon));
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Colors join with a slash: outside "Red" with inside "Black" gives "Red/Black", and an
        // empty outside with inside "Black" gives "/Black".
        if (!TextUtils.isEmpty(item.getOutSideColor())) {
            stringBuilder.append(item.getOutSideColor());
        }
        if (!TextUtils.isEmpty(item.getInSideColor())) {
            stringBuilder.append('/');
            stringBuilder.append(item.getInSideColor());
        }
        helper.setText(R.id.car_color_content_tv, stringBuilder.toString());


        EditText editText = helper.getView(R.id.car_number_content_tv);
        // The text is set before this bind's watcher is added, so filling in the stored number
        // does not report it back as an edit, and the cursor is placed after the last character.
        editText.setText(item.getNumber());
        if (!TextUtils.isEmpty(item.getNumber())) {
            editText.setSelection(item.getNumber().length());

        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing into the item keeps the typed number in the data list, so the value
                // survives the row being redrawn.
                item.setNumber(s.toString());
                if (listener != null) {
                    listener.textChange(s.toString());
                }

            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        public void textChange(String number);
    }
}
