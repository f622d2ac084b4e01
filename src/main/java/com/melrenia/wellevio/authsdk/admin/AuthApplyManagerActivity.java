/*
 * Shows the company administrator application screen as a single list of rows, where each row's
 * key picks its layout. onCreate asks the presenter for the detail record.
 * requestApplyManagerDetailSuc then adds a header row, plus either an admin row or an upload-title
 * row, copies the list into mData and sets up the bottom button and phone footer from the status.
 * Tapping a picture row records which slot was tapped in imageAddType and offers view, camera or
 * album; onActivityResult stores the chosen file in LocalPath and starts an upload, and
 * uploadPicSuc writes the returned URLs into the matching row. The submit button calls
 * handleApplyManager, and applyManagerSuc closes the screen with RESULT_OK.
 */
package com.melrenia.wellevio.authsdk.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.melrenia.wellevio.authsdk.common.AuthMenDianCerificationDialog;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.mvp.interfaces.ApplyManagerContact;
import com.melrenia.wellevio.authsdk.mvp.presenter.ApplyManagerPresenterImpl;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.authsdk.utils.AuthFileUtils;
import com.melrenia.wellevio.authsdk.utils.AuthToastUtil;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.utils.AuthViewUtils;
import com.melrenia.wellevio.authsdk.utils.FileUtils;
import com.melrenia.wellevio.authsdk.utils.PreferencesUtils;
import com.melrenia.wellevio.authsdk.view.AuthRoundImageView;
import com.melrenia.wellevio.authsdk.view.picassoTransform.AuthCircleTransform;
import com.melrenia.wellevio.authsdk.view.picassoTransform.AuthRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the view side of the apply-manager contract. The getters getMangerPower,
 * getCompanyLicense, getPath and getImageType expose current screen state, while results come in
 * through the ...Suc callbacks and end().
 */
