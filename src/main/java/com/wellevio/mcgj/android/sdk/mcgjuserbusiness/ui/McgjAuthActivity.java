/*
 * Shows an account-verification screen with three cards (personal identity, store, administrator)
 * and a bottom action, all rebuilt from a UserAuthBean that the presenter fetches each time the
 * activity resumes. onCreate reads the fromType and jumpIndex extras, sets up either an immersive
 * header (fromType 0) or a standard title bar (any other value), binds the views and attaches the
 * presenter. onResume calls getData, and the presenter answers through requsetUserAuthData, which
 * stores the bean and redraws every section. Card clicks start verification activities for a
 * result, so coming back resumes this screen and triggers a fresh fetch. fromType is shared by
 * most methods and decides layout, analytics event names and which variants of the cards and
 * bottom area appear.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserAuthBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter.UserPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.McgjUserUtils;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerNoAdminActivity;
import com.melrenia.wellevio.authsdk.mendian.AuthMenDianAuthenticationActivity;
import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;

/**
 * Acts as the presenter's view, which receives data, success and loading callbacks, and as the
 * click listener for the bottom button and the back image.
 */
public class McgjAuthActivity extends McgjBaseActivity implements UserContact.View, View.OnClickListener {
    private View rootView;
    /**
     * 0 when the extra is absent, which is the immersive entry with the bottom open button; any
     * nonzero value selects the title-bar mode.
     */
    private int fromType;
    private UserPresenterImpl presenter;
    private LinearLayout user_auth_title_lv;
    private Button user_auth_bottom_button;
    private LinearLayout user_auth_person_lv;
    private LinearLayout user_auth_company_lv;
    private LinearLayout user_auth_admin_lv;
    /**
     * Replaced on every presenter data callback; each card builder reads it when it runs.
     */
    private UserAuthBean authBean;
    private TextView user_auth_bottom_text;
    /**
     * Request codes for the personal, store and administrator flows: 1001, 1002 and 1003.
     */
    private static final int PERSONREQ_CODE = 1001;
    private static final int COMPANY_CODE = PERSONREQ_CODE + 1;
    private static final int ADMIN_CODE = COMPANY_CODE + 1;
    /**
     * -1 when the extra is absent; 0 makes onCreate open the personal verification screen at once.
     */
    private int jumpIndex = -1;

