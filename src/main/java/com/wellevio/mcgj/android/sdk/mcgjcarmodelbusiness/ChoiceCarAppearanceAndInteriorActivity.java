/*
 * Screen that loads the color options for one model id, lets the user pick an exterior color and
 * then an interior color, and returns both to the caller. actionStart packs the id, and optionally
 * a method flag, into the Intent. onCreate reads them, builds both lists, wires the listeners and
 * then requests the data. Picking from the first list reveals the second, and picking from the
 * second finishes with RESULT_CODE and both selections. When the method extra is non-empty, a
 * different endpoint is used and each list ends with a custom entry that opens a bottom input
 * dialog.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter.ChoiceCarAppearanceAndInteriorAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarAppearanceAndInteriorColorBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.common.OnMultiItemClickListener;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择车型-车身外观及内饰颜色
 */
public class ChoiceCarAppearanceAndInteriorActivity extends V40ObvaVo168Activity {

    private static final String TAG = "ChoiceCarAppearanceAndI";

    /**
     * Extra keys for the two chosen colors in the returned Intent and for the model id passed in.
     */
    public static final String INTENT_BUNDLE_PARAMS_APPEARANCE_COLOR = "intent_bundle_params_appearance_color";
    public static final String INTENT_BUNDLE_PARAMS_INTERIOR_COLOR = "intent_bundle_params_interior_color";
    public static final String INTENT_BUNDLE_PARAMS_MID = "intent_bundle_params_mid";


    private View progressBar;

    private TextView title1;
    private RelativeLayout layout1;
    private ListView listView1;
    /**
     * Backing lists shared with adapter1 and adapter2. requestApi fills them and showInputDialog
     * adds to them, and each change is followed by notifyDataSetChanged.
     */
    private List<String> listData1 = new ArrayList<>();
    private ChoiceCarAppearanceAndInteriorAdapter adapter1;
    private TextView title2;
    private RelativeLayout layout2;
    private ListView listView2;
    private List<String> listData2 = new ArrayList<>();
    private ChoiceCarAppearanceAndInteriorAdapter adapter2;

    private Intent intent;
    private String mid;

    /**
     * Request code used by every actionStart overload. A finished selection is reported with
     * RESULT_CODE (0x200, that is 512); anything else reports RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = 0x100;
    public static final int RESULT_CODE = 0x200;

    /**
     * Type values passed to showInputDialog; the first one is also handed to both adapters.
     */
    public static final int CHOICE_TYPE_APPEARANCE = 0;//外观颜色
    public static final int CHOICE_TYPE_INTERIOR = 1;//内饰颜色

    /**
     * From an Activity, the screen is started for a result with REQUEST_CODE; any other Context
     * starts it plainly, so no colors come back.
     */
    public static void actionStart(Context context, String mid){
        Intent intent = new Intent(context, ChoiceCarAppearanceAndInteriorActivity.class);
        intent.putExtra(INTENT_BUNDLE_PARAMS_MID,mid);
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,REQUEST_CODE);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as above but adds the method extra. Any non-empty value switches requestApi to the
     * other endpoint and adds the custom entries.
     */
    public static void actionStart(Context context, String mid ,String method){
        Intent intent = new Intent(context, ChoiceCarAppearanceAndInteriorActivity.class);
        intent.putExtra(INTENT_BUNDLE_PARAMS_MID,mid);
        intent.putExtra("method",method);
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,REQUEST_CODE);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Routes the result to the Fragment's onActivityResult rather than to its host Activity.
     */
    public static void actionStart(Fragment fragment, String mid){
        Intent intent = new Intent(fragment.getContext(), ChoiceCarAppearanceAndInteriorActivity.class);
        intent.putExtra(INTENT_BUNDLE_PARAMS_MID,mid);

        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_filter_two);
        intent = getIntent();
        // Pre-sets a cancelled result that carries the launch Intent, so leaving by back reports
        // RESULT_CANCELED until a selection overwrites it.
        setResult(RESULT_CANCELED, intent);

