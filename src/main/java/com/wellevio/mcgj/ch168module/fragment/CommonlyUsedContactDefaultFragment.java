/*
 * Shows the user's commonly used contacts in a list where each row has a switch that sets whether
 * that contact is displayed. When the view is created, the fragment builds the list adapter,
 * creates the presenter and requests the contact list. The presenter answers through
 * requestMyContactsListSuc or requestContactHasDisplaySuc. A switch change first stores the row's
 * phone and the target display flag in fields that getPhone and isDisplay return, then asks the
 * presenter to apply it. A successful toggle reloads the whole list. The footer button opens the
 * add-contact screen unless the list already holds the allowed total, and a RESULT_OK return from
 * that screen reloads the list again.
 */
package com.wellevio.mcgj.ch168module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.my.AddContactActivity;
import com.wellevio.mcgj.ch168module.activity.my.CommonlyUsedContactManagementActivity;
import com.wellevio.mcgj.ch168module.bean.CommonlyUsedContactBean;
import com.wellevio.mcgj.ch168module.mvp.CommonlyUsedContactDefaultContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.CommonlyUsedContactPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.view.PageBottomButtonFactory;
import com.wellevio.mcgj.ch168module.view.RecyclerViewDividerDecoration;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 常用联系人 默认Fragment
 **/

public class CommonlyUsedContactDefaultFragment extends ObvaVo168Fragment implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView {

    private static final String TAG="CommonlyUsedContactDefa";
    private TextView contactNumTxt,showNumTxt;
    private RecyclerView contentList;

    public static final int USER_LEVEL_PERSONAL= 0;           //个人用户等级
    public static final int USER_LEVEL_COMPANY= 1;            //公司用户等级
    /**
     * Raw level string taken from the arguments. Rows and the add-contact screen never use it
     * directly; they go through getCurrentUserLevel, which maps it to one of the two constants
     * above.
     */
    private String level;                                     //用户等级

    /**
     * Backing list handed to the adapter. Responses clear and refill this same list in place, so
     * the adapter keeps its reference and only needs notifyDataSetChanged.
     */
    private List<CommonlyUsedContactBean.LBean> mData=new ArrayList<>();
    private BaseAdapter<CommonlyUsedContactBean.LBean> mBaseAdapter;

    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactPresenter mPresenter;
    private LinearLayout footerLayout;

    /**
     * Target display state for the next toggle request: 0 means shown (switch on) and 1 means
     * hidden (switch off). It is set just before the request and read back through isDisplay().
     */
    private int isDisplay;
    private String phone;
    private static final int REQUEST_CODE_FOR_ADD_CONTACT= 10001;              // 跳转添加联系人

