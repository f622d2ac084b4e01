/*
 * Completes a phone-based registration: it reads the phone, optional verify code or access token,
 * banner URL and selectable trade identities from the launching intent, then collects password,
 * real name, company and work region. The region comes back from a routed picker callback into
 * shared public fields, and identities are toggled in place on the same list the adapter renders.
 * Submitting is only possible after the agreement box is ticked; it validates the inputs in a
 * fixed order, posts them to the register endpoint, and on success saves the login data, opens the
 * main screen and finishes with a result code. initData must run before the views are bound
 * because the phone text, banner and identity list all depend on it.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.UserAgreementAbleSpan;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.UserPolicyAbleSpan;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.utils.SysUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class V40Register1Activity extends McgjBaseActivity {

    /**
     * Keys read from the result map returned by the region picker route; the picker is expected to
     * put its ids and display name under exactly these names.
     */
    public static final String CITY_ID_PARAMS = "city_id_params";
    public static final String PROVINCE_ID_PARAMS = "province_id_params";
    public static final String COUNTY_ID_PARAMS = "county_id_params";
    public static final String ADDRESS_NAME_PARAMS = "address_name_params";
    /**
     * Intent extra keys; every actionStart variant writes them and initData reads them back, so
     * both sides must keep the same strings.
     */
    private static final String REG_BANNER_IMG_PARAMS = "reg_banner_img";

    private static final String VERIFY_CODE_PARAMS = "verifyCode";
    private static final String ADDACCOUNT_PARAMS = "addaccount_params";
    private static final String PHONE_PARAMS = "phone_img";

    private static final String REG_IDENTITYS = "regIdentitys_params";

    private static final String TAG = "V40Register1Activity";
    /**
     * Filled from the password field in registerAction and sent as the pwd parameter.
     */
    private String pwd = "";//密码
    /**
     * picVerify and uuid are only set in onActivityResult for request code 1.
     */
    private String picVerify = "";
    private String isHave = "";
    private String uuid = "";
    /**
     * Read once by the isAgree initializer below, so its false value decides the agreement box's
     * starting state.
     */
    private Boolean isSecond = false;


    /**
     * Launches without the add-account flag or identity list, so the screen starts with an empty
     * identity list. An Activity context uses startActivityForResult so the caller gets
     * RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS back; any other context starts it plainly and
     * no result is delivered.
     */
    public static void actionStart(Context context,
                                   String phone,
                                   String verifyCode,
                                   String reg_banner_img,
                                   int requestCode) {
        Intent intent = new Intent(context, V40Register1Activity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(VERIFY_CODE_PARAMS, verifyCode);
        intent.putExtra(REG_BANNER_IMG_PARAMS, reg_banner_img);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Passes the identity options as a serializable ArrayList; initData copies them into
     * regIdentitysList, and a missing list leaves the selection empty so registerAction can never
     * pass the identity check.
     */
    public static void actionStart(Context context,
                                   boolean isAddAccount,
                                   String phone,
                                   String verifyCode,
                                   ArrayList<McgjLoginDataBean.RegIdentitys> regIdentitysList,
                                   String reg_banner_img,
                                   int requestCode) {
        Intent intent = new Intent(context, V40Register1Activity.class);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(VERIFY_CODE_PARAMS, verifyCode);
        intent.putExtra(REG_BANNER_IMG_PARAMS, reg_banner_img);
        intent.putExtra(REG_IDENTITYS, regIdentitysList);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Sends an access token in place of a verify code, so registerAction adds accessToken to the
     * request and omits verify.
     */
    public static void actionStartFromFastLogin(Context context, boolean isAddAccount, String phone, String accessToken, ArrayList<McgjLoginDataBean.RegIdentitys> regIdentitysList, String reg_banner_img, int requestCode) {
        Intent intent = new Intent(context, V40Register1Activity.class);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra(REG_BANNER_IMG_PARAMS, reg_banner_img);
        intent.putExtra(REG_IDENTITYS, regIdentitysList);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Puts the same extras as actionStartFromFastLogin: add-account flag, phone, access token,
     * banner and identities.
     */
    public static void actionStartFastLogin(Context context, boolean isAddAccount, String phone, String accessToken, ArrayList<McgjLoginDataBean.RegIdentitys> regIdentitysList, String reg_banner_img, int requestCode) {
        Intent intent = new Intent(context, V40Register1Activity.class);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra(REG_BANNER_IMG_PARAMS, reg_banner_img);
        intent.putExtra(REG_IDENTITYS, regIdentitysList);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Request and result codes for callers; a successful registration finishes with
     * RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS (1002).
     */
    public static final int REQUEST_CODE_BACK_TO_INPUT_PHONE = 1000;
    public static final int RESULT_CODE_BACK_TO_INPUT_PHONE = 1001;
    public static final int RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS = 1002;


    /**
     * Region ids and name written by the picker callback in onCreate; cityid must be non-blank
     * before registerAction will submit.
     */
    public String provinceid = "";//省份id
    public String cityid = "";//地区id
    public String countyId = "";
    public String cityName = "";

    /**
     * Comma-joined identity values built in registerAction and sent as the identity parameter.
     */
    private String jiaoYiType = "";

    private String mAccessToken;
    private TextView phoneEditText;
    private String phone;
    TextView submitButton;

    private EditText nameEdit, pwdEdit, companyEdit;

    private TextView areaText;

    private boolean isAddAccount;
    private String verifyCode;
    private String reg_banner_img;
    RecyclerView tag_flow_layout;
    /**
     * Shared by the adapter and registerAction; selection state lives in each item's checked flag,
     * not in the adapter.
     */
    private List<McgjLoginDataBean.RegIdentitys> regIdentitysList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_register_1);

        // The back button just finishes, so no result is set and the caller sees the default
        // cancel result.
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .showBackButton(true)
                .setTitleContent("完善注册信息")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();

        // Must run before the lines below, which read phone and reg_banner_img and hand
        // regIdentitysList to the adapter.
        initData();

        phoneEditText = this.findViewById(R.id.phoneEditText);
        phoneEditText.setText(phone + "");

        bannerImg = this.findViewById(R.id.banner_img);
        // With no banner URL the image view is removed from layout entirely rather than left
        // blank.
        if (!TextUtils.isEmpty(reg_banner_img)) {
            Picasso.with(this).load(reg_banner_img).into(bannerImg);
            bannerImg.setVisibility(View.VISIBLE);
        } else {
            bannerImg.setVisibility(View.GONE);
        }

        //姓名
        nameEdit = findViewById(R.id.nameEdit);
        //设置密码
        pwdEdit = findViewById(R.id.pwdEdit);
        //公司名
        companyEdit = findViewById(R.id.companyEdit);
        //地区
        areaText = this.findViewById(R.id.areaText);
        RelativeLayout rl_area = this.findViewById(R.id.layout_area);

        rl_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the region picker through the router; the callback overwrites all four
                // region fields at once, so a later pick fully replaces an earlier one.
                com.lanvitor.android.router.core.Callable router = Router.parse("mcgj://open/registerProvince");
                router.call(V40Register1Activity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        provinceid = (String) map.get(PROVINCE_ID_PARAMS);
                        cityid = (String) map.get(CITY_ID_PARAMS);
                        countyId = (String) map.get(COUNTY_ID_PARAMS);
                        cityName = (String) map.get(ADDRESS_NAME_PARAMS);
                        areaText.setText(cityName);
                    }
                });

            }
        });

        tag_flow_layout = this.findViewById(R.id.identity_recycler_view);
        // The adapter is built over regIdentitysList itself, so toggling an item's flag and
        // calling notifyDataSetChanged is enough to redraw the choices.
        BaseQuickAdapter adapter = new BaseQuickAdapter<McgjLoginDataBean.RegIdentitys, BaseViewHolder>(R.layout.resiter_radiobutton_layout, regIdentitysList) {
            @Override
            protected void convert(BaseViewHolder helper, final McgjLoginDataBean.RegIdentitys identitys) {
                TextView item_txt = helper.getView(R.id.identity_txt);
                item_txt.setText(identitys.getName());
                if (identitys.isChecked()) {
                    Drawable drawable = V40Register1Activity.this.getResources().getDrawable(R.drawable.v40_publish_select_icon_on);
                    // setCompoundDrawables draws a drawable only within its bounds, so each icon
                    // is sized to a 14dp square before it is attached.
                    int d = SysUtils.Dp2Px(V40Register1Activity.this, 14);
                    drawable.setBounds(0, 0, d, d);
                    item_txt.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = V40Register1Activity.this.getResources().getDrawable(R.drawable.uncheck_icon);
                    int d = SysUtils.Dp2Px(V40Register1Activity.this, 14);
                    drawable.setBounds(0, 0, d, d);
                    item_txt.setCompoundDrawables(drawable, null, null, null);
                }

                // Selection rule: picking an unchecked normal item unchecks every item of the same
                // type and every "other" item; picking "other" clears everything first; tapping a
                // checked item just unchecks it. Example with A and B of type buy, C of type sell,
                // D other, where B and C are checked: tapping A unchecks B and leaves D off, keeps
                // C, then checks A.
                helper.itemView.setOnClickListener(v -> {
                    if (!identitys.isChecked()) {
                        if (!TextUtils.equals(identitys.getType(), "other")) {
                            for (McgjLoginDataBean.RegIdentitys vo : regIdentitysList) {
                                if (TextUtils.equals(identitys.getType(), vo.getType()) || TextUtils.equals(vo.getType(), "other")) {
                                    vo.setChecked(false);
                                }
                            }
                        } else {
                            for (McgjLoginDataBean.RegIdentitys vo : regIdentitysList) {
                                vo.setChecked(false);
                            }
                        }
                    }
                    // Runs for both branches, turning the tapped item on after the clearing above
                    // or off when it was already checked.
                    identitys.setChecked(!identitys.isChecked());
                    notifyDataSetChanged();
                });
            }
        };

        tag_flow_layout.setAdapter(adapter);


        itemCheckImg = this.findViewById(R.id.itemCheckImg);
        // isAgree starts false, so on first display this always takes the unchecked branch.
        if (isAgree) {
            itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
        } else {
            itemCheckImg.setImageResource(R.drawable.uncheck_icon);
        }
        TextView agreeTitle = this.findViewById(R.id.itemAgreeTitle);
        SpannableString spanString = new SpannableString("《用户协议》");
        SpannableString spanString2 = new SpannableString("《隐私政策》");
        UserAgreementAbleSpan userAgreementAbleSpan = new UserAgreementAbleSpan("《用户协议》", V40Register1Activity.this, agreeTitle);
        UserPolicyAbleSpan userPolicyAbleSpan = new UserPolicyAbleSpan("《用户协议》", V40Register1Activity.this, agreeTitle);
        // Range 0 to 6 covers every character of the six-character bracketed title, so the whole
        // title is tappable.
        spanString.setSpan(userAgreementAbleSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString2.setSpan(userPolicyAbleSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeTitle.setText("我已阅读并同意");
        agreeTitle.append(spanString);
        agreeTitle.append("与");
        agreeTitle.append(spanString2);
        agreeTitle.append("的全部内容");
        // Without LinkMovementMethod the clickable spans would render but not react to taps.
        agreeTitle.setMovementMethod(LinkMovementMethod.getInstance());

        RelativeLayout rl_argee = (RelativeLayout) this.findViewById(R.id.rl_argee);
        // submitButton is assigned further down, but this listener only runs on a tap after
        // onCreate has finished, so it is already set. The button's look and clickability are kept
        // in step with isAgree here and in the block below.
        rl_argee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAgree = !isAgree;
                if (isAgree) {
                    itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient1);
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    itemCheckImg.setImageResource(R.drawable.uncheck_icon);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient1);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }
            }
        });

        // Looked up after the agreement listener is registered; the initial state below mirrors
        // the same isAgree branches.
        submitButton = this.findViewById(R.id.submitButton);

        submitButton.setText("完成注册");
        if (isAgree) {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient1);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient1);
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecked here so a tap that still arrives while agreement is off does nothing.
                if (isAgree) {
                    // Each of the four views is asked to hide the soft keyboard before the dialogs
                    // or loading view appear.
                    InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm1 = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm1.isActive()) {
                        imm1.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm2 = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm2.isActive()) {
                        imm2.hideSoftInputFromWindow(pwdEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm3 = (InputMethodManager) companyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm3.isActive()) {
                        imm3.hideSoftInputFromWindow(companyEdit.getApplicationWindowToken(), 0);
                    }
                    // The phone check runs before registerAction because registerAction reads the
                    // phone from this view and does not validate it.
                    if (phoneEditText.getText().toString().length() <= 0) {
                        showDialog("请输入注册手机号");
                        return;
                    }
                    registerAction();
                }
            }
        });

    }

    /**
     * getSerializableExtra returns null when the extra is absent, which is why the copy is
     * guarded; the list field keeps its identity so the adapter stays attached to it.
     */
    private void initData() {
        phone = getIntent().getStringExtra(PHONE_PARAMS);
        verifyCode = getIntent().getStringExtra(VERIFY_CODE_PARAMS);
        mAccessToken = getIntent().getStringExtra("accessToken");
        reg_banner_img = getIntent().getStringExtra(REG_BANNER_IMG_PARAMS);
        isAddAccount = getIntent().getBooleanExtra(ADDACCOUNT_PARAMS, false);
        ArrayList<McgjLoginDataBean.RegIdentitys> arrayList = (ArrayList<McgjLoginDataBean.RegIdentitys>) getIntent().getSerializableExtra(REG_IDENTITYS);
        if (arrayList != null) {
            regIdentitysList.addAll(arrayList);
        }
    }

    /**
     * Field initializers run in textual order, so isSecond is already false here and isAgree
     * starts false.
     */
    private Boolean isAgree = isSecond;
    ImageView bannerImg, itemCheckImg;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; the two extras replace any
        // earlier picVerify and uuid.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String picVerify = data.getExtras().getString("picVerify");
                String uuid = data.getExtras().getString("uuid");

                this.picVerify = picVerify;
                this.uuid = uuid;

            }
        }
    }


    /**
     * Shows a one-button prompt whose close handler does nothing; any exception while showing it
     * is swallowed so a failed prompt never interrupts validation.
     */
    protected void showDialog(String msg) {
        try {
            XpopupUtils.showCommentDialog(this, "提示", msg, "确定", "", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a dialog: password present
     * and at least 6 characters, name at least 2, a city chosen, company at least 2, at least one
     * identity checked. Only then is the loading view shown and the request sent.
     */
    public void registerAction() {

        // The phone sent to the server is re-read from the view, replacing the value taken from
        // the intent.
        phone = phoneEditText.getText().toString();
        final String name = nameEdit.getText().toString();
        final String coname = companyEdit.getText().toString();

        pwd = pwdEdit.getText().toString();

        if (pwd.equals("")) {
            showDialog("登录密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            showDialog("登录密码至少6位");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showDialog("真实姓名不能为空");
            return;
        }
        if (name.length() < 2) {
            showDialog("真实姓名请输入2-16个字符");
            return;
        }

        if (this.cityid.trim().equals("")) {
            showDialog("工作地区不能为空");
            return;
        }

        if (TextUtils.isEmpty(coname)) {
            showDialog("所属公司不能为空");
            return;
        }
        if (coname.length() < 2) {
            showDialog("公司全称请输入2-50个字符");
            return;
        }

        // Required because an empty selection would produce an empty identity parameter.
        boolean hasCheck = false;
        for (McgjLoginDataBean.RegIdentitys identitys : regIdentitysList) {
            if (identitys.isChecked()) {
                hasCheck = true;
                break;
            }
        }
        if (!hasCheck) {
            showDialog("请选择贸易身份");
            return;
        }

        // Builds comma-joined lists of the checked items' values and names in list order. Example:
        // values 2 and 5 give "2,5," and the trailing comma is trimmed below to "2,5".
        StringBuilder value = new StringBuilder();
        StringBuilder textValue = new StringBuilder();
        for (McgjLoginDataBean.RegIdentitys identitys : regIdentitysList) {
            if (identitys.isChecked()) {
                value.append(identitys.getValue()).append(",");
                textValue.append(identitys.getName()).append(",");
            }
        }
        // The length check skips trimming when nothing was appended.
        if (value.length() > 1) {
            value.delete(value.length() - 1, value.length());
        }
        if (textValue.length() > 1) {
            textValue.delete(textValue.length() - 1, textValue.length());
        }
        HashMap<String, String> extraValues = new HashMap<>();
        extraValues.put("name", textValue.toString());
        this.jiaoYiType = value.toString();

        // Every exit from here on must hide this loading view, which both callbacks do first.
        showPageLoadingView("正在提交...");

        // c, m and type are fixed; name carries the phone number and title carries the real name.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "login");
        params.put("m", "register");
        params.put("type", "1");
        params.put("name", phone);
        params.put("pwd", pwd);
        params.put("title", name);
        params.put("provinceid", provinceid);
        params.put("cityid", cityid);
        params.put("countyid", countyId);
        // verify and accessToken are each sent only when present, matching whichever launcher was
        // used.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verify", verifyCode);
        }
        params.put("coname", coname);
        params.put("identity", jiaoYiType + "");
        if (!TextUtils.isEmpty(mAccessToken)) {
            params.put("accessToken", mAccessToken + "");
        }

        // Posts the parameters to login/Register; the first consumer gets the raw response text,
        // the second any error.
        McgjHttpRequestWithYilu.postFormEncryptJson("login/Register",
                params,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hidePageLoadingView();
                        // afterLoginSuccessfully catches its own exceptions, so the result is
                        // still set and the screen finished even if parsing or saving fails.
                        afterLoginSuccessfully(s);
                        setResult(RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        // A parse exception with error code 500 carries a JSON body whose msg is
                        // shown directly; every other error goes to the shared handler.
                        if (throwable instanceof McgjParseException) {
                            McgjParseException exception = (McgjParseException) throwable;
                            switch (exception.getErrorCode()) {
                                case "500":
                                    hidePageLoadingView();
                                    JSONObject jsonObject = new JSONObject(exception.getRequestResult());
                                    jsonObject.optJSONObject("data");
                                    showDialog(jsonObject.getString("msg"));

                                    return;
                            }
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    /**
     * Parses the response with fastjson; when data is missing it returns early and nothing is
     * saved, though the caller still finishes. Otherwise it stores the login data under the phone,
     * tells the SDK's account notifier about the logged-in account, calls the registered user
     * callback if one exists and opens the main screen.
     */
    private void afterLoginSuccessfully(String s) {
        try {
            com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(s);
            com.alibaba.fastjson.JSONObject dataJson = resultJson.getJSONObject("data");
            if (dataJson == null) {
                return;
            }
            LogUtils.v("Tracer", "aaaaaaaaa");
            // The data object is serialized back to text and parsed again to get a typed
            // McgjLoginDataBean.
            McgjLoginDataBean data = com.alibaba.fastjson.JSONObject.parseObject(resultJson.getJSONObject("data").toJSONString(), McgjLoginDataBean.class);
            McgjDataSdk.saveLoginData(data, phone);

            // Read after saveLoginData so the account info reflects the session just stored.
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);

            // The user interface hook is optional, so it is checked before loginSucc is called.
            if (McgjUserSdk.getsMcgjUserInterface() != null) {
                McgjUserSdk.getsMcgjUserInterface().loginSucc(data);
            }
            McgjRouterStartManager.startMainActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