    /**
     * Adds no extra, so the screen opens with fromType 0 in immersive mode.
     */
    public static void goTo(Context context) {
        Intent intent = new Intent(context, McgjAuthActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any nonzero fromType gives the title-bar layout and hides the bottom open button.
     */
    public static void goTo(Context context, int fromType) {
        Intent intent = new Intent(context, McgjAuthActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromType = getIntent().getIntExtra("fromType", 0);
        jumpIndex = getIntent().getIntExtra("jumpIndex", -1);

        // Inflated by hand before setContentView because showView needs rootView both for the
        // title builder and for setFitsSystemWindows.
        rootView = View.inflate(this, R.layout.user_auth_activity, null);
        // The page-view event name depends on the entry mode, and the click events below follow
        // the same split.
        if (fromType == 0) {
            MobStat.onEvent("MCGJ_RENZHENG1_P");
        } else {
            MobStat.onEvent("MCGJ_RENZHENG2_P");
        }

        // initView only changes window flags. showView has to run after setContentView because it
        // calls findViewById on the activity, which finds nothing before content is set.
        initView();
        setContentView(rootView);
        showView();

        // These fields are bound after showView, which does not use them. requsetUserAuthData must
        // not arrive before this point, which holds because the fetch only starts in onResume.
        user_auth_bottom_button = findViewById(R.id.user_auth_bottom_button);
        user_auth_person_lv = findViewById(R.id.user_auth_person_lv);
        user_auth_company_lv = findViewById(R.id.user_auth_company_lv);
        user_auth_admin_lv = findViewById(R.id.user_auth_admin_lv);
        user_auth_bottom_text = findViewById(R.id.user_auth_bottom_text);
        user_auth_bottom_button.setOnClickListener(this);
        findViewById(R.id.user_auth_back_img).setOnClickListener(this);

        // Created here, before onResume calls getData, so the presenter exists for the first
        // fetch.
        presenter = new UserPresenterImpl();
        presenter.onAttachView(this);

        // Deep-link style jump: with jumpIndex 0 the personal flow starts over this screen at
        // once. When it returns, onResume reloads the data.
        if (jumpIndex == 0) {
            Intent intent = new Intent(this, AuthPersonalRengZhengCardActivity.class);
            startActivityForResult(intent, PERSONREQ_CODE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after every launched verification activity returns, so
        // the cards always reflect the latest server state.
        getData();
    }

    private void getData() {
        // Hidden again by requsetUserAuthData on data, or by closeLoading when the presenter ends
        // without data.
        showPageLoadingView(null);
        presenter.getUserAuthInfo();
    }

    @Override
    public void requsetUserAuthData(UserAuthBean bean) {
        hidePageLoadingView();
        this.authBean = bean;
        initPersonView();
        initCompanyView();
        initAdminView();
        initBottomView();
    }

    /**
     * Three outcomes. When fromType is nonzero, a tips text replaces the button. When fromType is
     * 0, the user is a manager and manager.isRelieve is 1, the tips text is shown as well.
     * Otherwise the button shows and is enabled only when isClick is nonzero. Example: fromType 0,
     * isManager 1, isRelieve 0, isClick 0 gives a visible but disabled button.
     */
    private void initBottomView() {
        if (authBean == null) {
            return;
        }
        if (fromType != 0) {
            user_auth_bottom_button.setVisibility(View.GONE);
            user_auth_bottom_text.setVisibility(View.VISIBLE);
            McgjUserUtils.setAuthTextViewTips(this, user_auth_bottom_text, "");
            return;
        }
        if (authBean.getManager() != null && authBean.getIsManager() != 0 && authBean.getManager().getIsRelieve() == 1) {
            user_auth_bottom_text.setVisibility(View.VISIBLE);
            user_auth_bottom_button.setVisibility(View.GONE);
            McgjUserUtils.setAuthTextViewTips(this, user_auth_bottom_text, "");
            return;
        }
        user_auth_bottom_text.setVisibility(View.GONE);
        user_auth_bottom_button.setVisibility(View.VISIBLE);

        user_auth_bottom_button.setEnabled(authBean.getIsClick() != 0);

    }

    /**
     * Builds the identity card from authBean.getPerson(). Statuses 0 and 2 show the start row, and
     * 2 also shows the reject reason with a retry label. Statuses 1 and 6 show the result row with
     * a badge. Any other status adds the card with neither row visible and no click handler.
     */
    private void initPersonView() {
        // Cleared first because this method runs on every resume; without it, cards would pile up.
        user_auth_person_lv.removeAllViews();
        if (authBean.getIsShowPersion() == 0) {
            user_auth_person_lv.setVisibility(View.GONE);
            return;
        }
        user_auth_person_lv.setVisibility(View.VISIBLE);
        UserAuthBean.PersonBean personBean = authBean.getPerson();
        View view = LinearLayout.inflate(this, R.layout.user_auth_top_view, null);
        ((ImageView) view.findViewById(R.id.user_auth_imgv)).setImageResource(R.drawable.icon_user_auth_identity);
        ((TextView) view.findViewById(R.id.user_auth_item_text)).setText("身份认证");
        ((TextView) view.findViewById(R.id.user_auth_item_tips_text)).setText(getString(R.string.user_auth_person_tips));

        // Unverified (0) or rejected (2). A click launches the personal flow, with the event name
        // chosen by fromType.
        if (personBean.getStatus() == 0 || personBean.getStatus() == 2) {
            view.findViewById(R.id.user_auth_bottom_nomal_rv).setVisibility(View.VISIBLE);
            Button user_auth_start_button = view.findViewById(R.id.user_auth_start_button);
            TextView user_auth_tips_text = view.findViewById(R.id.user_auth_tips_text);
            if (personBean.getStatus() == 2) {
                user_auth_tips_text.setText(personBean.getReject());
                user_auth_start_button.setText("重新认证");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 0) {
                        MobStat.onEvent("MCGJ_RENZHENG1_PERSONAL_C");
                    } else {
                        MobStat.onEvent("MCGJ_RENZHENG2_PERSONAL_C");
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthPersonalRengZhengCardActivity.class);
                    startActivityForResult(intent, PERSONREQ_CODE);
                }
            });
        }
        // Under review (1) gets a grey outlined badge through setTextButton. Status 6 only changes
        // the text, so the badge keeps the layout's own style. Both open the same personal flow
        // when clicked.
        if (personBean.getStatus() == 1 || personBean.getStatus() == 6) {
            view.findViewById(R.id.user_auth_bottom_suc_rv).setVisibility(View.VISIBLE);
            TextView user_auth_suc_text = view.findViewById(R.id.user_auth_suc_text);
            QMUIRoundButton user_auth_suc_button = view.findViewById(R.id.user_auth_suc_button);

            if (personBean.getStatus() == 1) {
                setTextButton(user_auth_suc_button, "审核中");
            }
            if (personBean.getStatus() == 6) {
                user_auth_suc_button.setText("已认证");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 0) {
                        MobStat.onEvent("MCGJ_RENZHENG1_PERSONAL_C");
                    } else {
                        MobStat.onEvent("MCGJ_RENZHENG2_PERSONAL_C");
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthPersonalRengZhengCardActivity.class);
                    startActivityForResult(intent, PERSONREQ_CODE);
                }
            });
        }
        user_auth_person_lv.addView(view);
    }

    /**
     * Used instead of the store card when a join-store application exists and fromType is 0. The
     * title falls back to a fixed label when the server title is empty. Status 1 shows a badge
     * plus a visible right button for cancelling. Status 3 styles the badge as rejected and the
     * right button as filled retry. Status 2 shows only the passed badge.
     */
    private void initCompanyApplyView() {
        user_auth_company_lv.removeAllViews();
        UserAuthBean.JoinShopApplyBean joinShopApply = authBean.getJoinShopApply();
        View view = LinearLayout.inflate(this, R.layout.user_auth_top_view, null);
        ((ImageView) view.findViewById(R.id.user_auth_imgv)).setImageResource(R.drawable.icon_user_auth_store);
        ((TextView) view.findViewById(R.id.user_auth_item_text)).setText(TextUtils.isEmpty(joinShopApply.getTitle()) ? "加入门店申请" : joinShopApply.getTitle());
        ((TextView) view.findViewById(R.id.user_auth_item_tips_text)).setText(joinShopApply.getTxt());

        // This card always uses the result row, and the caption text is hidden so only the badges
        // remain.
        view.findViewById(R.id.user_auth_bottom_suc_rv).setVisibility(View.VISIBLE);

        view.findViewById(R.id.user_auth_suc_text).setVisibility(View.GONE);
        QMUIRoundButton user_auth_suc_button = view.findViewById(R.id.user_auth_suc_button);
        QMUIRoundButton user_auth_suc_right_button = view.findViewById(R.id.user_auth_suc_right_button);
        switch (joinShopApply.getStatus()) {
            case 1:
                user_auth_suc_right_button.setVisibility(View.VISIBLE);
                setTextButton(user_auth_suc_button, "申请中");
                break;
            case 2:
                setTextButton(user_auth_suc_button, "已通过");
                break;
            case 3:
                user_auth_suc_right_button.setVisibility(View.VISIBLE);
                setTextButton(user_auth_suc_button, "被拒绝");
                setTextButton(user_auth_suc_right_button, "重新认证");
                break;
        }

        // The status is read again at click time from the captured bean. The right button is only
        // made visible for status 1 or 3, which are the two cases handled.
        user_auth_suc_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (joinShopApply.getStatus()) {
                    case 1:
                        MobStat.onEvent("MCGJ_RENZHENG1_CANCELBTN_C");
                        // Only the positive button continues: it shows the loader and asks the
                        // presenter to remove the application by id, and removeApplyAuthSucc then
                        // refreshes the screen. The negative button just dismisses.
                        new McgjCommonDialog(McgjAuthActivity.this).setTitle("提示")
                                .setContent("确认要撤销申请吗?")
                                .setPositiveButton("确认").setNegativeButton("取消")
                                .setListener((Dialog dialog, boolean isPositive) -> {
                                    dialog.dismiss();
                                    if (!isPositive) {
                                        return;
                                    }
                                    showPageLoadingView(null);
                                    presenter.removeApplyAuth(joinShopApply.getId());
                                })
                                .show();
                        break;
                    case 3:
                        MobStat.onEvent("MCGJ_RENZHENG1_AUTHAGAINBTN_C");
                        Intent intent = new Intent(McgjAuthActivity.this, AuthMenDianAuthenticationActivity.class);
                        startActivityForResult(intent, COMPANY_CODE);
                        break;
                }
            }
        });
        user_auth_company_lv.addView(view);
    }

    /**
     * Builds the store card from authBean.getCompany() unless the join-application card applies,
     * which happens only when fromType is 0 and joinShopApply is non-null.
     */
    private void initCompanyView() {
        if (authBean.getJoinShopApply() != null && fromType == 0) {
            initCompanyApplyView();
            return;
        }
        user_auth_company_lv.removeAllViews();
        UserAuthBean.CompanyBean companyBean = authBean.getCompany();
        View view = LinearLayout.inflate(this, R.layout.user_auth_top_view, null);
        ((ImageView) view.findViewById(R.id.user_auth_imgv)).setImageResource(R.drawable.icon_user_auth_store);
        ((TextView) view.findViewById(R.id.user_auth_item_text)).setText("门店认证");
        ((TextView) view.findViewById(R.id.user_auth_item_tips_text)).setText(getString(R.string.user_auth_company_tips));

        // Statuses 0, 2, 4 and 5 are actionable. Any nonzero one shows the reject text. Example:
        // status 5 shows the reason with the retry label, while 2 or 4 replace that label with the
        // supplement-materials label.
        if (companyBean.getStatus() == 0 || companyBean.getStatus() == 2 || companyBean.getStatus() == 4 || companyBean.getStatus() == 5) {
            view.findViewById(R.id.user_auth_bottom_nomal_rv).setVisibility(View.VISIBLE);
            Button user_auth_start_button = view.findViewById(R.id.user_auth_start_button);
            TextView user_auth_tips_text = view.findViewById(R.id.user_auth_tips_text);
            if (companyBean.getStatus() != 0) {
                user_auth_tips_text.setText(companyBean.getReject());
                user_auth_start_button.setText("重新认证");
                if (companyBean.getStatus() == 2 || companyBean.getStatus() == 4) {
                    user_auth_start_button.setText("补充资料");
                }
            }
            // Unlike the personal card, the click event is only logged in the fromType 0 mode.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 0) {
                        MobStat.onEvent("MCGJ_RENZHENG1_COMPANY_C");
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthMenDianAuthenticationActivity.class);
                    startActivityForResult(intent, COMPANY_CODE);
                }
            });
        }
        // Under review (1) or verified (3). Other statuses outside 0 to 5 add the card with no row
        // visible and no click handler.
        if (companyBean.getStatus() == 1 || companyBean.getStatus() == 3) {
            view.findViewById(R.id.user_auth_bottom_suc_rv).setVisibility(View.VISIBLE);
            QMUIRoundButton user_auth_suc_button = view.findViewById(R.id.user_auth_suc_button);
            if (companyBean.getStatus() == 1) {
                setTextButton(user_auth_suc_button, "审核中");
            }
            if (companyBean.getStatus() == 3) {
                user_auth_suc_button.setText("已认证");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromType == 0) {
                        MobStat.onEvent("MCGJ_RENZHENG1_COMPANY_C");
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthMenDianAuthenticationActivity.class);
                    startActivityForResult(intent, COMPANY_CODE);
                }
            });
        }
        user_auth_company_lv.addView(view);
    }

    /**
     * Styles a badge by exact label match: grey outline for the review and applying labels, red
     * outline for rejected, filled blue for retry, filled red for unverified, and orange outline
     * for any other label. Each branch casts the view's background, so the view must use a
     * QMUIRoundButtonDrawable background or the cast throws ClassCastException.
     */
    private void setTextButton(TextView view, String title) {
        switch (title) {
            case "审核中":
            case "申请中":
                view.setText(title);
                view.setTextColor(getResources().getColorStateList(R.color.ui_text_caption_color_8D8E99));
                QMUIRoundButtonDrawable bgSH = (QMUIRoundButtonDrawable) view.getBackground();
                bgSH.setBgData(getResources().getColorStateList(R.color.qmui_config_color_white));
                // Stroke width is 1dp converted to pixels for the current screen density.
                bgSH.setStrokeData(SysUtils.Dp2Px(this, 1), getResources().getColorStateList(R.color.ui_text_caption_color_8D8E99));
                break;
            case "被拒绝":
                view.setText(title);
                view.setTextColor(getResources().getColorStateList(R.color.ui_warning_color_FF4040));
                QMUIRoundButtonDrawable bgBJJ = (QMUIRoundButtonDrawable) view.getBackground();
                bgBJJ.setBgData(getResources().getColorStateList(R.color.qmui_config_color_white));
                bgBJJ.setStrokeData(SysUtils.Dp2Px(this, 1), getResources().getColorStateList(R.color.ui_warning_color_FF4040));
                break;
            case "重新认证":
                view.setText(title);
                view.setTextColor(getResources().getColorStateList(R.color.white));
                QMUIRoundButtonDrawable bgCX = (QMUIRoundButtonDrawable) view.getBackground();
                bgCX.setBgData(getResources().getColorStateList(R.color.ui_primary_color_0055FF));
                bgCX.setStrokeData(SysUtils.Dp2Px(this, 1), getResources().getColorStateList(R.color.ui_primary_color_0055FF));
                break;
            case "未认证":
                view.setText(title);
                view.setTextColor(getResources().getColorStateList(R.color.white));
                QMUIRoundButtonDrawable bgWRZ = (QMUIRoundButtonDrawable) view.getBackground();
                bgWRZ.setBgData(getResources().getColorStateList(R.color.ui_warning_color_FF4040));
                bgWRZ.setStrokeData(SysUtils.Dp2Px(this, 1), getResources().getColorStateList(R.color.ui_warning_color_FF4040));
                break;
            // The fallback still sets the text, so a new label displays but gets the orange
            // outline style.
            default:
                view.setText(title);
                view.setTextColor(getResources().getColorStateList(R.color.ui_embellishment_color_FF7F00));
                QMUIRoundButtonDrawable bgDefault = (QMUIRoundButtonDrawable) view.getBackground();
                bgDefault.setBgData(getResources().getColorStateList(R.color.qmui_config_color_white));
                bgDefault.setStrokeData(SysUtils.Dp2Px(this, 1), getResources().getColorStateList(R.color.ui_embellishment_color_FF7F00));
        }
    }

    /**
     * Visible when fromType is nonzero, or when the user is a manager whose isRelieve is nonzero.
     * Example: fromType 0, isManager 1, isRelieve 0 hides the card and builds nothing.
     */
    private void initAdminView() {
        if ((authBean.getIsManager() != 0 && authBean.getManager().getIsRelieve() != 0) || fromType != 0) {
            user_auth_admin_lv.setVisibility(View.VISIBLE);
        } else {
            user_auth_admin_lv.setVisibility(View.GONE);
            return;
        }
        user_auth_admin_lv.removeAllViews();
        UserAuthBean.ManagerBean managerBean = authBean.getManager();
        View view = LinearLayout.inflate(this, R.layout.user_auth_top_view, null);
        ((ImageView) view.findViewById(R.id.user_auth_imgv)).setImageResource(R.drawable.icon_user_auth_admin);
        ((TextView) view.findViewById(R.id.user_auth_item_text)).setText("管理员认证");
        ((TextView) view.findViewById(R.id.user_auth_item_tips_text)).setText(getString(R.string.user_auth_admin_tips));

        // Non-manager view: shows the current manager's name. The badge reads verified only when
        // status is 3 and isRelieve is not 1. Status 1 shows under review, and every other case
        // shows red unverified. A click opens the no-admin flow, after the identity gate.
        if (authBean.getIsManager() == 0) {
            view.findViewById(R.id.user_auth_bottom_suc_rv).setVisibility(View.VISIBLE);
            TextView user_auth_suc_text = view.findViewById(R.id.user_auth_suc_text);
            QMUIRoundButton user_auth_suc_button = view.findViewById(R.id.user_auth_suc_button);
            TextView user_auth_suc_name_text = view.findViewById(R.id.user_auth_suc_name_text);
            user_auth_suc_name_text.setVisibility(View.VISIBLE);
            user_auth_suc_name_text.setText("店铺管理员：" + managerBean.getManagerName());
            if (managerBean.getStatus() == 3 && managerBean.getIsRelieve() != 1) {
                user_auth_suc_button.setText("已认证");
            } else {
                if (managerBean.getStatus() == 1) {
                    setTextButton(user_auth_suc_button, "审核中");
                } else {
                    setTextButton(user_auth_suc_button, "未认证");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early only when the gate dialog is shown. The gate returns false
                    // whenever isManager is 0, so this card is never blocked by it.
                    if (showAdminTipsDialog()) {
                        return;
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthApplyManagerNoAdminActivity.class);
                    startActivityForResult(intent, ADMIN_CODE);
                }
            });
            user_auth_admin_lv.addView(view);
            return;
        }

        // Manager with status 0 or 2: start row, with the reject reason and retry label for 2. A
        // click opens the manager application flow.
        if (managerBean.getStatus() == 0 || managerBean.getStatus() == 2) {
            view.findViewById(R.id.user_auth_bottom_nomal_rv).setVisibility(View.VISIBLE);
            Button user_auth_start_button = view.findViewById(R.id.user_auth_start_button);
            TextView user_auth_tips_text = view.findViewById(R.id.user_auth_tips_text);
            if (managerBean.getStatus() != 0) {
                user_auth_tips_text.setText(managerBean.getReject());
                user_auth_start_button.setText("重新认证");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAdminTipsDialog()) {
                        return;
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthApplyManagerActivity.class);
                    startActivityForResult(intent, ADMIN_CODE);
                }
            });
            user_auth_admin_lv.addView(view);
            return;
        }
        // Status 1 or 3 shows the result row. Any other status falls through and adds a card with
        // no row shown and no click handler.
        if (managerBean.getStatus() == 1 || managerBean.getStatus() == 3) {
            view.findViewById(R.id.user_auth_bottom_suc_rv).setVisibility(View.VISIBLE);
            TextView user_auth_suc_text = view.findViewById(R.id.user_auth_suc_text);
            QMUIRoundButton user_auth_suc_button = view.findViewById(R.id.user_auth_suc_button);
            if (managerBean.getStatus() == 1) {
                setTextButton(user_auth_suc_button, "审核中");
            }
            if (managerBean.getStatus() == 3) {
                user_auth_suc_button.setText("已认证");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAdminTipsDialog()) {
                        return;
                    }
                    Intent intent = new Intent(McgjAuthActivity.this, AuthApplyManagerActivity.class);
                    startActivityForResult(intent, ADMIN_CODE);
                }
            });
        }
        user_auth_admin_lv.addView(view);
    }

    /**
     * Shows the gate dialog and returns true only when all of these hold: fromType is nonzero, the
     * personal section is shown, a person exists and is not verified (6), the user is a manager,
     * and the manager status is neither 1 nor 3. Example: fromType 1, isShowPersion 1, person
     * status 0, isManager 1, manager status 2 blocks the launch.
     */
    private boolean showAdminTipsDialog() {
        if (fromType == 0 || authBean.getIsShowPersion() == 0 || authBean.getPerson() == null || authBean.getPerson().getStatus() == 6 || authBean.getIsManager() == 0
                || authBean.getManager().getStatus() == 1 ||
                authBean.getManager().getStatus() == 3) {
            return false;
        }
        McgjCommonDialog mcgjCommonDialog = new McgjCommonDialog(McgjAuthActivity.this);
        mcgjCommonDialog.setTitle("提示");
        mcgjCommonDialog.setContent("请您先完成身份认证！");
        mcgjCommonDialog.setPositiveButton("知道了");
        mcgjCommonDialog.setListener((dialog, isOK) -> dialog.dismiss());
        mcgjCommonDialog.show();
        return true;
    }

    /**
     * The nonzero mode hides the immersive header pieces and shows the common title bar, whose
     * back callback finishes the activity. Mode 0 lets content draw under the status bar and pads
     * the header in initStatusView.
     */
    private void showView() {
        if (fromType != 0) {
            findViewById(R.id.user_auth_top_view).setVisibility(View.GONE);
            findViewById(R.id.user_auth_title_top_rv).setVisibility(View.GONE);
            findViewById(R.id.user_auth_desc_text).setVisibility(View.GONE);

            findViewById(R.id.rl_base_common_title_view).setVisibility(View.VISIBLE);
            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(rootView)
                    .setTitleContent("信息认证").showBackButton(true)
                    .setListener(new McgjCommonTitleView.CommonTitleListener() {
                        @Override
                        public void onCallBackListener() {
                            finish();
                        }
                    }).build();
        } else {
            rootView.setFitsSystemWindows(false);
            initStatusView();
        }
    }

    /**
     * True exactly when the title-bar layout is in use, matching the branch taken in showView.
     */
    @Override
    public boolean isImmerse() {
        return fromType != 0;
    }

    /**
     * Only for fromType 0. On P and later it lets the window extend into short-edge display
     * cutouts. On M and later it makes the status bar translucent. The layout flags then let
     * content draw behind the status bar.
     */
    private void initView() {
        if (fromType != 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
        }
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }


    /**
     * Sets dark status-bar mode. Because the window draws under the status bar, the header gets
     * top padding equal to the status-bar height and bottom padding of 15dp, so its content sits
     * below the bar.
     */
    private void initStatusView() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        user_auth_title_lv = findViewById(R.id.user_auth_title_lv);
        user_auth_title_lv.setBackgroundColor(Color.TRANSPARENT);
        user_auth_title_lv.setPadding(0, statusHeight, 0, SysUtils.Dp2Px(this, 15));
    }

    @Override
    protected void onDestroy() {
        // Detaches the view that onCreate attached.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetachedFromActivity();
        }
    }

    @Override
    public void closeLoading() {
        hidePageLoadingView();
    }

    @Override
    public void onClick(View v) {
        // The open button logs a click and asks the presenter to open the service; on success
        // requestOpenMcgj opens the main screen.
        if (v.getId() == R.id.user_auth_bottom_button) {
            MobStat.onEvent("MCGJ_RENZHENG1_OPEN_C");
            showPageLoadingView(null);
            presenter.userAuthOpenMcgj();
        } else if (v.getId() == R.id.user_auth_back_img) {
            Router.start(this, "mcgj://open/login");
            finish();
        }
    }

    @Override
    public void requestOpenMcgj() {
        // Hides the loader shown in onClick before handing off to the main activity.
        hidePageLoadingView();
        McgjRouterStartManager.startMainActivity(this);
    }

    @Override
    public void removeApplyAuthSucc() {
        // Refetches so the join-application card reflects the cancellation.
        McgjToastUtil.show(this, "撤销成功");
        getData();
    }
}