        // Order matters: initData sets mid, and the views and adapters must exist before
        // initListener and requestApi use them.
        initData();
        initView();
        initListener();
        requestApi();

    }

    private void initData() {
        if (intent != null) {
            this.mid = intent.getStringExtra(INTENT_BUNDLE_PARAMS_MID);
        }
    }

    private void initView() {
        showBackButton();

        progressBar = findViewById(R.id.progressBar);

        initCarAppearanceLayout();
        initCarInteriorLayout();

    }

    private void initListener() {
        listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling the exterior list, by touch or fling, hides the interior panel; it
                // reappears through initList2 once an exterior color is chosen.
                if(scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    if(layout2.getVisibility() == View.VISIBLE){
                        layout2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose text contains the custom marker opens the input dialog instead of
                // being selected; such entries exist only when the method extra was given.
                String item = listData1.get(position);
                if(!TextUtils.isEmpty(item)){
                    if(item.contains("自定义")){
                        showInputDialog(CHOICE_TYPE_APPEARANCE);
                    }else{
                        adapter1.setSelectItem(listData1.get(position));
                        adapter1.notifyDataSetChanged();
                        initList2();
                    }
                }
            }
        });

        listView2.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiClick(AdapterView<?> parent, View view, int position, long id) {
                // A custom interior entry opens the dialog and hides the panel; the dialog's
                // cancel button shows the panel again.
                String item = listData2.get(position);
                if(!TextUtils.isEmpty(item)){
                    if(item.contains("自定义")){
                        showInputDialog(CHOICE_TYPE_INTERIOR);
                        layout2.setVisibility(View.GONE);
                    }else{
                        // Picking a normal interior color ends the screen at once, returning it
                        // together with the exterior selection held by adapter1 under RESULT_CODE.
                        adapter2.setSelectItem(listData2.get(position));
                        adapter2.notifyDataSetChanged();
                        //跳出 返回值
                        Intent intent = new Intent();
                        intent.putExtra(INTENT_BUNDLE_PARAMS_APPEARANCE_COLOR, adapter1.getSelectItem());
                        intent.putExtra(INTENT_BUNDLE_PARAMS_INTERIOR_COLOR, adapter2.getSelectItem());
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                }
            }
        });

    }

    private void initCarAppearanceLayout() {
        title1 = findViewById(R.id.title1);
        title1.setText("外观颜色");
        layout1 = findViewById(R.id.layout_1);
        listView1 = findViewById(R.id.list1);
        listView1.setDividerHeight(0);
        adapter1 = new ChoiceCarAppearanceAndInteriorAdapter(this,CHOICE_TYPE_APPEARANCE, listData1);
        listView1.setAdapter(adapter1);
    }

    private void initCarInteriorLayout() {
        title2 = findViewById(R.id.title2);
        title2.setText("内饰颜色");
        layout2 = findViewById(R.id.layout_2);
        listView2 = findViewById(R.id.list2);
        listView2.setDividerHeight(0);
        adapter2 = new ChoiceCarAppearanceAndInteriorAdapter(this,CHOICE_TYPE_APPEARANCE, listData2);
        listView2.setAdapter(adapter2);
    }

    /**
     * Shows the progress view and posts mid as the form parameter. On a reply it fills both lists,
     * and the first panel becomes visible only on a successful reply.
     */
    private void requestApi() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String,String> params = new HashMap<>();
        params.put("mid",mid);

        // Read from getIntent again rather than from the intent field; a missing or empty method
        // extra selects the base endpoint.
        boolean isPriceRelease = !TextUtils.isEmpty(getIntent().getStringExtra("method"));

        McgjHttpRequestWithYilu.postFormEncryptJson( isPriceRelease ? "info/ajaxGetColor" : "base/selectModelColor",params, new Consumer<String>() {

            @Override
            public void accept(String response) throws Exception {
                progressBar.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                title1.setVisibility(View.VISIBLE);
                CarAppearanceAndInteriorColorBean data = new Gson().fromJson(response, CarAppearanceAndInteriorColorBean.class);
                if(data!=null){
                    if(data.getData()!=null ) {
                       // The getO list feeds the first list and the getI list feeds the second. In
                       // the method case a custom entry is appended last, which showInputDialog
                       // relies on when it inserts before the final element.
                       if(data.getData().getO()!=null) {
                           listData1.addAll(data.getData().getO());
                           if (isPriceRelease) listData1.add("自定义外观颜色");
                           adapter1.notifyDataSetChanged();
                       }
                       if(data.getData().getI()!=null) {
                           listData2.addAll(data.getData().getI());
                           if (isPriceRelease) listData2.add("自定义内饰颜色");
                           adapter2.notifyDataSetChanged();
                       }
                    }else {
                        showToast("服务器响应失败");
                    }
                }else {
                    showToast("服务器响应失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // On failure the progress view is hidden, but the first panel is not made visible
                // and both lists stay empty.
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
                McgjResponseThrowableHandle.handleParseException(error);
            }
        });
    }


    /**
     * Reveals the interior title and list; called after an exterior choice, whether tapped or
     * typed.
     */
    private void initList2() {
        //显示车身内饰
        title2.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom sheet for typing a custom color. type decides the hint, the empty-input message and
     * what happens on send.
     */
    private void showInputDialog(int type) {
        //底部弹出的自定义颜色输入框
        final Dialog bottomDialog = new Dialog(this, R.style.v40_bottom_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_model_layout, null);
        final EditText inputEmailEdit = (EditText) contentView.findViewById(R.id.input_email_edit);
        if(type == CHOICE_TYPE_APPEARANCE){
            inputEmailEdit.setHint("请输入外观颜色");
        }else if(type == CHOICE_TYPE_INTERIOR){
            inputEmailEdit.setHint("请输入内饰颜色");
        }
        //取消按钮
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if(type == CHOICE_TYPE_INTERIOR) {
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        });
        //发送按钮
        TextView sendView = contentView.findViewById(R.id.send_btn);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = inputEmailEdit.getText().toString();
                // Empty input shows a message and leaves the sheet open so the user can retry.
                if(TextUtils.isEmpty(message)){
                    if(type == CHOICE_TYPE_APPEARANCE){
                        showDialog("请输入外观颜色");
                    }else if(type == CHOICE_TYPE_INTERIOR){
                        showDialog("请输入内饰颜色");
                    }
                    return;
                }
                //隐藏软键盘
                if (message != null && message.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "") != "") {
                    InputMethodManager imm = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //后两个参数：第一个为控件的token，第二个是Flag
                        imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                    }
                }

                // Exterior input is inserted at size-1, just before the trailing custom entry, so
                // [A, B, custom] becomes [A, B, input, custom]. It is then selected and the
                // interior panel is shown. The list cannot be empty here, because the sheet only
                // opens from a tapped entry.
                if(type == CHOICE_TYPE_APPEARANCE){
                    //添加item到listview
                    listData1.add(listData1.size()-1,inputEmailEdit.getText().toString());
                    adapter1.setSelectItem(inputEmailEdit.getText().toString());
                    adapter1.notifyDataSetChanged();
                    initList2();
                }else if(type == CHOICE_TYPE_INTERIOR){
                    //跳出 返回值
                    adapter2.setSelectItem(inputEmailEdit.getText().toString());
                    // Interior input ends the screen just like a list pick, returning both
                    // selections under RESULT_CODE.
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_BUNDLE_PARAMS_APPEARANCE_COLOR, adapter1.getSelectItem());
                    intent.putExtra(INTENT_BUNDLE_PARAMS_INTERIOR_COLOR, adapter2.getSelectItem());
                    setResult(RESULT_CODE, intent);
                    finish();
                }


                bottomDialog.dismiss();
            }
        });
        // Layout params are read after setContentView because the view was inflated with no
        // parent; the sheet is then stretched to the screen width and pinned to the bottom.
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }
}
