/*
 * Shows one approval request named by the "messageId" Intent extra and lets the user allow or
 * reject it. onCreate shows a loading state, and if messageId is present, getDetail posts it to
 * "follow/getApproval". On success showView fills the fields, wires the buttons and reveals
 * rootView. The confirm button needs one of the two radio options to be checked. approval then
 * posts the decision and the typed opinion to "follow/approval" and finishes with RESULT_OK. If a
 * request fails, the error goes to the shared throwable handler, loading is hidden, and the screen
 * stays open.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerApprovalBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CustomerApprovalDetailActivity extends BaseScrollViewActivity {

    private LinearLayout rootView;
    private EditText mOpinionETv;
    private String messageId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("战败客户申请", R.layout.activity_center_customer_approval_detail, 0,
                R.layout.l_add_follow_footer_view, true);
        initView();
        // Loading is shown after initView has started the request; the callbacks in getDetail hide
        // it.
        showLoading("请求中");
    }


    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.rootView);
        messageId = getIntent().getStringExtra("messageId");
        if (!TextUtils.isEmpty(messageId)) getDetail();
    }

    /**
     * Maps a level code to its icon, for example "7" to the zhanbai icon; null or any unlisted
     * code keeps the default W icon, because equals is called on the constant.
     */
    private int getDrawableIdByLevel(String level) {
        int id = R.mipmap.d_icon_level_w_new;
        if ("5".equals(level)) {
            id = R.mipmap.d_icon_yuding_new;
        } else if ("6".equals(level)) {
            id = R.mipmap.d_icon_chengjiao_new;
        } else if ("7".equals(level)) {
            id = R.mipmap.d_icon_zhanbai_new;
        } else if ("2".equals(level)) {
            id = R.mipmap.d_icon_level_a_new;
        } else if ("3".equals(level)) {
            id = R.mipmap.d_icon_level_b_new;
        } else if ("4".equals(level)) {
            id = R.mipmap.d_icon_level_c_new;
        } else if ("1".equals(level)) {
            id = R.mipmap.d_icon_level_h_new;
        } else if ("9".equals(level)) {
            id = R.mipmap.d_icon_level_wuxiao;
        }
        return id;
    }


    /**
     * A null or empty suggestion is sent as an empty string. On success the screen finishes
     * without hiding loading; on failure loading is hidden so the user can try again.
     */
    public void approval(String messageId, String suggest, String result) {
        Map params = new HashMap<>();
        params.put("messageId", messageId);
        params.put("suggest", TextUtils.isEmpty(suggest) ? "" : suggest);
        params.put("result", result);
        McgjHttpRequestWithYilu.postFormEncryptDefault("follow/approval", params, String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String customerApprovalBean) throws Exception {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        hideLoading();
                    }
                });
    }


    /**
     * Reads the messageId field, so initView must have set it before this runs.
     */
    public void getDetail() {
        Map params = new HashMap<>();
        params.put("messageId", messageId);
        McgjHttpRequestWithYilu.postFormEncryptDefault("follow/getApproval", params, CustomerApprovalBean.class,
                new Consumer<CustomerApprovalBean>() {
                    @Override
                    public void accept(CustomerApprovalBean customerApprovalBean) throws Exception {
                        hideLoading();
                        showView(customerApprovalBean);
                        // rootView is made visible only after a successful load, so a failed load
                        // leaves the content hidden.
                        rootView.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        hideLoading();
                    }
                });
    }

    private void showView(CustomerApprovalBean bean) {
        CustomerApprovalBean.ContentNewBean contentNew = bean.getContentNew();
        CustomerApprovalBean.ParamBean paramBean = bean.getParam();

        // The fields below are filled straight from the bean; sex "1" shows 先生, and any other
        // value, null included, shows 女士.
        mOpinionETv = (EditText) findViewById(R.id.id_opinion);

        ((TextView) findViewById(R.id.itemTitle)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.itemDate)).setText(bean.getCreate_time());
        ((TextView) findViewById(R.id.id_name)).setText(contentNew.getName());
        ((TextView) findViewById(R.id.id_gender)).setText(
                "1".equals(contentNew.getSex()) ? "先生" : "女士");
        ((ImageView) findViewById(R.id.id_level)).setImageResource(getDrawableIdByLevel(contentNew.getLevel()));

        // Entries 0, 1 and 2 of the text list fill source, reason and description, each as title
        // plus content; a missing entry leaves its view as it was.
        if (bean.getText().size() >= 1) {
            ((TextView) findViewById(R.id.id_source)).setText(bean.getText().get(0).getTitle() + bean.getText().get(0).getContent());
        }
        if (bean.getText().size() >= 2) {
            ((TextView) findViewById(R.id.id_reason)).setText(bean.getText().get(1).getTitle() + bean.getText().get(1).getContent());
        }
        // The description is grey from index 5 to its end; a description shorter than 5 characters
        // makes setSpan throw inside buildColorString, so it is shown uncoloured.
        String description = "";
        if (bean.getText().size() >= 3) {
            description = bean.getText().get(2).getTitle() + bean.getText().get(2).getContent();
        }
        ((TextView) findViewById(R.id.id_description)).setText(!TextUtils.isEmpty(description) ? buildColorString(CustomerApprovalDetailActivity.this,
                R.color.base_font_gray, description, 5, description.length()) : description);

        findViewById(R.id.id_customer_detail)

                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the customer detail route for the customer id carried in the
                        // loaded bean's param.
                        goToClientFollow(CustomerApprovalDetailActivity.this, paramBean.getCustomerId());
                    }
                });

        mOpinionETv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.id_opinion) {
                    // While the opinion field can scroll, the parent is asked not to take the
                    // touch stream; on ACTION_UP that request is released so the parent handles
                    // later gestures.
                    if (canVerticalScroll(mOpinionETv)) {
                        //子控件需要(向上、向下都能)滑动：请求父控件不要拦截滑动事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {//子控件不用再处理事件了，请父控件来处理事件
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });


        // Only the right footer button is used, as the confirm button.
        findViewById(R.id.id_footer_btn_left).setVisibility(View.GONE);
        TextView right = (TextView) findViewById(R.id.id_footer_btn_right);
        right.setText("确定");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, and that falls
                // through to the toast.
                if (((RadioGroup) findViewById(R.id.id_decision_group)).getCheckedRadioButtonId() == R.id.id_allow
                        ||
                        ((RadioGroup) findViewById(R.id.id_decision_group)).getCheckedRadioButtonId() == R.id.id_reject) {
                    showLoading("");
                    // The result is "1" for allow and "0" for reject; the opinion text is sent as
                    // typed.
                    approval(bean.getMessageId(),
                            mOpinionETv.getText().toString(),
                            ((RadioGroup) findViewById(R.id.id_decision_group)).getCheckedRadioButtonId() == R.id.id_allow ? "1" : "0");
                } else {
                    showToast("请通过或驳回审批");
                }
            }
        });
    }


    /**
     * Colours the characters from start to end; with SPAN_INCLUSIVE_INCLUSIVE, text inserted at
     * either edge takes the colour too. Any exception, such as a bad range or an unknown colour
     * id, is swallowed, and the text is returned plain.
     */
    public static SpannableStringBuilder buildColorString(Context context, int colorId, String str, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        try {
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        return style;
    }


    /**
     * cid is appended unencoded, and a null cid becomes the text "null" in the URI.
     */
    public static void goToClientFollow(Context context, String cid) {
        Router.start(context, "mcgj://open/customer_detail?customerId=" + cid);

    }
}
