/*
 * Shows a read-only detail list for an administrator application, built from a presenter's detail
 * response. onCreate sets up the list, asks the presenter for details with the argument "1" and
 * shows a loading indicator. requestApplyManagerDetailSuc records the status and service phone,
 * prepends a header row, appends an admin footer row when the status is 4, copies the rows into
 * mData and sets the phone tip. The adapter turns each row's key string into a view type, which
 * picks both the layout and how the row is bound. applyManagerSuc shows a dialog and then finishes
 * with RESULT_OK, while the form getters return empty strings on this screen.
 */
package com.melrenia.wellevio.authsdk.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.adapter.recyclerview.AuthRefreshRecyclerView;
import com.wellevio.paybag.adapter.ViewHolder;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerContact;
import com.melrenia.wellevio.authsdk.mvp.presenter.ApplyManagerPresenterImpl;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.utils.AuthViewUtils;
import com.melrenia.wellevio.authsdk.utils.PreferencesUtils;
import com.melrenia.wellevio.authsdk.view.picassoTransform.AuthCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AuthApplyManagerNoAdminActivity extends AuthBaseActivity implements ApplyManagerContact.IApplyManagerView {
    private static final String TAG = "AuthApplyManagerActivity";

    /**
     * View types returned by getItemViewType; TYPE_ILLEGAL covers any key that matches none of the
     * strings below and gets an empty placeholder view.
     */
    private static final int TYPE_ILLEGAL = -1;
    private static final int TYPE_HEADER_PROMPT_MSG = 0;
    private static final int TYPE_COMPANY_NAME = 1;
    private static final int TYPE_ADDRESS = 2;
    private static final int TYPE_POSITION = 3;
    private static final int TYPE_LIGHT_LINE = 4;
    private static final int TYPE_WIDE_LINE = 5;
    private static final int TYPE_FOOTER = 10;
    private static final int TYPE_USERNAME = 11;

    /**
     * Row keys compared with DetailBean.getK(); the header and footer keys are assigned to rows
     * built in this class, while the others must come from the fetched detail rows.
     */
    private static final String STRING_HEADER = "header";
    private static final String STRING_NAME = "name";
    private static final String STRING_ADDRESS = "address";
    private static final String STRING_POSITION = "position";
    private static final String STRING_USERNAME = "username";
    private static final String STRING_FOOTER = "footer";


    private AuthRefreshRecyclerView mAuthRefreshRecyclerView;

    /**
     * Backing list for the adapter, filled in place on each successful load.
     */
    private List<ApplyManagerDetailBean.DetailBean> mData = new ArrayList<>();

    private ApplyManagerContact.IApplyManagerPresenter iApplyManagerPresenter;

    /**
     * -1 until a load succeeds; the header row binding reads it, with 2 showing the two-line
     * layout and 0 the red background.
     */
    private int status = -1;
    /**
     * Set from getServiceTel on each successful load.
     */
    public String SERVICE_PHONE_NUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_activity_apply_manager_layout);

        showBackButton();

        initView();

        iApplyManagerPresenter = new ApplyManagerPresenterImpl(this);
        // Only the "1" argument is passed; the reply arrives through requestApplyManagerDetailSuc
        // and end.
        iApplyManagerPresenter.handleRequestApplyManagerDetail("1");


        showProgressLoading("正在加载...");

        // The statistics event is sent only when getFrom returns "3".
        if (AuthUtils.getFrom().equals("3")){
            AuthUtils.getListener().MobStat("MCGJ_SQSSC_DETAIL_P");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void requestApplyManagerDetailSuc(ApplyManagerDetailBean applyManagerDetailBean) {
        // A null response leaves the list and status unchanged.
        if (applyManagerDetailBean != null){
            status = applyManagerDetailBean.getStatus();
            if (applyManagerDetailBean.getStatus() == 4) {
                showTitle("管理员认证");
            } else {
                showTitle("管理员认证");
            }
            SERVICE_PHONE_NUMBER = applyManagerDetailBean.getServiceTel();
            // The header row is inserted at index 0 only when the header text is non-empty and the
            // detail list exists; it carries the header in v and the reject text in v1, and v1 is
            // shown only when status is 2.
            if (!TextUtils.isEmpty(applyManagerDetailBean.getHeader())) {
                ApplyManagerDetailBean.DetailBean bean = new ApplyManagerDetailBean.DetailBean();
                bean.setK(STRING_HEADER);
                bean.setV(applyManagerDetailBean.getHeader());
                bean.setV1(applyManagerDetailBean.getReject());

                if (applyManagerDetailBean.getDetail() != null){
                    applyManagerDetailBean.getDetail().add(0, bean);
                }
            }
            // For status 4 an admin row is added at the end, carrying a fixed title, the admin's
            // name and the avatar path that the footer binding loads.
            if (applyManagerDetailBean.getStatus() == 4 && applyManagerDetailBean.getDetail() != null){
                ApplyManagerDetailBean.AdminBean adminBean = applyManagerDetailBean.getAdmin();

                ApplyManagerDetailBean.DetailBean bean = new ApplyManagerDetailBean.DetailBean();
                bean.setK(STRING_FOOTER);
                bean.setT("公司管理员");
                bean.setV(adminBean.getName());
                bean.setPath(adminBean.getAvatar());

                applyManagerDetailBean.getDetail().add(bean);
            }
            // Clearing before adding replaces old rows, so repeated loads do not duplicate them.
            if (!mData.isEmpty()){
                mData.clear();
            }
            if (applyManagerDetailBean.getDetail() != null) {
                mData.addAll(applyManagerDetailBean.getDetail());
            }

            mAuthRefreshRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();

            //set phone number to dial
            if (!TextUtils.isEmpty(applyManagerDetailBean.getFooter_tips())){
                // The tip is followed by the stored phone line in blue, parsed as HTML; a tap
                // checks call permission and dials that same stored number, not getServiceTel.
                TextView textView = (TextView) findViewById(R.id.phoneText);
                textView.setVisibility(View.VISIBLE);
                textView.setText(Html.fromHtml(applyManagerDetailBean.getFooter_tips() + "<font color=\"#0055FF\">" + PreferencesUtils.getPhoneLine(this) + "</font>"));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthApplyManagerNoAdminActivity activity = AuthApplyManagerNoAdminActivity.this;
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, PreferencesUtils.getPhoneLine(activity));
                    }
                });
            } else {
                // With no tip text, the phone line is hidden.
                TextView textView = (TextView) findViewById(R.id.phoneText);
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyManagerSuc(String dialog) {
        // An empty server message falls back to the default text; closing the dialog sets
        // RESULT_OK and finishes this screen.
        showDialog("申请已提交", TextUtils.isEmpty(dialog) ? "管理员申请已提交，我们会尽快审核您的认证信息" : dialog, new OnCallBackListener() {
            @Override
            public void onCallBack() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void uploadPicSuc(AuthComanyCerificationBean companyCerificationDetailBean) {

    }

    /**
     * This screen provides no form values, so this getter and the three below return empty
     * strings.
     */
    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getCompanyLicense() {
        return "";
    }

    @Override
    public String getImageType() {
        return "";
    }

    @Override
    public String getMangerPower() {
        return "";
    }

    private void initView() {
        mAuthRefreshRecyclerView = (AuthRefreshRecyclerView) findViewById(R.id.lst_data);
        // Both pull and push refresh are turned off, so the list changes only through
        // requestApplyManagerDetailSuc.
        mAuthRefreshRecyclerView.setPushRefreshEnable(false);
        mAuthRefreshRecyclerView.setPullRefreshEnable(false);
        mAuthRefreshRecyclerView.setLinearLayout();
        mAuthRefreshRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Company name, address, position and username rows share one layout; the header
                // and footer each have their own. Any other type gets a bare View in an anonymous
                // holder, which onBindViewHolder skips.
                RecyclerView.ViewHolder holder = null;
                switch (viewType) {
                    case TYPE_COMPANY_NAME:
                    case TYPE_ADDRESS:
                    case TYPE_POSITION:
                        holder = ViewHolder.create(AuthApplyManagerNoAdminActivity.this, R.layout.auth_item_apply_manager_list, parent);
                        break;

                    case TYPE_HEADER_PROMPT_MSG:
                        holder = ViewHolder.create(AuthApplyManagerNoAdminActivity.this, R.layout.auth_my_base_companycercification_header_warnning, parent);
                        break;

                    case TYPE_FOOTER:
                        holder = ViewHolder.create(AuthApplyManagerNoAdminActivity.this, R.layout.auth_item_apply_manager_list_04, parent);
                        break;
                    case TYPE_USERNAME:
                        holder = ViewHolder.create(AuthApplyManagerNoAdminActivity.this, R.layout.auth_item_apply_manager_list, parent);
                        break;
                    default:
                        holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                        break;
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // Skips binding for rows that have no layout of their own.
                if (!(holder instanceof ViewHolder)) return;
                ViewHolder holder1 = (ViewHolder) holder;
                // Position indexes mData directly; getItemCount returns the same list's size, so
                // positions stay in range.
                ApplyManagerDetailBean.DetailBean data = mData.get(position);
                int viewType = holder.getItemViewType();
                switch (viewType) {
                    case TYPE_COMPANY_NAME:
                        ((TextView) holder1.getView(R.id.company_name_key_tv)).setText(data.getT());
                        ((TextView) holder1.getView(R.id.company_name_value_tv)).setText(data.getV());
                        // Name and address rows show the thin divider line; the position row below
                        // hides both lines.
                        holder1.getView(R.id.line).setVisibility(View.VISIBLE);
                        holder1.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;

                    case TYPE_ADDRESS:
                        ((TextView) holder1.getView(R.id.company_name_key_tv)).setText(data.getT());
                        ((TextView) holder1.getView(R.id.company_name_value_tv)).setText(data.getV());
                        holder1.getView(R.id.line).setVisibility(View.VISIBLE);
                        holder1.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;

                    case TYPE_POSITION:
                        ((TextView) holder1.getView(R.id.company_name_key_tv)).setText(data.getT());
                        ((TextView) holder1.getView(R.id.company_name_value_tv)).setText(data.getV());
                        holder1.getView(R.id.line).setVisibility(View.GONE);
                        holder1.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;

                    case TYPE_HEADER_PROMPT_MSG:
                        TextView warnningTV1    = ((TextView) holder1.getView(R.id.warnningText));
                        TextView warnningTV2    = ((TextView) holder1.getView(R.id.warnningText2));
                        TextView warnningTV3    = ((TextView) holder1.getView(R.id.warnningText3));
                        LinearLayout linearLayout = ((LinearLayout) holder1.getView(R.id.ll));
                        // Status 2 shows the two-line block with v and v1 and hides the single
                        // line; any other status shows v in the single line.
                        if (status == 2){
                            linearLayout.setVisibility(View.VISIBLE);
                            warnningTV1.setVisibility(View.GONE);

                            warnningTV2.setText(data.getV());
                            warnningTV3.setText(data.getV1());
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            warnningTV1.setVisibility(View.VISIBLE);

                            warnningTV1.setText(data.getV());
                        }

                         // Status 0 gets the red background and tip font color; every other status
                         // gets the normal background and blue text.
                         if (status == 0){
                             holder1.getView(R.id.layout).setBackgroundResource(R.color.auth_base_tips_background_red);
                             warnningTV1.setTextColor(getResources().getColor(R.color.auth_tips_font));
                         } else {
                             holder1.getView(R.id.layout).setBackgroundResource(R.color.auth_base_tips_background);
                             warnningTV1.setTextColor(getResources().getColor(R.color.common_blue));
                         }
                        break;

                    case TYPE_FOOTER:
                        ((TextView) holder1.getView(R.id.company_manager_tv)).setText(data.getT());
                        ((TextView) holder1.getView(R.id.manager_name_tv)).setText(data.getV());

                        ImageView imageView = (ImageView) holder1.getView(R.id.manager_avatar_iv);

                        // The avatar is loaded only when a path exists, resized to a 48 dp square
                        // and cropped to a circle.
                        if (!TextUtils.isEmpty(data.getPath())) {
                            Picasso.with(AuthApplyManagerNoAdminActivity.this)
                                    .load(data.getPath())
                                    .resize(AuthViewUtils.dip2px(AuthApplyManagerNoAdminActivity.this, 48), AuthViewUtils.dip2px(AuthApplyManagerNoAdminActivity.this, 48))
                                    .transform(new AuthCircleTransform()).into(imageView);
                        }
                        break;
                    case TYPE_USERNAME:
                        ((TextView) holder1.getView(R.id.company_name_key_tv)).setText(data.getT());
                        ((TextView) holder1.getView(R.id.company_name_value_tv)).setText(data.getV());
                        holder1.getView(R.id.line).setVisibility(View.VISIBLE);
                        holder1.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public int getItemViewType(int position) {
                ApplyManagerDetailBean.DetailBean data = mData.get(position);

                // TextUtils.equals also accepts a null key, which matches nothing and falls
                // through to TYPE_ILLEGAL. For example, key "address" gives 2 and the shared
                // list-item layout, while key "other" gives -1 and an empty view.
                if (TextUtils.equals(data.getK(), STRING_HEADER)) {
                    return TYPE_HEADER_PROMPT_MSG;
                }

                if (TextUtils.equals(data.getK(), STRING_NAME)) {
                    return TYPE_COMPANY_NAME;
                }

                if (TextUtils.equals(data.getK(), STRING_ADDRESS)) {
                    return TYPE_ADDRESS;
                }
                if (TextUtils.equals(data.getK(), STRING_POSITION)) {
                    return TYPE_POSITION;
                }
                if (TextUtils.equals(data.getK(), STRING_USERNAME)) {
                    return TYPE_USERNAME;
                }
                if (TextUtils.equals(data.getK(), STRING_FOOTER)) {
                    return TYPE_FOOTER;
                }

                return TYPE_ILLEGAL;
            }

            @Override
            public int getItemCount() {
                // Header and footer rows are part of mData, so they are counted here as well.
                return mData.size();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No request codes are handled here beyond the superclass call.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