public class AuthApplyManagerActivity extends AuthBaseActivity implements
        ApplyManagerContact.IApplyManagerView {

    /**
     * Row keys (this and the STRING_ constants below) are compared with DetailBean.getK() in
     * getItemViewType to choose a layout; any other key maps to TYPE_ILLEGAL.
     */
    private static final String STRING_ADDRESS = "address";
    private static final String TAG = "AuthApplyManagerActivity";
    /**
     * Modes passed to showSheetDialog; each mode fixes which entries the sheet lists, and
     * therefore what the item index means in its click handler.
     */
    public static final int CHOOSE_TYPE_ZERO = 0;//0：仅查看大图

    public static final int CHOOSE_TYPE_ONE = 1;//1：拍照或相册
    public static final int CHOOSE_TYPE_TWO = 2;//2：查看大图、拍照或相册
    /**
     * Null until the first detail response arrives, then holds that response's service phone
     * value; it is overwritten on every later response.
     */
    public String SERVICE_PHONE_NUMBER;
    private static final int TYPE_HEADER_PROMPT_MSG = 0;//提示说明
    private static final int TYPE_COMPANY_NAME = 1;//公司名称
    private static final int TYPE_ADDRESS = 2;//公司地址
    private static final int TYPE_POSITION = 3;//职位
    private static final int TYPE_LIGHT_LINE = 4;//细分割线
    private static final int TYPE_WIDE_LINE = 5;//宽分割线
    private static final int TYPE_MANAGER_STRING = 6;//上传管理员认证（上传授权书的分割字符串）
    private static final int TYPE_MANAGER = 7;//授权书
    private static final int TYPE_POWER_OF_ATTORNEY = 8;//营业执照
    private static final int TYPE_FOOTER = 10;//管理员：
    private static final int TYPE_USERNAME = 11;//用户名

    /**
     * Returned for any unrecognised key. onCreateViewHolder returns an empty, zero-size holder
     * for it, and onBindViewHolder skips such holders.
     */
    private static final int TYPE_ILLEGAL = -1;//非法条目

    private static final String STRING_HEADER = "header";
    private static final String STRING_NAME = "name";
    private static final String STRING_POSITION = "position";
    private static final String STRING_AUTH_PHOTO = "auth_photo";
    private static final String STRING_BUSINESS_PHOTO = "business_photo";
    private static final String STRING_FOOTER = "footer";
    private static final String STRING_USERNAME = "username";
    /**
     * Key of the title row that requestApplyManagerDetailSuc builds locally and inserts directly
     * above the auth_photo row.
     */
    private static final String STRING_UPLOAD_POWER_OF_ATTORNEY = "string_upload_power_of_attorney";
    /**
     * onActivityResult tells the camera result (1001) from the album result (1002) by these values
     * and ignores any other request code.
     */
    public static final int REQUEST_CODE_TO_TAKE_PHOTO = 1001;
    public static final int REQUEST_CODE_TO_CHOOSE_PIC = 1002;


    /**
     * Assigned in initView; its inner RecyclerView's adapter is refreshed after each change to
     * mData.
     */
    private AuthRefreshRecyclerView mAuthRefreshRecyclerView;

    /**
     * Rows backing the adapter, in display order. The list is replaced wholesale in
     * requestApplyManagerDetailSuc and edited in place by uploadPicSuc, and each change is
     * followed by notifyDataSetChanged so adapter positions match the list.
     */
    private List<ApplyManagerDetailBean.DetailBean> mData = new ArrayList<>();
    private ApplyManagerContact.IApplyManagerPresenter iApplyManagerPresenter;

    /**
     * Absolute path of the last photo taken or picked, set in onActivityResult just before
     * handleUploadPic and exposed through getPath; null until the first successful capture or
     * pick.
     */
    private String LocalPath;
    /**
     * Which picture slot the user last tapped: 0 for the auth_photo row, 1 for the business_photo
     * row, -1 before any tap. It must survive the round trip to the camera or picker, because
     * uploadPicSuc and getImageType read it after the upload finishes. It is also kept in the
     * saved instance state.
     */
    private int imageAddType = -1;
    /**
     * File that the camera app writes into. It is created lazily once and reused for later
     * captures, and its path is saved in onSaveInstanceState so it can be rebuilt if the activity
     * is recreated while the camera is open.
     */
    private File mTmpFile;
    /**
     * Status from the last detail response, -1 before one arrives. It decides which sheet the
     * picture rows open, whether the header uses the two-line layout (2), and whether the phone
     * footer shows (3).
     */
    private int status = -1;


    /**
     * Restores the picture state, builds the list, then creates the presenter and requests the
     * detail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore before the first request so a camera or album result delivered after recreation
        // still finds its slot and file. Without this, imageAddType would be -1, getImageType
        // would return "" and uploadPicSuc would match no row.
        if (savedInstanceState != null) {
            imageAddType = savedInstanceState.getInt("imageAddType", -1);
            String tmpPath = savedInstanceState.getString("tmpFilePath");
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }
        setContentView(R.layout.auth_activity_apply_manager_layout);
        showBackButton();
        initView();
        // Must come after initView, because requestApplyManagerDetailSuc calls
        // notifyDataSetChanged on the adapter that initView installs.
        iApplyManagerPresenter = new ApplyManagerPresenterImpl(this);
        // The loading spinner shown next is hidden by end(), which calls disProgressLoading.
        iApplyManagerPresenter.handleRequestApplyManagerDetail("0");
        showProgressLoading("正在加载...");
        // Analytics event sent only when getFrom() returns "3"; the same check guards further
        // events in initListener and in the submit click.
        if(AuthUtils.getFrom().equals("3")){
            AuthUtils.getListener().MobStat("MCGJ_SQSSC_P");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Saves the picture slot and the camera file path so onCreate can restore them; the camera app
     * may run long enough for the system to recreate this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageAddType", imageAddType);
        if (mTmpFile != null) {
            outState.putString("tmpFilePath", mTmpFile.getAbsolutePath());
        }
    }


    /**
     * Configures the bottom action bar from status s. The bar is shown with footer text f and a
     * submit handler for status 0 and 2, and stays hidden for 1, 3, 4 and any other value.
     */
    private void initListener(int s, String f, String a) {
        final LinearLayout action_Ll = (LinearLayout) findViewById(R.id.layout_action);
        // Hide first so every status outside the 0/2 branch ends with the bar gone, even if this
        // runs again for a later response.
        action_Ll.setVisibility(View.GONE);

        switch (s) {
            case 0:
            case 2:
                action_Ll.setVisibility(View.VISIBLE);
                TextView footerButton = (TextView) findViewById(R.id.footerButton);
                footerButton.setText(f);
                // Submitting requires an auth_photo path first; after the checks it records
                // analytics for callers "1" and "3" and then asks the presenter to send the
                // application.
                footerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // TextUtils.isEmpty treats null like "", so a missing auth_photo row, or a
                        // row whose path is still unset, blocks submission with a toast.
                        if (TextUtils.isEmpty(getMangerPower())) {
                            AuthToastUtil.show(AuthApplyManagerActivity.this, "请上传管理员授权书照片");
                            return;
                        }
                        if (AuthUtils.getFrom().equals("1")) {
                            AuthUtils.getListener().MobStat("CH168_APP_WD_RZ_GSGLY_TJSQ");
                        }
                        if(AuthUtils.getFrom().equals("3")){
                            AuthUtils.getListener().MobStat("MCGJ_SQSSC_QRTJ_C");
                        }
                        // The result arrives in applyManagerSuc, and end() hides the spinner shown
                        // next.
                        iApplyManagerPresenter.handleApplyManager();
                        showProgressLoading("");
                    }
                });
                break;
            case 1:
            case 4:
                break;
            // Status 3 keeps the bar hidden and only records a page-view event for the "3" caller.
            case 3:
                action_Ll.setVisibility(View.GONE);
                if(AuthUtils.getFrom().equals("3")){
                    AuthUtils.getListener().MobStat("MCGJ_SQSSC_DETAIL_P");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Linear scan of mData for the first row keyed auth_photo. It returns that row's path, which
     * comes from the response or from uploadPicSuc, or "" if there is no such row. With duplicate
     * keys, only the first row counts.
     */
    @Override
    public String getMangerPower() {
        for (ApplyManagerDetailBean.DetailBean bean : mData) {
            if (TextUtils.equals(bean.getK(), STRING_AUTH_PHOTO)) {
                return bean.getPath();
            }
        }
        return "";
    }

    /**
     * Same scan as getMangerPower, but for the first business_photo row; returns "" if none
     * exists.
     */
    @Override
    public String getCompanyLicense() {
        for (ApplyManagerDetailBean.DetailBean bean : mData) {
            if (TextUtils.equals(bean.getK(), STRING_BUSINESS_PHOTO)) {
                return bean.getPath();
            }
        }
        return "";
    }

    /**
     * Returns LocalPath, the file most recently chosen in onActivityResult; null before any
     * choice.
     */
    @Override
    public String getPath() {
        return LocalPath;
    }

    /**
     * Hides whichever progress spinner is showing, whether it was started for loading, uploading
     * or submitting.
     */
    @Override
    public void end() {
        disProgressLoading();
    }


    /**
     * Builds the row list from the response and then replaces mData with it. The response's own
     * detail list is changed in place before it is copied, so the inserted rows become part of
     * bean.getDetail(). A null bean is ignored; a null detail list leaves mData empty after the
     * clear.
     */
    @Override
    public void requestApplyManagerDetailSuc(ApplyManagerDetailBean bean) {
        if (bean == null) return;
        // Stored before the adapter refresh below, because onBindViewHolder and the picture click
        // handlers read status.
        status = bean.getStatus();
        showTitle("管理员认证");
        SERVICE_PHONE_NUMBER = bean.getServiceTel();
        initListener(bean.getStatus(), bean.getFooter(), bean.getAlter());

        //增加一条提示说明。
        if (!TextUtils.isEmpty(bean.getHeader())) {
            // The header row carries the header text in V and the reject text in V1; the binder
            // uses V1 only when status is 2. It goes in at index 0 so it is always first, and it
            // is dropped when the detail list is null.
            ApplyManagerDetailBean.DetailBean headerMsg = new ApplyManagerDetailBean.DetailBean();
            headerMsg.setK(STRING_HEADER);
            headerMsg.setV(bean.getHeader());
            headerMsg.setV1(bean.getReject());
            if (bean.getDetail() != null) {
                bean.getDetail().add(0, headerMsg);
            }
        }

        // Status 4 appends a footer row at the end holding the admin's name in V and avatar URL in
        // Path; TYPE_FOOTER binds these.
        if (bean.getStatus() == 4) {
            //增加一条 管理员
            ApplyManagerDetailBean.AdminBean adminBean = bean.getAdmin();
            // The footer row's key must be STRING_FOOTER so getItemViewType maps it to
            // TYPE_FOOTER.
            ApplyManagerDetailBean.DetailBean managerMsg = new ApplyManagerDetailBean.DetailBean();
            managerMsg.setK(STRING_FOOTER);
            managerMsg.setT("公司管理员");
            managerMsg.setV(adminBean.getName());
            managerMsg.setPath(adminBean.getAvatar());
            if (bean.getDetail() != null) {
                bean.getDetail().add(managerMsg);
            }
        } else {
            //增加一条 上传管理员认证,在authPhoto上面

            if (bean.getDetail() != null) {
                // Title row for the auth photo upload: T is the section title and V is the link
                // text that opens the authorization download screen.
                ApplyManagerDetailBean.DetailBean detailBean = new ApplyManagerDetailBean.DetailBean();
                detailBean.setK(STRING_UPLOAD_POWER_OF_ATTORNEY);
                detailBean.setT("上传管理员证明");
                detailBean.setV("下载授权书");
                // Find the index of the auth_photo row. Example: after the header insert, keys
                // [header, name, address, position, auth_photo, business_photo] give i = 4, so the
                // new row lands at 4 and pushes auth_photo to 5, directly below it. Without an
                // auth_photo row, flag stays false and no title row is added.
                Boolean flag = false;
                int i = 0;
                for (ApplyManagerDetailBean.DetailBean detail : bean.getDetail()) {
                    if (TextUtils.equals(detail.getK(), STRING_AUTH_PHOTO)) {
                        flag = true;
                        break;
                    }
                    i++;
                }
                if (flag) {
                    bean.getDetail().add(i, detailBean);
                }
            }

        }

        // Replace rather than append, so a repeated detail response does not duplicate rows.
        if (!mData.isEmpty()) {
            mData.clear();
        }
        if (bean.getDetail() != null) {
            mData.addAll(bean.getDetail());
        }
        // A full refresh is used because the inserts above may shift the position of every row.
        mAuthRefreshRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();

        // The phone footer shows only for status 3 with non-empty footer tips. Every other case
        // hides it, so a later response can hide a footer shown by an earlier one.
        if (status == 3) {
            if (!TextUtils.isEmpty(bean.getFooter_tips())) {
                TextView phoneText = (TextView) findViewById(R.id.phoneText);
                phoneText.setVisibility(View.VISIBLE);
                // The tips text is followed by the phone line inside a blue font tag and parsed as
                // HTML; the click handler below passes the same phone line on.
                phoneText.setText(Html.fromHtml(bean.getFooter_tips() + "<font color=" + "\"#0055FF\">" + PreferencesUtils.getPhoneLine(this) + "</font>"));
                phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(AuthApplyManagerActivity.this, PreferencesUtils.getPhoneLine(AuthApplyManagerActivity.this));
                    }
                });
            } else {
                TextView phoneText = (TextView) findViewById(R.id.phoneText);
                phoneText.setVisibility(View.GONE);
            }
        } else {
            TextView phoneText = (TextView) findViewById(R.id.phoneText);
            phoneText.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the submit result as JSON. A non-empty "c" field is shown in a dialog, and the screen
     * closes with RESULT_OK only when that dialog's close action fires; otherwise it closes at
     * once with RESULT_OK. If result is not valid JSON, the exception is caught and the screen
     * stays open.
     */
    @Override
    public void applyManagerSuc(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (!TextUtils.isEmpty(obj.optString("c"))) {
                AuthMenDianCerificationDialog dialog = new AuthMenDianCerificationDialog(this, R.style.dialog, obj.optString("c"), "", false, "", "", new AuthMenDianCerificationDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                dialog.show();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the uploaded picture's URL (V), large URL (V_big) and path into the row chosen by
     * imageAddType: 0 picks auth_photo, 1 picks business_photo, and -1 updates nothing. Only the
     * first matching row changes. Setting V_big makes the next tap on that slot offer the
     * view-large option.
     */
    @Override
    public void uploadPicSuc(AuthComanyCerificationBean bean) {
        for (ApplyManagerDetailBean.DetailBean mBean : mData) {
            // && binds tighter than ||, so this reads (type 0 and auth_photo) or (type 1 and
            // business_photo), even though the second pair has no parentheses.
            if (
                    ((imageAddType == 0) && TextUtils.equals(mBean.getK(), STRING_AUTH_PHOTO)) ||
                            (imageAddType == 1) && TextUtils.equals(mBean.getK(), STRING_BUSINESS_PHOTO)
            ) {
                mBean.setV(bean.getUrl());
                mBean.setV_big(bean.getUrl_big());
                mBean.setPath(bean.getPath());
                break;
            }
        }
        mAuthRefreshRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    /**
     * Maps the current slot to a type string for uploads: 0 and 1 each get their own fixed value,
     * and any other slot gives "".
     */
    @Override
    public String getImageType() {
        if (imageAddType == 0) {
            return "shouquanshu";
        } else if (imageAddType == 1) {
            return "yingyezhizhao";
        } else {
            return "";
        }
    }

    /**
     * Sets up a linear list with pull and push refresh turned off. Its adapter reads mData
     * directly, so mData must only change together with a notifyDataSetChanged call.
     */
    private void initView() {
        mAuthRefreshRecyclerView = (AuthRefreshRecyclerView) findViewById(R.id.lst_data);
        mAuthRefreshRecyclerView.setPushRefreshEnable(false);
        mAuthRefreshRecyclerView.setPullRefreshEnable(false);
        mAuthRefreshRecyclerView.setLinearLayout();
        mAuthRefreshRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Several types share a layout. Company name, address, position and username rows
                // use one list layout, and the two picture types share another; onBindViewHolder
                // tells them apart.
                switch (viewType) {
                    case TYPE_HEADER_PROMPT_MSG:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_my_base_companycercification_header_warnning, parent);
                    case TYPE_COMPANY_NAME:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list, parent);
                    case TYPE_ADDRESS:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list, parent);
                    case TYPE_POSITION:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list, parent);
                    case TYPE_MANAGER_STRING:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list_01, parent);
                    case TYPE_MANAGER:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list_02, parent);
                    case TYPE_POWER_OF_ATTORNEY:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list_02, parent);
                    case TYPE_FOOTER:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list_04, parent);
                    case TYPE_USERNAME:
                        return ViewHolder.create(AuthApplyManagerActivity.this, R.layout.auth_item_apply_manager_list, parent);
                    default:
                        break;
                }
                View emptyView = new View(parent.getContext());
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (!(holder instanceof ViewHolder)) return;

                ViewHolder viewHolder = (ViewHolder) holder;
                ApplyManagerDetailBean.DetailBean bean = mData.get(position);

                // getItemViewType derives the type from the row key, so this type always matches
                // the row at mData.get(position).
                switch (holder.getItemViewType()) {
                    case TYPE_HEADER_PROMPT_MSG:
                        LinearLayout ll = (LinearLayout) viewHolder.getView(R.id.ll);
                        TextView warnningText = (TextView) viewHolder.getView(R.id.warnningText);
                        TextView warnningText2 = (TextView) viewHolder.getView(R.id.warnningText2);
                        TextView warnningText3 = (TextView) viewHolder.getView(R.id.warnningText3);
                        // Caller "3" always gets the single-line header. Other callers see the
                        // two-line layout, with header text in V and reject text from V1, only
                        // when status is 2.
                        if (AuthUtils.getFrom().equals("3")) {
                            ll.setVisibility(View.GONE);
                            warnningText.setVisibility(View.VISIBLE);
                            warnningText.setText(bean.getV());
                        } else {
                            if (status == 2) {
                                ll.setVisibility(View.VISIBLE);
                                warnningText.setVisibility(View.GONE);
                                warnningText2.setText(bean.getV());
                                warnningText3.setText(bean.getV1());
                            } else {
                                ll.setVisibility(View.GONE);
                                warnningText.setVisibility(View.VISIBLE);
                                warnningText.setText(bean.getV());
                            }
                        }
                        break;
                    case TYPE_COMPANY_NAME:
                        TextView companyNameKeyTv = (TextView) viewHolder.getView(R.id.company_name_key_tv);
                        companyNameKeyTv.setText(bean.getT());
                        TextView companyNameValueTv = (TextView) viewHolder.getView(R.id.company_name_value_tv);
                        companyNameValueTv.setText(bean.getV());
                        viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;
                    case TYPE_ADDRESS:
                        companyNameKeyTv = (TextView) viewHolder.getView(R.id.company_name_key_tv);
                        companyNameKeyTv.setText(bean.getT());
                        companyNameValueTv = (TextView) viewHolder.getView(R.id.company_name_value_tv);
                        companyNameValueTv.setText(bean.getV());
                        viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;
                    case TYPE_POSITION:
                        companyNameKeyTv = (TextView) viewHolder.getView(R.id.company_name_key_tv);
                        companyNameKeyTv.setText(bean.getT());
                        companyNameValueTv = (TextView) viewHolder.getView(R.id.company_name_value_tv);
                        companyNameValueTv.setText(bean.getV());
                        // The position row hides the thin divider that the name, address and
                        // username rows show; no row type here shows the wide divider.
                        viewHolder.getView(R.id.line).setVisibility(View.GONE);
                        viewHolder.getView(R.id.wide_line).setVisibility(View.GONE);
                        break;
                    case TYPE_MANAGER_STRING:
                        TextView textView = (TextView) viewHolder.getView(R.id.upload_manager_certify_tv);
                        textView.setText(bean.getT());

                        TextView downloadAuthBook_tv = (TextView) viewHolder.getView(R.id.download_auth_book_tv);
                        downloadAuthBook_tv.setText(bean.getV());
                        // Opens the authorization download screen; the link text is the V value
                        // set in requestApplyManagerDetailSuc.
                        downloadAuthBook_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AuthApplyManagerActivity.this, AuthApplyManagerDownloadAuthorizationActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case TYPE_MANAGER:
                        AuthRoundImageView authPhotoIcon = (AuthRoundImageView) viewHolder.getView(R.id.pay_final_money_icon);
                        // The left icon and its caption always show the bundled sample image, not
                        // the user's upload. Tapping either one opens that sample full-size
                        // through showPhotoViewDialog2, with a list holding the drawable id.
                        authPhotoIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_authorization));
                        authPhotoIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> iconArrays = new ArrayList<>();
                                iconArrays.add(R.drawable.pic_authorization);
                                AuthDialogUtils.showPhotoViewDialog2(AuthApplyManagerActivity.this, null, 0, iconArrays);
                            }
                        });
                        TextView paymentAmontTv = (TextView) viewHolder.getView(R.id.pay_final_money_tv);
                        paymentAmontTv.setText("授权书示例");
                        paymentAmontTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> iconArrays = new ArrayList<>();
                                iconArrays.add(R.drawable.pic_authorization);
                                AuthDialogUtils.showPhotoViewDialog2(AuthApplyManagerActivity.this, null, 0, iconArrays);
                            }
                        });
                        ImageView paymentPicAdd = (ImageView) viewHolder.getView(R.id.pay_final_money_add_iv);
                        // V holds the thumbnail URL. It is loaded resized to 72x54 dp, converted
                        // to pixels, and rounded by AuthRoundTransform; when V is empty nothing is
                        // loaded here.
                        if (!TextUtils.isEmpty(bean.getV())) {
                            Picasso.with(AuthApplyManagerActivity.this).load(bean.getV())
                                    .resize(AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 72), AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 54))
                                    .transform(new AuthRoundTransform())
                                    .into(paymentPicAdd);
                        }

                        // Sets imageAddType to 0 before any dialog, so the later upload result
                        // lands in the auth_photo row. With a large URL, status 1 or 3 allows only
                        // viewing, status 0 or 2 allows viewing or replacing, and any other status
                        // shows no sheet. Without a large URL, the sheet always offers camera or
                        // album. The captured bean is the same object that uploadPicSuc updates,
                        // so its new V_big is seen even before a rebind.
                        viewHolder.getView(R.id.pay_final_money_add_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imageAddType = 0;
                                if (!TextUtils.isEmpty(bean.getV_big())) {
                                    if (status == 1 || status == 3) {
                                        showSheetDialog(CHOOSE_TYPE_ZERO, bean.getV_big());
                                    } else if (status == 0 || status == 2) {
                                        showSheetDialog(CHOOSE_TYPE_TWO, bean.getV_big());
                                    }
                                } else {
                                    showSheetDialog(CHOOSE_TYPE_ONE, null);
                                }
                            }
                        });
                        break;
                    case TYPE_POWER_OF_ATTORNEY:
                        AuthRoundImageView paymentIcon = (AuthRoundImageView) viewHolder.getView(R.id.pay_final_money_icon);
                        paymentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_business_licence));
                        paymentIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> iconArrays = new ArrayList<>();
                                iconArrays.add(R.drawable.icon_business_licence);
                                AuthDialogUtils.showPhotoViewDialog2(AuthApplyManagerActivity.this, null, 0, iconArrays);
                            }
                        });
                        paymentAmontTv = (TextView) viewHolder.getView(R.id.pay_final_money_tv);
                        paymentAmontTv.setText("营业执照示例");
                        paymentAmontTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> iconArrays = new ArrayList<>();
                                iconArrays.add(R.drawable.icon_business_licence);
                                AuthDialogUtils.showPhotoViewDialog2(AuthApplyManagerActivity.this, null, 0, iconArrays);
                            }
                        });
                        paymentPicAdd = (ImageView) viewHolder.getView(R.id.pay_final_money_add_iv);
                        if (!TextUtils.isEmpty(bean.getV())) {
                            // Same load as the auth photo row, except this one also center-crops
                            // the image to fill the 72x54 dp box before rounding.
                            Picasso.with(AuthApplyManagerActivity.this).load(bean.getV())
                                    .resize(AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 72), AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 54))
                                    .centerCrop()
                                    .transform(new AuthRoundTransform())
                                    .into(paymentPicAdd);

                        }

                        // Same decision as the auth photo slot, but sets imageAddType to 1, so the
                        // upload result goes to the business_photo row.
                        viewHolder.getView(R.id.pay_final_money_add_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imageAddType = 1;
                                if (!TextUtils.isEmpty(bean.getV_big())) {
                                    if (status == 1 || status == 3) {
                                        showSheetDialog(CHOOSE_TYPE_ZERO, bean.getV_big());
                                    } else if (status == 0 || status == 2) {
                                        showSheetDialog(CHOOSE_TYPE_TWO, bean.getV_big());
                                    }
                                } else {
                                    showSheetDialog(CHOOSE_TYPE_ONE, null);
                                }
                            }
                        });
                        break;
                    case TYPE_FOOTER:
                        TextView companyManagerTv = (TextView) viewHolder.getView(R.id.company_manager_tv);
                        companyManagerTv.setText(bean.getT());

                        TextView managerNameTv = (TextView) viewHolder.getView(R.id.manager_name_tv);
                        managerNameTv.setText(bean.getV());

                        ImageView managerAvatarIv = (ImageView) viewHolder.getView(R.id.manager_avatar_iv);
                        // The avatar URL comes from the admin's Path, is resized to 48x48 dp and
                        // is cropped to a circle.
                        if (!TextUtils.isEmpty(bean.getPath())) {
                            Picasso.with(AuthApplyManagerActivity.this).load(bean.getPath())
                                    .resize(AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 48), AuthViewUtils.dip2px(AuthApplyManagerActivity.this, 48))
                                    .transform(new AuthCircleTransform())
                                    .into(managerAvatarIv);
                        }
                        break;
                    case TYPE_USERNAME:
                        companyNameKeyTv = (TextView) viewHolder.getView(R.id.company_name_key_tv);
                        companyNameKeyTv.setText(bean.getT());

                        companyNameValueTv = (TextView) viewHolder.getView(R.id.company_name_value_tv);
                        companyNameValueTv.setText(bean.getV());
                        viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.wide_line).setVisibility(View.GONE);
                    default:
                        break;
                }
            }

            // Maps each row key to its type by exact, case-sensitive comparison. For example, key
            // "business_photo" gives 8. A null key matches none of these non-null constants and
            // gives TYPE_ILLEGAL.
            @Override
            public int getItemViewType(int position) {
                ApplyManagerDetailBean.DetailBean bean = mData.get(position);
                if (TextUtils.equals(bean.getK(), STRING_HEADER)) {
                    return TYPE_HEADER_PROMPT_MSG;
                } else if (TextUtils.equals(bean.getK(), STRING_NAME)) {
                    return TYPE_COMPANY_NAME;
                } else if (TextUtils.equals(bean.getK(), STRING_ADDRESS)) {
                    return TYPE_ADDRESS;
                } else if (TextUtils.equals(bean.getK(), STRING_POSITION)) {
                    return TYPE_POSITION;
                } else if (TextUtils.equals(bean.getK(), STRING_USERNAME)) {
                    return TYPE_USERNAME;
                } else if (TextUtils.equals(bean.getK(), STRING_UPLOAD_POWER_OF_ATTORNEY)) {
                    return TYPE_MANAGER_STRING;
                } else if (TextUtils.equals(bean.getK(), STRING_AUTH_PHOTO)) {
                    return TYPE_MANAGER;
                } else if (TextUtils.equals(bean.getK(), STRING_BUSINESS_PHOTO)) {
                    return TYPE_POWER_OF_ATTORNEY;
                } else if (TextUtils.equals(bean.getK(), STRING_FOOTER)) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_ILLEGAL;
                }
            }


            // Row count follows mData directly, so the list stays empty until the first detail
            // response.
            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Builds a list dialog whose entries depend on the mode, then matches the chosen index against
     * that mode's order. For CHOOSE_TYPE_TWO, camera is index 1 and album index 2; for
     * CHOOSE_TYPE_ONE they are 0 and 1. bigPicUrl is used only by the view-large entry, and an
     * unknown mode shows nothing.
     */
    private void showSheetDialog(int chooseZoomBigType, String bigPicUrl) {
        switch (chooseZoomBigType) {
            case CHOOSE_TYPE_ZERO:
                // Splitting a string that has no comma yields a one-element array, so this sheet
                // has only the view entry, at index 0.
                String[] a = "查看大图".split(",");
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setItems(a, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showLargePic(bigPicUrl);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The cancel handler is empty; AlertDialog dismisses itself when a button is
                // clicked.
                builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder3.create().show();
                break;

            case CHOOSE_TYPE_ONE:
                String[] texts2 = "拍照,相册".split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(texts2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showCameraAction();
                                break;
                            case 1:
                                // The album goes through photoDo with REQUEST_CODE_TO_CHOOSE_PIC;
                                // onActivityResult expects that request to return the chosen paths
                                // under the "select_result" extra.
                                photoDo(REQUEST_CODE_TO_CHOOSE_PIC, 1);
                                break;
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();

                break;
            case CHOOSE_TYPE_TWO:
                String[] texts = "查看大图,拍照,相册".split(",");
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showLargePic(bigPicUrl);
                                break;
                            case 1:
                                showCameraAction();
                                break;
                            case 2:
                                photoDo(REQUEST_CODE_TO_CHOOSE_PIC, 1);
                                break;
                        }
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder2.create().show();
                break;
        }
    }

    /**
     * Makes sure a temp file exists. Once the camera permission callback succeeds, it launches the
     * image capture intent with that file's URI as EXTRA_OUTPUT, so the full-size photo is written
     * there rather than returned in the result Intent.
     */
    private void showCameraAction() {
        // The existing file is reused, so each new capture targets the same path, which also keeps
        // the path saved in instance state valid.
        if (mTmpFile == null) {
            mTmpFile = FileUtils.createTmpFile(this);
        }
        PermissionCheckUtil.checkSystemCameraAndStart(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; in that
                // case a toast is shown instead of starting anything.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, AuthFileUtils.getFileUri(AuthApplyManagerActivity.this, mTmpFile));
                    startActivityForResult(intent, REQUEST_CODE_TO_TAKE_PHOTO);
                } else {
                    AuthToastUtil.show(AuthApplyManagerActivity.this, "启动摄像头失败");
                }
            }
        });
    }

    /**
     * Wraps the single URL in a list and opens the photo viewer at index 0.
     */
    private void showLargePic(String bigPic) {
        ArrayList<String> photoUrls = new ArrayList<>();
        photoUrls.add(bigPic);
        AuthDialogUtils.showPhotoViewDialog(AuthApplyManagerActivity.this, null, 0, photoUrls);
    }

    /**
     * Both success paths store the chosen file in LocalPath, show the upload spinner and start the
     * upload; which row gets the result is decided later by imageAddType, not here. Cancelled
     * results and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The camera writes its image into mTmpFile, not into the result Intent, so data is
            // not read on this path.
            if (null != mTmpFile) {
                LocalPath = mTmpFile.getAbsolutePath();
                showProgressLoading("正在上传");
                iApplyManagerPresenter.handleUploadPic();

            }
        } else if (requestCode == REQUEST_CODE_TO_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
            // Only the first selected path is used, and an empty list starts no upload.
            ArrayList<String> pics = data.getStringArrayListExtra("select_result");
            if (pics.size() > 0) {
                LocalPath = pics.get(0);
                showProgressLoading("正在上传");
                iApplyManagerPresenter.handleUploadPic();

            }

        }
    }
}