    /**
     * Maximum contacts allowed, parsed from each list response. It starts at 0, so until a
     * response parses successfully the footer button only shows the tip toast.
     */
    private int contactsTotal;                        //联系人总数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tk_fragment_commonly_used_contact_default_layout, null);
        initView(view);
        // The presenter is created after initView because refreshPage starts a request at once,
        // and its responses write into the views and the adapter set up there.
        mPresenter = new CommonlyUsedContactPresenterImpl(this);
        refreshPage();
        return view;
    }

    /**
     * Does nothing before onCreateView has created the presenter. Otherwise it starts a list
     * request and shows the loading dialog, which end() hides.
     */
    public void refreshPage(){
        if (mPresenter != null) {
            mPresenter.handleRequestMyContactsList();
            showProgressLoading("");
        }
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Captures the level whenever arguments are set, so getCurrentUserLevel has it before any
        // row is bound.
        level= args.getString("level_params");
    }

    private void initView(View view) {
        contactNumTxt=view.findViewById(R.id.contact_num_txt);
        showNumTxt=view.findViewById(R.id.show_num_txt);
        contentList=view.findViewById(R.id.content_list);
        footerLayout=view.findViewById(R.id.footer_bottom_layout);

        contentList.setLayoutManager(new LinearLayoutManager(activity));
        contentList.addItemDecoration(new RecyclerViewDividerDecoration(activity, 1));
        mBaseAdapter=new BaseAdapter<CommonlyUsedContactBean.LBean>(activity, R.layout.tk_item_common_used_contact_default_list, mData, true) {
            @Override
            protected void convert(ViewHolder holder,  CommonlyUsedContactBean.LBean data) {
                final TextView userNameTv= holder.getView(R.id.user_name_tv);
                userNameTv.setText(data.getV1());
                // Hidden by default, then shown only for company-level users. Since
                // getCurrentUserLevel returns only the two constants, personal users keep it
                // hidden.
                userNameTv.setVisibility(View.GONE);

                //个人用户等级
                if (getCurrentUserLevel() == USER_LEVEL_PERSONAL) {
                    userNameTv.setVisibility(View.GONE);
                    //公司用户等级
                } else if (getCurrentUserLevel() == USER_LEVEL_COMPANY) {
                    userNameTv.setVisibility(View.VISIBLE);
                }

                final TextView userPhoneTv= holder.getView(R.id.user_phone_tv);
                userPhoneTv.setText(data.getV());
                final SwitchButton mEnableSwitch=holder.getView(R.id.enable_switch);
                // Rows are recycled, so the listener attached for a previous row's data is removed
                // before setChecked. Otherwise setChecked would fire a toggle request for the
                // wrong contact.
                mEnableSwitch.setOnCheckedChangeListener(null);

                TextView displayStatusTv=holder.getView(R.id.display_status_tv);

                // Status 1 means hidden: switch off and grey "隐藏" text. Any other status is
                // treated as shown.
                if (data.getStatus()==1){
                    mEnableSwitch.setChecked(false);
                    displayStatusTv.setText("隐藏");
                    displayStatusTv.setTextColor(activity.getResources().getColor(R.color.common_remark));
                }else {
                    mEnableSwitch.setChecked(true);
                    displayStatusTv.setText("显示");
                    displayStatusTv.setTextColor(activity.getResources().getColor(R.color.font_black_01));
                }

                mEnableSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is created inside this row's convert call, so the data it
                        // captures, and therefore the phone sent, belongs to the toggled row.
                        mEnableSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                // Checked maps to 0 and unchecked to 1, matching the status
                                // mapping used when the row is bound.
                                if (isChecked){
                                    isDisplay=0;
                                }else {
                                    isDisplay=1;
                                }
                                phone=data.getV();

                                // phone and isDisplay are assigned before this call because the
                                // view's getters hand exactly these fields back for the request.
                                mPresenter.handleRequestContactHasDisplay();
                                showProgressLoading("");
                            }
                        });
                    }
                }, 500);//延迟设置监听，避免setChecked初始化状态时触发回调
            }
        };

        contentList.setAdapter(mBaseAdapter);
    }

    private void initListener(String footerText,String toastText) {
        // Builds a single footer button using type 5, no images, white text and the
        // server-supplied label. It is rebuilt on every list response, so the label follows the
        // latest data.
        showFooterButtonLayout(footerLayout,5,  new int[]{}, new String[]{footerText},new int[]{R.color.white},new boolean[]{true}, new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
            @Override
            public void onClick1(View view) {
                // Example: a total of 5 with 5 listed contacts shows the server tip toast; with 3
                // listed it opens the add screen, expecting a result under
                // REQUEST_CODE_FOR_ADD_CONTACT.
                if (contactsTotal<=mData.size()){
                    ToastUtil.show(activity,toastText);
                }else {
                    AddContactActivity.actionStart(CommonlyUsedContactDefaultFragment.this, getCurrentUserLevel(),REQUEST_CODE_FOR_ADD_CONTACT);
                }
            }
        });

    }

    //由用户等级 ---> 个人/公司
    private int getCurrentUserLevel() {
        // "1" maps to personal and "2" or "3" map to company. Null or any other string falls
        // through to personal.
        if (TextUtils.equals(level, "1")){
           return CommonlyUsedContactDefaultFragment.USER_LEVEL_PERSONAL;
        }else if (TextUtils.equals(level, "2") || TextUtils.equals(level, "3")){
            return CommonlyUsedContactDefaultFragment.USER_LEVEL_COMPANY;
       }
       return CommonlyUsedContactDefaultFragment.USER_LEVEL_PERSONAL;
    }


    @Override
    public void end() {
        super.end();
        disProgressLoading();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int isDisplay() {
        return isDisplay;
    }

    @Override
    public String getUid() {
        // Falls back to an empty string when the login data has no uid.
        if (McgjDataSdk.getUserLoginData().getUid()!=null){
            return McgjDataSdk.getUserLoginData().getUid();
        }
        return "";
    }

    @Override
    public void requestContactHasDisplaySuc(String result) {
        // After a successful toggle the list is fetched again, so the counters and every switch
        // show the server's state instead of the local switch position.
        mPresenter.handleRequestMyContactsList();
        showProgressLoading("");
    }

    @Override
    public void requestMyContactsListSuc(CommonlyUsedContactBean bean) {
        if (bean!=null){
            try {
                // If parsing fails, the exception is printed and contactsTotal keeps its previous
                // value.
                contactsTotal= Integer.parseInt(bean.getContactsTotal());
            }catch (Exception e){
                e.printStackTrace();
            }

            //联系人配置
            initListener(bean.getFooter(), bean.getTips());

            // Both counters are shown as "current / maximum", for example "联系人：3 / 5".
            contactNumTxt.setText("联系人："+bean.getContactsNum()+" / "+bean.getContactsTotal());
            showNumTxt.setText("显示："+bean.getDisplayNum()+" / "+bean.getDisplayTotal());

            if (!mData.isEmpty()){
                mData.clear();
            }
            mData.addAll(bean.getL());
            mBaseAdapter.notifyDataSetChanged();

            // The host activity's right button is enabled only when more than one contact is
            // listed: 2 contacts enable it, and 1 or 0 disable it.
            if (getContext() instanceof CommonlyUsedContactManagementActivity) {
                ((CommonlyUsedContactManagementActivity) getContext()).setRightBtnEnable(mData.size()>1);
            }
        }
    }


    /**
     * 添加联系人返回后刷新界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the add-contact request code with RESULT_OK reloads the list; cancelled returns
            // and other codes are ignored.
            switch (requestCode) {
                case REQUEST_CODE_FOR_ADD_CONTACT:
                    mPresenter.handleRequestMyContactsList();
                    showProgressLoading("");
                    break;
            }
        }
    }
}
