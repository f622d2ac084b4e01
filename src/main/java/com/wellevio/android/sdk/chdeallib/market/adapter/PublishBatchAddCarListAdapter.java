/*
 * Binds one row per colour/quantity entry of a batch car listing. Each row shows the
 * exterior/interior colour text, an editable quantity, and a price label. Every quantity edit is
 * written back into the row's bean and forwarded to the registered listener. Price clicks hand the
 * bean to the same listener. Clicks on the delete button and the colour text are registered as
 * child clicks for the base adapter to dispatch.
 */
package com.wellevio.android.sdk.chdeallib.market.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchAddCarActivity;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 批量发布车源填写页面
 */
public class PublishBatchAddCarListAdapter extends BaseQuickAdapter<PublishBatchAddCarActivity.ColorNumBean,BaseViewHolder> {
    private static final String TAG = "PublishBatchAddCarListAdapter";


    public PublishBatchAddCarListAdapter(int layoutResId, List<PublishBatchAddCarActivity.ColorNumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PublishBatchAddCarActivity.ColorNumBean item) {
        baseViewHolder.addOnClickListener(R.id.delete_btn, R.id.car_color_content_tv);
        // Stops this holder from being reused for another row, so the watcher added below, which
        // writes into this row's item, is not left on an EditText showing a different item.
        baseViewHolder.setIsRecyclable(false);
        // A lone row gets the plain delete icon; with two or more rows, each row gets the red
        // icon.
        if(getData().size() == 1){
            baseViewHolder.setImageDrawable(R.id.delete_btn,mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_icon));
        }else {
            baseViewHolder.setImageDrawable(R.id.delete_btn,mContext.getResources().getDrawable(R.drawable.dealsdk_delete_car_model_red_icon));
        }
        // Builds the colour label: exterior "White" and interior "Black" give "White/Black"; with
        // no exterior the label starts with the slash, e.g. "/Black".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOutSideColor())){
            builder.append(item.getOutSideColor());
        }
        if (!TextUtils.isEmpty(item.getInSideColor())){
            builder.append('/');
            builder.append(item.getInSideColor());
        }
        baseViewHolder.setText(R.id.car_color_content_tv, builder.toString());
        EditText editText = ((EditText)baseViewHolder.getView(R.id.car_number_content_tv));
        // The text is set before the watcher is attached, so the new watcher does not fire for
        // this initial fill; the cursor is then moved to the end.
        editText.setText(item.getNumber());
        if(!TextUtils.isEmpty(item.getNumber())){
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
                item.setNumber(s.toString());
                if(listener != null){
                    listener.textChange(s.toString());
                }
            }});
        TextView price = baseViewHolder.getView(R.id.car_price_content_tv);
        price.setText(item.getPriceShow());
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.inputPrice(item);
                }
            }
        });

    }

    /**
     * Optional; both callbacks check it for null, so rows still work when no listener is set.
     */
    TextChangeListener listener;
    public void setTextChangeListener(TextChangeListener listener){
        this.listener = listener;
    }
    public interface TextChangeListener{
        void textChange(String number);
        void inputPrice(PublishBatchAddCarActivity.ColorNumBean item);
    }
}
