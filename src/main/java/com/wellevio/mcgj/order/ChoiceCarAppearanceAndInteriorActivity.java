/*
 * Lets the user pick an exterior colour and then an interior colour for a car model identified by
 * the mid extra, and returns both as string extras. onCreate first presets a cancelled result and
 * then loads both colour lists from the "base/selectModelColor" endpoint. The first list is shown
 * as soon as the response arrives, and the second only after an exterior colour is picked. Entries
 * containing a fixed marker text open a bottom input dialog for a typed colour instead. Picking or
 * typing an interior colour puts both selections, held by the two adapters, into a RESULT_CODE
 * result and finishes.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter.ChoiceCarAppearanceAndInteriorAdapter;
import com.wellevio.mcgj.bean.CarAppearanceAndInteriorColorBean;
import com.wellevio.mcgj.common.OnMultiItemClickListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class ChoiceCarAppearanceAndInteriorActivity extends V40ObvaVo168Activity {
    private static final String TAG = "ChoiceCarAppearanceAndI";

    /**
     * Request code used by both actionStart overloads; callers match it, together with
     * RESULT_CODE, in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x100;
    public static final int RESULT_CODE = 0x200;

    /**
     * Extra key for the model id that requestApi sends as the mid query parameter.
     */
    public static final String INTENT_BUNDLE_PARAMS_MID = "intent_bundle_params_mid";

    public static final String INTENT_BUNDLE_PARAMS_APPEARANCE_COLOR = "intent_bundle_params_appearance_color";
    public static final String INTENT_BUNDLE_PARAMS_INTERIOR_COLOR = "intent_bundle_params_interior_color";

    /**
     * Passed to showInputDialog to choose the hint text and which list receives the typed colour.
     */
    public static final int CHOICE_TYPE_APPEARANCE = 0;
    public static final int CHOICE_TYPE_INTERIOR = 1;

    private Intent intent;

    private String mid;

    private ListView listView1;
    private ListView listView2;

    /**
     * These lists back the adapters; requestApi fills them and the dialog inserts into listData1,
     * so they must keep the same list objects.
     */
    private List<String> listData1 = new ArrayList<>();
    private List<String> listData2 = new ArrayList<>();

    private ChoiceCarAppearanceAndInteriorAdapter adapter1;
    private ChoiceCarAppearanceAndInteriorAdapter adapter2;

    public static void actionStart(@NonNull Context context, @NonNull String mid) {
        Intent intent = new Intent(context, ChoiceCarAppearanceAndInteriorActivity.class);
        intent.putExtra(INTENT_BUNDLE_PARAMS_MID, mid);
        // Only an Activity can receive a result; any other context starts the screen without one.
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        }else{
            context.startActivity(intent);
        }
    }

    public static void actionStart(@NonNull Fragment fragment, @NonNull String mid) {
        Intent intent = new Intent(fragment.getContext(), ChoiceCarAppearanceAndInteriorActivity.class);
        intent.putExtra(INTENT_BUNDLE_PARAMS_MID, mid);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_filter_two);

        intent = getIntent();
        // Presets a cancelled result that carries the launch intent, so leaving without a pick
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        // Order matters: initData reads mid before requestApi sends it, and initView creates the
        // list views and adapters before initListener attaches to them.
        initData();
        initView();
        initListener();
        requestApi();
    }

    private void initData() {
        if(intent != null){
            mid = intent.getStringExtra(INTENT_BUNDLE_PARAMS_MID);
        }
    }

    private RelativeLayout layout1;
    private TextView title1;
    private RelativeLayout layout2;
    private TextView title2;
    private View progressBar;

    private void initView() {
        showBackButton();

        layout1 = (RelativeLayout) findViewById(R.id.layout_1);
        title1 = (TextView) findViewById(R.id.title1);
        layout2 = (RelativeLayout) findViewById(R.id.layout_2);
        title2 = (TextView) findViewById(R.id.title2);

        progressBar = findViewById(R.id.progressBar);

        initCarAppearanceLayout();
        initCarInteriorLayout();
    }

    private void initListener() {
        listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging or flinging the exterior list collapses the interior section; the next
                // exterior pick reveals it again through initList2.
                if((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && layout2.getVisibility() == View.VISIBLE){
                    layout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String color1 = listData1.get(position);
                if(!TextUtils.isEmpty(color1)){
                    // An entry containing the marker text opens the input dialog and does not
                    // become the selection.
                    if(color1.contains("自定义")){
                        showInputDialog(CHOICE_TYPE_APPEARANCE);
                    }else{
                        adapter1.setSelectItem(listData1.get(position));
                        adapter1.notifyDataSetChanged();
                        // The interior section appears only once an exterior colour has been
                        // chosen.
                        initList2();
                    }
                }
            }
        });

        listView2.setOnItemClickListener(new OnMultiItemClickListener() {
            @Override
            public void onMultiClick(AdapterView<?> adapterView, View view, int position, long id) {
                String color = listData2.get(position);
                if(!TextUtils.isEmpty(color)){
                    if(color.contains("自定义")){
                        showInputDialog(CHOICE_TYPE_INTERIOR);
                        // Hides the interior list while the dialog is open; the dialog's cancel
                        // button shows it again.
                        layout2.setVisibility(View.GONE);
                    }else{
                        adapter2.setSelectItem(listData2.get(position));
                        adapter2.notifyDataSetChanged();

                        Intent intent = new Intent();
                        // The exterior value is the selection last made in the first list, whether
                        // it was tapped or typed.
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
        title1.setText("外观颜色");
        listView1 = (ListView) findViewById(R.id.list1);
        listView1.setDividerHeight(0);

        adapter1 = new ChoiceCarAppearanceAndInteriorAdapter(this, 0, listData1);
        listView1.setAdapter(adapter1);
    }

    private void initCarInteriorLayout() {
        title2.setText("内饰颜色");
        listView2 = (ListView) findViewById(R.id.list2);
        listView2.setDividerHeight(0);

        adapter2 = new ChoiceCarAppearanceAndInteriorAdapter(this, 0, listData2);
        listView2.setAdapter(adapter2);
    }

    private void requestApi() {
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> map = NetUtils.createMapContainCookieU();
        map.put("mid", mid);

        NetUtils.get("base/selectModelColor", map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                // The exterior section is shown for every response that arrives, even one that
                // then fails to parse, while the interior section waits for a pick.
                layout1.setVisibility(View.VISIBLE);
                title1.setVisibility(View.VISIBLE);
                CarAppearanceAndInteriorColorBean carAppearanceAndInteriorColorBean = null;
                // A JsonParseException leaves the bean null, which leads to the same failure toast
                // as an unsuccessful response.
                try {
                    carAppearanceAndInteriorColorBean = new Gson().fromJson(t, CarAppearanceAndInteriorColorBean.class);
                } catch (JsonParseException e) {
                    // A body that cannot be parsed counts as a failed response.
                }
                if (carAppearanceAndInteriorColorBean == null || !carAppearanceAndInteriorColorBean.isSuccess()) {
                    showToast("服务器响应失败");
                } else {
                    if(carAppearanceAndInteriorColorBean.getData() != null){
                        if(carAppearanceAndInteriorColorBean.getData().getO() != null){
                            // Items are appended to the existing lists; getO fills the exterior
                            // list and getI the interior list, and each is skipped when null.
                            listData1.addAll(carAppearanceAndInteriorColorBean.getData().getO());
                            adapter1.notifyDataSetChanged();
                        }

                        if(carAppearanceAndInteriorColorBean.getData().getI() != null){
                            listData2.addAll(carAppearanceAndInteriorColorBean.getData().getI());
                            adapter2.notifyDataSetChanged();
                        }
                    }else{
                        showToast("服务器响应失败");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Only changes visibility; the interior entries were already loaded by requestApi.
     */
    private void initList2(){
        title2.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
    }

    private void showInputDialog(final int type) {
        // A new dialog is built on each call; type selects the hint and decides where the typed
        // colour goes.
        final Dialog bottomDialog = new Dialog(this, R.style.v40_bottom_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_model_layout, null);
        final EditText inputEmailEdit = (EditText) contentView.findViewById(R.id.input_email_edit);
        if(type == CHOICE_TYPE_APPEARANCE){
            inputEmailEdit.setHint("请输入外观颜色");
        }else if(type == CHOICE_TYPE_INTERIOR){
            inputEmailEdit.setHint("请输入内饰颜色");
        }

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Only the interior path hides layout2 before opening the dialog, so only that
                // path restores it.
                if(type == CHOICE_TYPE_INTERIOR){
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView sendBtn = (TextView) contentView.findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = inputEmailEdit.getText().toString();
                // Empty input shows a message and returns, leaving the dialog open for another
                // try.
                if (TextUtils.isEmpty(str)) {
                    if(type == CHOICE_TYPE_APPEARANCE){
                        showDialog("请输入外观颜色");
                    }else if(type == CHOICE_TYPE_INTERIOR){
                        showDialog("请输入内饰颜色");
                    }
                    return;
                } else {
                    if (str != null && str.trim().replaceAll("\r", "").
                            replaceAll("\t", "").
                            replaceAll("\n", "").
                            replaceAll("\f", "") != "") {
                        // Hides the soft keyboard before the dialog is dismissed.
                        InputMethodManager imm = (InputMethodManager) inputEmailEdit
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                        }
                    }
                    if(type == CHOICE_TYPE_APPEARANCE){
                        // Inserts the typed text just before the last entry: with 5 entries it
                        // goes to index 4 and the old last entry moves to index 5. The list has at
                        // least one entry here, because this dialog type opens only from a tap on
                        // an exterior row.
                        listData1.add(listData1.size()-1, inputEmailEdit.getText().toString());
                        adapter1.setSelectItem(inputEmailEdit.getText().toString());
                        adapter1.notifyDataSetChanged();
                        initList2();
                    }else if(type == CHOICE_TYPE_INTERIOR){
                        // The typed interior colour is not added to listData2; it goes straight
                        // into the result.
                        adapter2.setSelectItem(inputEmailEdit.getText().toString());

                        Intent intent = new Intent();
                        intent.putExtra(INTENT_BUNDLE_PARAMS_APPEARANCE_COLOR, adapter1.getSelectItem());
                        intent.putExtra(INTENT_BUNDLE_PARAMS_INTERIOR_COLOR, adapter2.getSelectItem());
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                    bottomDialog.dismiss();
                }
            }
        });

        bottomDialog.setContentView(contentView);
        // The view's layout params are read after setContentView places it in the dialog window;
        // full screen width plus bottom gravity makes the dialog a full-width panel at the bottom
        // of the screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }
}
