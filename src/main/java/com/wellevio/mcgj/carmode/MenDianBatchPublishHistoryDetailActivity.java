/*
 * Shows one past batch publish, looked up by the id intent extra (-1 when absent) through
 * BatchPublishHistoryPresenterImpl. showHistoryDetail receives the list of BatchPublishContentBean
 * lines. It joins them with newlines and colours each line grey or red by its isRed flag. It shows
 * the tips bar only when some line has isRed 1. The close icon hides that bar for the rest of the
 * screen's life.
 */
package com.wellevio.mcgj.carmode;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.BatchPublishContentBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.BatchPublishHistoryPresenterImpl;

import java.util.List;

public class MenDianBatchPublishHistoryDetailActivity extends BaseScrollViewActivity implements ModelSaleContract.IHistoryDetailView {

    private TextView mTvContent;
    private TextView mTvTips;
    private ModelSaleContract.IBatchPublishHistoryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("历史详情", R.layout.activity_men_dian_batch_publish_history_detail, true);
        initView();
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    private void initView() {
        mTvContent=(TextView) findViewById(R.id.tv_content);
        mTvTips=(TextView) findViewById(R.id.tv_description);
        mTvTips.setText(getResources().getString(R.string.string_tips_history_batch_publish));
        findViewById(R.id.iv_close_or_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.l_layout_tips).setVisibility(View.GONE);
            }
        });
        mPresenter=new BatchPublishHistoryPresenterImpl(this);
        mPresenter.getPublishInfo(getIntent().getIntExtra("id", -1));
    }

    @Override
    public void showHistoryDetail(Object obj) {
        // The raw cast assumes the presenter delivers a List of BatchPublishContentBean; any other
        // type fails here with a ClassCastException.
        List<BatchPublishContentBean> listDatas = (List) obj;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        int start = 0;
        ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.base_font_gray));
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red_batch_publish_error));
        for (BatchPublishContentBean content : listDatas) {
            spannableString.append(content.getText());
            // A newline goes between lines but not after the last, so the span offsets below add
            // one per earlier line.
            if (listDatas.indexOf(content)!=listDatas.size()-1){
                spannableString.append("\n");
            }
        }
        boolean isHaveRed = false;
        for (BatchPublishContentBean content : listDatas) {
            if (content.getIsRed() == 1) {
                isHaveRed = true;
            }
            if (listDatas.indexOf(content)==0){
                // CharacterStyle.wrap makes a new span object each time, because setting the same
                // span object twice would only move it and leave earlier lines uncoloured.
                spannableString.setSpan(content.getIsRed() == 0 ? CharacterStyle.wrap(colorSpanBlack) : CharacterStyle.wrap(colorSpanRed), 0, content.getText().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                // skip the line break before this line
                start++;
                // For lines "ab" and "cde", the text is "ab\ncde". The first span is 0 to 2 and
                // start becomes 2. The second line bumps start to 3 and spans 3 to 6.
                spannableString.setSpan(content.getIsRed() == 0 ? CharacterStyle.wrap(colorSpanBlack) : CharacterStyle.wrap(colorSpanRed), start, content.getText().length() + start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            start += content.getText().length();
        }
        // isRed 0 colours a line grey and any other value red, but the tips bar shows only when
        // some line has exactly 1.
        findViewById(R.id.l_layout_tips).setVisibility(isHaveRed?View.VISIBLE:View.GONE);
        mTvContent.setText(spannableString);
    }
}
