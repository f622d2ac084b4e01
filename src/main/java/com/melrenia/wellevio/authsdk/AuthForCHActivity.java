/*
 * Shows a refreshable list of verification entries for the signed-in account and sends each tapped
 * row into the matching verification screen. onCreate reads the type and token extras, builds the
 * list and bottom buttons in initView, then calls requestApi. requestApi posts a "my/myAuth"
 * request, rebuilds mData from the response's "l" object and redraws the list. Sub-screens are
 * opened with startActivityForResult, and a RESULT_OK return makes onActivityResult fetch the list
 * again. The isAuth value from the last response enables the bottom go-home button and, when type
 * is 1, is handed back to the caller on every back exit.
 */
package com.melrenia.wellevio.authsdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.adapter.recyclerview.AuthRefreshRecyclerView;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.bean.Ch168Bean;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;
import com.melrenia.wellevio.authsdk.utils.AuthStatusBarUtils;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AuthForCHActivity extends AuthBaseActivity {

    /**
     * Request codes passed to startActivityForResult in toClick and its helpers, then matched in
     * onActivityResult; 1003 is used for rows of type 3.
     */
    private static final int REQUEST_CODE_TO_AUTH_00 = 1000;//个人认证
    private static final int REQUEST_CODE_TO_AUTH_01 = 1001;//企业认证
    private static final int REQUEST_CODE_TO_AUTH_02 = 1002;//申请管理员
    private static final int REQUEST_CODE_TO_AUTH_03 = 1003;

    /**
     * Extra key under which isAuth is returned to the caller when this screen was opened with type
     * 1.
     */
    public static final String IS_AUTH_PARAMS = "is_auth";//参数
    public static final String TYPE_PARAMS = "type_params";//参数
    /**
     * Result code set only by the go-home button before it finishes this screen.
     */
    public static final int RESULT_CODE_RETURN_TO_PREVIOUS = 20001;//返回，去前一页面
    /**
     * 列表刷新控件
     */
    private AuthRefreshRecyclerView mAuthRefreshRecyclerView;
    /**
     * Kept as a field so the catch block in requestApi can still redraw the list if looking the
     * adapter up through the recycler view fails.
     */
    private RecyclerView.Adapter mAuthAdapter;
    private RelativeLayout rlHint;
    private TextView tvHint;
    private Button goToHomeBtn;
    /**
     * Backing list for the adapter, cleared and refilled on each successful response in the order
     * company, person, admin, cert.
     */
    private List<Ch168Bean.AuthListItem> mData = new ArrayList<>();
    /**
     * Starts as "2" and is replaced by the server value each time a response parses.
     */
    private String isAuth = "2";  // 1:完善资料成功 2：完善资料未成功
    /**
     * Read from the TYPE_PARAMS extra, default 0; only the value 1 makes the back exits return
     * isAuth.
     */
    private int type = 0;//type = 0  正常情况进入未认证页面   1=认证完跳转
    /**
     * Only checked for emptiness; an absent extra gives null, which TextUtils.isEmpty treats as
     * empty, so the bottom bar stays hidden.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity_che168_index_layout);
        type = getIntent().getIntExtra(TYPE_PARAMS, 0);
        token = getIntent().getStringExtra("token");
        //设置状态栏透明代码
        AuthStatusBarUtils.setStatusBarTransparent(this);

        showTitle("信息认证");
        initView();
        // The loading dialog opened here is closed by hitLoading in requestApi's callback.
        showProgressLoading("正在加载...");
        requestApi();
    }

    //初始化
    private void initView() {

        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                // Sets the result before the back click is processed, so the caller sees isAuth
                // when this screen closes.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(IS_AUTH_PARAMS, isAuth);
                    setResult(RESULT_OK, intent);
                }
                return false;
            }
        });
        rlHint = (RelativeLayout) findViewById(R.id.rl_hint);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        mAuthRefreshRecyclerView = (AuthRefreshRecyclerView) findViewById(R.id.lst_data);
        // Only pull-down refresh is used; there is no paging, which is why onLoadMore is empty.
        mAuthRefreshRecyclerView.setPushRefreshEnable(false);
        mAuthRefreshRecyclerView.setPullRefreshEnable(true);


        mAuthRefreshRecyclerView.setOnPullLoadMoreListener(new AuthRefreshRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole list; hitLoading then stops the refresh indicator.
                requestApi();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mAuthRefreshRecyclerView.setLinearLayout();

        mAuthRefreshRecyclerView.setAdapter(mAuthAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Every holder comes from ViewHolder.create, which the cast in onBindViewHolder
                // depends on.
                return ViewHolder.create(AuthForCHActivity.this, R.layout.auth_activity_driver_auth_index_item_layout, parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holderData, final int position) {
                ViewHolder holder = (ViewHolder) holderData;
                Ch168Bean.AuthListItem item = mData.get(position);
                ImageView imageView = (ImageView) holder.getView(R.id.icon_iv);
                // Holders are recycled, so for an empty picture a pending load is cancelled first;
                // otherwise an earlier item's image could finish loading and appear on this row.
                if (!TextUtils.isEmpty(item.getPic())) {
                    Picasso.with(AuthForCHActivity.this).load(item.getPic()).into(imageView);
                } else {
                    Picasso.with(AuthForCHActivity.this).cancelRequest(imageView);
                    imageView.setImageDrawable(null);
                }
                ((TextView) holder.getView(R.id.content_tv)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.desc_tv)).setText(item.getDesc());
                //状态相关
                TextView clickStatusTv = (TextView) holder.getView(R.id.status_tv);
                TextView toDetailTv = (TextView) holder.getView(R.id.to_detail_tv);
                TextView statusDescTv = (TextView) holder.getView(R.id.status_desc_tv);
                TextView toAuthBtn = (TextView) holder.getView(R.id.to_auth_btn);

                // All four status views are reset because a recycled holder keeps the previous
                // row's visibility; each status branch below then shows only its own views. A
                // status outside 0–4 leaves all four hidden.
                clickStatusTv.setVisibility(View.GONE);
                toDetailTv.setVisibility(View.GONE);
                statusDescTv.setVisibility(View.GONE);
                toAuthBtn.setVisibility(View.GONE);

                // An empty or "1" enable value enables the action button; any other value such as
                // "0" disables it, while the detail link stays clickable.
                if (TextUtils.isEmpty(item.getEnable()) || TextUtils.equals(item.getEnable(), "1")) {
                    toAuthBtn.setEnabled(true);
                } else {
                    toAuthBtn.setEnabled(false);
                }
                //0立即认证 1审核中 2已认证 3重新认证 4开通管理员重新申请
                if (item.getStatus() == 0) {//0立即认证
                    clickStatusTv.setVisibility(View.GONE);
                    toDetailTv.setVisibility(View.GONE);
                    statusDescTv.setVisibility(View.GONE);
                    toAuthBtn.setVisibility(View.VISIBLE);
                    toAuthBtn.setText("立即认证");
                    if (2 == item.getType()) {
                        toAuthBtn.setText("立即申请");
                    }
                } else if (item.getStatus() == 1) {//1审核中

                    clickStatusTv.setVisibility(View.VISIBLE);
                    clickStatusTv.setText("审核中");
                    if (2 == item.getType()) {
                        clickStatusTv.setText("申请中");
                    }
                    clickStatusTv.setTextColor(getResources().getColor(R.color.common_list_small));
                    clickStatusTv.setBackgroundResource(R.drawable.auth_shape_dash_rectangle_grey);

                    toDetailTv.setVisibility(View.VISIBLE);
                    toDetailTv.setText("查看详情");
                    statusDescTv.setVisibility(View.GONE);
                    toAuthBtn.setVisibility(View.GONE);
                } else if (item.getStatus() == 2) {//2已认证
                    clickStatusTv.setVisibility(View.VISIBLE);
                    clickStatusTv.setText("已认证");
                    if (2 == item.getType()) {
                        clickStatusTv.setText("已通过");
                    }
                    clickStatusTv.setTextColor(getResources().getColor(R.color.common_bg_orange));
                    clickStatusTv.setBackgroundResource(R.drawable.auth_shape_dash_rectangle_orenge);

                    toDetailTv.setVisibility(View.VISIBLE);
                    toDetailTv.setText("查看详情");
                    statusDescTv.setVisibility(View.GONE);
                    toAuthBtn.setVisibility(View.GONE);
                } else if (item.getStatus() == 3) {//3重新认证
                    clickStatusTv.setVisibility(View.GONE);
                    toDetailTv.setVisibility(View.GONE);
                    statusDescTv.setVisibility(View.VISIBLE);
                    // The server's reason text is shown only for status 3, under the re-verify
                    // button.
                    statusDescTv.setText(item.getReason());
                    toAuthBtn.setVisibility(View.VISIBLE);
                    toAuthBtn.setText("重新认证");
                    if (2 == item.getType()) {
                        toAuthBtn.setText("重新申请");
                    }
                } else if (item.getStatus() == 4) {//4开通管理员重新申请
                    // Status 4 is the only state that shows both the status label and the action
                    // button.
                    clickStatusTv.setVisibility(View.VISIBLE);
                    toDetailTv.setVisibility(View.GONE);
                    statusDescTv.setVisibility(View.GONE);
                    clickStatusTv.setText("已通过/未认证");
                    toAuthBtn.setVisibility(View.VISIBLE);
                    toAuthBtn.setText("重新认证");
                    if (2 == item.getType()) {
                        toAuthBtn.setText("重新申请");
                    }
                }
                // Both clickable views call toClick with this row's item; the listeners are set
                // again on every bind so a recycled holder never keeps the previous item.
                toAuthBtn.setOnClickListener(v -> toClick(item));
                toDetailTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toClick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }


        });

        // Without a token the bottom bar with the go-home and logout buttons is hidden, and
        // goToHomeBtn stays null.
        if (TextUtils.isEmpty(token)) {//没有token时隐藏底部按钮
            findViewById(R.id.bottom_layout_cheoo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottom_layout_cheoo).setVisibility(View.VISIBLE);
            goToHomeBtn = (Button) findViewById(R.id.determine_submit_btn11111);
            goToHomeBtn.setText("开启车行168");
            goToHomeBtn.setVisibility(View.VISIBLE);
            // Starts disabled and is enabled by requestApi only when the response's isAuth equals
            // "1".
            goToHomeBtn.setEnabled(false);
            goToHomeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthUtils.getListener().MobStat("CH168_ZH_RZ_KQCH168_C");
                    // Closes with RESULT_CODE_RETURN_TO_PREVIOUS rather than RESULT_OK, so the
                    // caller can tell this exit apart from a back exit.
                    setResult(RESULT_CODE_RETURN_TO_PREVIOUS);
                    finish();
                }
            });

            Button submitBtn = (Button) findViewById(R.id.submit_btn11111);
            submitBtn.setText("退出登录");
            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setEnabled(true);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthUtils.getListener().MobStat("CH168_ZH_RZ_TCDL_C");
                    logoutConfirm();
                }
            });
        }
    }

    /**
     * 实现点击事件
     */
    private void toClick(Ch168Bean.AuthListItem item) {
        // The row type picks the screen to open and the status picks the stat event; navigation
        // starts before the event is logged. Any exception is caught and ignored, so a failure
        // leaves the user on this list with no message.
        try {
            String title = item.getTitle();
            Map<String, String> map = new HashMap<>();
            map.put("name", title);

            if (item.getType() == 0) {
                toPersonAuth();
                // Person and company rows map statuses to the same three events, each sent with
                // the row title as "name": 0 to one key, 1 or 2 to a second, 3 or 4 to a third.
                if (item.getStatus() == 0) {//0立即认证
                    AuthUtils.getListener().MobStat("CH168_RZ_LJRZ_C", map);
                } else if (item.getStatus() == 1 || item.getStatus() == 2) {//1审核中//2已认证
                    AuthUtils.getListener().MobStat("CH168_RZ_CKXQ_C", map);
                } else if (item.getStatus() == 3 || item.getStatus() == 4) {//3重新认证// 4开通管理员重新申请
                    AuthUtils.getListener().MobStat("CH168_RZ_CXRZ_C", map);
                }
            } else if (item.getType() == 1) {
                toCompanyAuth(item.getIsAdmin());
                if (item.getStatus() == 0) {//0立即认证
                    AuthUtils.getListener().MobStat("CH168_RZ_LJRZ_C", map);
                } else if (item.getStatus() == 1 || item.getStatus() == 2) {//1审核中//2已认证
                    AuthUtils.getListener().MobStat("CH168_RZ_CKXQ_C", map);
                } else if (item.getStatus() == 3 || item.getStatus() == 4) {//3重新认证// 4开通管理员重新申请
                    AuthUtils.getListener().MobStat("CH168_RZ_CXRZ_C", map);
                }
            } else if (item.getType() == 2) {
                // Admin rows log separate events without the name map for statuses 0 and 3/4, and
                // the shared detail event for 1/2.
                toAdimAuth();
                if (item.getStatus() == 0) {//0立即认证
                    AuthUtils.getListener().MobStat("CH168_RZ_SQGLY_LJSQ_C");
                } else if (item.getStatus() == 1 || item.getStatus() == 2) {//1审核中//2已认证
                    AuthUtils.getListener().MobStat("CH168_RZ_CKXQ_C", map);
                } else if (item.getStatus() == 3 || item.getStatus() == 4) {//3重新认证// 4开通管理员重新申请
                    AuthUtils.getListener().MobStat("CH168_RZ_SQGLY_CXSQ_C");
                }
            } else if (item.getType() == 3) {
                AuthUtils.getListener().MobStat("CH168_RZ_SDYZ_C");
                // Type 3 rows open TabAuthenticationActivity with code 1003; its RESULT_OK return
                // also marks this screen's result as RESULT_OK.
                startActivityForResult(new Intent(AuthForCHActivity.this, TabAuthenticationActivity.class), REQUEST_CODE_TO_AUTH_03);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 个人
     */
    private void toPersonAuth() {
        startActivityForResult(new Intent(AuthForCHActivity.this, AuthPersonalRengZhengCardActivity.class), REQUEST_CODE_TO_AUTH_00);
    }

    /**
     * 企业
     */
    private void toCompanyAuth(String isAdmin) {
        // With isAdmin "1" the company flow goes to the listener's toCompanyResult instead; no
        // request code is registered, so onActivityResult does not reload the list afterwards.
        if ("1".equals(isAdmin)) {
            AuthUtils.getListener().toCompanyResult(this);
        } else {
            startActivityForResult(new Intent(AuthForCHActivity.this, AuthCompanyCertificationActivity.class), REQUEST_CODE_TO_AUTH_01);
        }
    }

    /**
     * 申请管理员
     */
    private void toAdimAuth() {
        // This event is sent in addition to the one toClick logs for the same tap.
        AuthUtils.getListener().MobStat("CH168_APP_WD_RZ_GSGLY");
        startActivityForResult(new Intent(AuthForCHActivity.this, AuthApplyManagerActivity.class), REQUEST_CODE_TO_AUTH_02);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; cancelled sub-screens leave the list as it is. Codes
        // 1000, 1001 and 1003 also mark this screen's result as RESULT_OK so the caller knows
        // something changed, while 1002 only reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_AUTH_00) {
                requestApi();
                setResult(RESULT_OK);
            } else if (requestCode == REQUEST_CODE_TO_AUTH_01) {
                requestApi();
                setResult(RESULT_OK);
            } else if (requestCode == REQUEST_CODE_TO_AUTH_02) {
                requestApi();
            } else if (requestCode == REQUEST_CODE_TO_AUTH_03) {
                setResult(RESULT_OK);
                requestApi();
            }
        }
    }


    /**
     * Posts c=my and m=myAuth through AuthUtils.post; the callback both fills the list and ends
     * the loading state.
     */
    private void requestApi() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myAuth");
        AuthUtils.post("", map, new AjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                // Ends the initial loading dialog as well as a pull-to-refresh, since both start
                // requests through this same method.
                disProgressLoading();
                mAuthRefreshRecyclerView.setRefreshing(false);
                mAuthRefreshRecyclerView.setIsRefresh(false);

            }

            @Override
            public void success(String response) {
                try {
                    // Clearing first means a response with no "l" key, or an empty one, leaves an
                    // empty list instead of stale rows.
                    mData.clear();
                    JSONObject object = new JSONObject(response);
                    if (object.has("l")) {
                        String listJson = object.optString("l");
                        if (!TextUtils.isEmpty(listJson)) {
                            Ch168Bean bean = new Gson().fromJson(listJson, Ch168Bean.class);
                            if (bean != null) {

                                // The hint bar appears only when the header has a non-empty desc;
                                // in that case the header title replaces the title set in
                                // onCreate.
                                if (bean.getHeader() != null && !TextUtils.isEmpty(bean.getHeader().getDesc())) {
                                    rlHint.setVisibility(View.VISIBLE);
                                    showTitle(bean.getHeader().getTitle());
                                    tvHint.setText(bean.getHeader().getDesc());
                                } else {
                                    rlHint.setVisibility(View.GONE);
                                }

                                // setType assigns the row type that onBindViewHolder and toClick
                                // switch on (company 1, person 0, admin 2, cert 3), whatever the
                                // parsed value was; the list order is not the type order.
                                if (bean.getCompany() != null) {
                                    bean.getCompany().setType(1);
                                    mData.add(bean.getCompany());
                                }

                                if (bean.getPerson() != null) {
                                    bean.getPerson().setType(0);
                                    mData.add(bean.getPerson());
                                }
                                if (bean.getAdmin() != null) {
                                    bean.getAdmin().setType(2);
                                    mData.add(bean.getAdmin());
                                }

                                if (bean.getCert() != null) {
                                    bean.getCert().setType(3);
                                    mData.add(bean.getCert());
                                }
                                // goToHomeBtn is null when there was no token, so only the isAuth
                                // value is kept in that case.
                                isAuth = bean.getIsAuth();
                                if (goToHomeBtn != null) {
                                    if (TextUtils.equals(isAuth, "1")) {
                                        goToHomeBtn.setEnabled(true);
                                    } else {
                                        goToHomeBtn.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }

                    // Throws if the recycler view has no adapter; that exception, like a JSON
                    // parse error, lands in the catch block, which redraws through mAuthAdapter
                    // with whatever mData holds by then.
                    Objects.requireNonNull(mAuthRefreshRecyclerView.getRecyclerView().getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mAuthAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Shows a dialog that cannot be dismissed by tapping outside it. Confirming posts c=login and
     * m=logout; on success the listener's toLogoutFish takes over, and on failure a toast is
     * shown. Cancelling only closes the dialog.
     */
    public void logoutConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("是否确认退出？");
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                showProgressLoading("正在退出...");

                getSharedPreferences("user_22", 0);

                Map<String, Object> map = new HashMap<>();
                map.put("c", "login");
                map.put("m", "logout");
                AuthUtils.post("", map, new AjaxCallBackString(AuthForCHActivity.this) {
                    @Override
                    public void success(String response) {
                        // The loading dialog is not closed here; hitLoading is relied on for that.
                        AuthUtils.getListener().toLogoutFish(AuthForCHActivity.this);
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }

                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on release with the same result logic as the toolbar back button,
        // so both ways out report isAuth when type is 1.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(IS_AUTH_PARAMS, isAuth);
                    setResult(RESULT_OK, intent);
                }
                finish();
                // 去除默认Back处理
                return false;
            }
        }
        // All other keys and actions keep the default handling.
        return super.onKeyUp(keyCode, event);
    }

}
