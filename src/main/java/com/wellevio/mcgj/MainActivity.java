package com.wellevio.mcgj;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.old.commonlib.utils.DensityUtils;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.fragment.V570MyIndexFragment;
import com.wellevio.mcgj.ch168module.utils.IMainInterface;
import com.wellevio.mcgj.fragment.NewHomeResaleFragment;
import com.wellevio.mcgj.fragment.V40MessageFragment;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;
import com.wellevio.paybag.utils.TimeUtils;
import com.wellevio.paybag.utils.ViewUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.Date;

/**
 * 主页
 *
 */
public class MainActivity extends McgjBaseActivity implements IMainInterface, CompoundButton.OnCheckedChangeListener {
    private ViewGroup root;
    private int index;
    private int currentTabIndex;
    public RelativeLayout layout_root;
    private Fragment[] fragments;
    private NewHomeResaleFragment fragment0;
    private V40MessageFragment fragment2;
    private V570MyIndexFragment fragment3;
    private TextView redDot1;
    private TextView redDot2;
    private TextView secondRtext;
    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_resale);
        // the app's screens reach the main screen through Global (getMaintabs), e.g. to log out
        Global.getInstance().setMaintabs(this);
        initFragment();
        SPStaticUtils.put("WX_APP_ID","YOUR_WX_APP_ID");
    }

    /**
     * Logs the user out, as the app does everywhere: the login screen follows.
     */
    public void logout() {
        McgjRouterStartManager.setupAppLogout(this, null);
    }

    private void initFragment() {
        fragment0 = new NewHomeResaleFragment();
        fragment2 = new V40MessageFragment();
        fragment3 = new V570MyIndexFragment();
        fragment3.setMainInterface(this);
        fragments = new Fragment[]{fragment0, fragment2, fragment3};
        refreshTab();
        getSupportFragmentManager().beginTransaction().add(R.id.main_root, fragment0).show(fragment0).commit();
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        ((RadioButton) findViewById(R.id.radio_button0)).setText("首页");
        //检测用户身份
        int tab = SPUtils.getInstance().getInt("VIP_TAB");
        if(tab == 4){
            MobStat.onEvent("MCGJ_QYHYSY_PV");
        }
        else if(tab == 3){
            MobStat.onEvent("MCGJ_CYSY_PV");

        }
        else if(tab == 2){
            MobStat.onEvent("MCGJ_GRHYSY_PV");
        }
        else{
            MobStat.onEvent("MCGJ_FHYSY_PV");
        }
        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        layout_root = findViewById(R.id.layout_root);
        /*创建角标*/
        createRedDot();
        checkRedDot();
        /*判断是否需要设置相关信息*/
        McgjCustomerSdk.getCustomerSettingInfo();
    }

    /**
     * 更新底部显示按钮
     */
    public void refreshTab() {
        RadioButton rb0 = findViewById(R.id.radio_button0);
        RadioButton rb1 = findViewById(R.id.radio_button1);
        RadioButton rb2 = findViewById(R.id.radio_button2);

        int vipTab = SPUtils.getInstance().getInt("VIP_TAB");
        if(vipTab>2){
            Drawable drawable=getResources().getDrawable(R.drawable.selector_tab_icon_6_v);
            //一定要调用setBounds() 这个方法
            drawable.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb0.setCompoundDrawables(null, drawable, null, null);

            Drawable drawable1=getResources().getDrawable(R.drawable.selector_tab_icon_7_v);
            //一定要调用setBounds() 这个方法
            drawable1.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb1.setCompoundDrawables(null, drawable1, null, null);

            Drawable drawable2=getResources().getDrawable(R.drawable.selector_tab_icon_8_v);
            //一定要调用setBounds() 这个方法
            drawable2.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb2.setCompoundDrawables(null, drawable2, null, null);
            rb0.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font_v));
            rb1.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font_v));
            rb2.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font_v));
        }else{
            Drawable drawable=getResources().getDrawable(R.drawable.selector_tab_icon_6);
            //一定要调用setBounds() 这个方法
            drawable.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb0.setCompoundDrawables(null, drawable, null, null);

            Drawable drawable1=getResources().getDrawable(R.drawable.selector_tab_icon_7);
            //一定要调用setBounds() 这个方法
            drawable1.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb1.setCompoundDrawables(null, drawable1, null, null);

            Drawable drawable2=getResources().getDrawable(R.drawable.selector_tab_icon_8);
            //一定要调用setBounds() 这个方法
            drawable2.setBounds(0,0,DensityUtils.dip2px(this,2*12),DensityUtils.dip2px(this,2*12));
            //使用setCompoundDrawables将这个方法进行设置图片，有四个参数 左，上，右，下 这四个方向设置图片，若不想在某个方向设置，则传null即可
            //这样某个方向只要传入null即可
            rb2.setCompoundDrawables(null, drawable2, null, null);
            rb0.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font));
            rb1.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font));
            rb2.setTextColor(getResources().getColorStateList(R.color.selector_tab_icon_font));
        }
    }

    /**
     * 切换展示我的
     */
    public void checkoutMyView() {
        ((RadioButton) findViewById(R.id.radio_button2)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    int tab = SPUtils.getInstance().getInt("VIP_TAB");
                    if(tab == 4){
                        MobStat.onEvent("MCGJ_QYHYSY_PV");
                    }
                    else if(tab == 3){
                        MobStat.onEvent("MCGJ_CYSY_PV");

                    }
                    else if(tab == 2){
                        MobStat.onEvent("MCGJ_GRHYSY_PV");
                    }
                    else{
                        MobStat.onEvent("MCGJ_FHYSY_PV");
                    }
                    index = 0;
                    break;
                case R.id.radio_button1:
                    MobStat.onEvent("MCGJ_APP_MESSAGE_C");
                    index = 1;
                    break;
                case R.id.radio_button2:
                    MobStat.onEvent("MCGJ_APP_WD_C");
                    index = 2;
                    break;
            }
            if (currentTabIndex != index) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    transaction.add(R.id.main_root, fragments[index]).commitAllowingStateLoss();
                } else {
                    if (fragments[index] instanceof ObvaVo168Fragment) {
                        ((ObvaVo168Fragment) fragments[index]).afterShow();
                    }
                    transaction.show(fragments[index]).commitAllowingStateLoss();
                }
            }
            currentTabIndex = index;
        }
    }

    private void createRedDot(){
        int width = 0;
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        /*获取手机屏幕宽度*/
        if(wm != null){
            width = wm.getDefaultDisplay().getWidth(); // 屏幕宽（像素
        }
        /*计算红点位置*/
        int k = width*2/4+ViewUtils.dip2px(this,18);
        int l = ViewUtils.dip2px(this,38);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this,8), ViewUtils.dip2px(this,8));

        params.setMargins(k, 0, 0, l);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        redDot1 = new TextView(this);
        redDot1.setBackgroundResource(R.drawable.shape_red_dot);
        redDot1.setVisibility(View.GONE);
        layout_root.addView(redDot1,params);

        int k1 = width-ViewUtils.dip2px(this,50);
        int l1 = ViewUtils.dip2px(this,38);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this,8), ViewUtils.dip2px(this,8));

        params1.setMargins(k1, 0, 0, l1);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        redDot2 = new TextView(this);
        redDot2.setBackgroundResource(R.drawable.shape_red_dot);
        redDot2.setVisibility(View.GONE);
        layout_root.addView(redDot2,params1);

    }

    @Override
    public void checkRedDot() {
        SharedPreferences sp = getSharedPreferences("unread" + McgjDataSdk.getUserLoginData().getUid(), Context.MODE_PRIVATE);
        /*检查消息红点*/
        boolean readMessage = sp.getBoolean("readMessage", true);
        if(!readMessage){
            redDot1.setVisibility(View.VISIBLE);
        }else{
            redDot1.setVisibility(View.GONE);
        }
        /*检查我的红点*/
        boolean my = sp.getBoolean("readMy", true);
        if(!my){
            redDot2.setVisibility(View.VISIBLE);
        }else{
            redDot2.setVisibility(View.GONE);
        }
    }
    /** The older store page shows the message dot (1) and the my-page dot (1) it was told of. */
    public void checkRedDot(int messageDot, int myDot) {
        redDot1.setVisibility(messageDot == 1 ? View.VISIBLE : View.GONE);
        redDot2.setVisibility(myDot == 1 ? View.VISIBLE : View.GONE);
    }

    /** The older my page's staff entry: the store module "yggl". */
    public void toYuanGong() {
        IndexMenDianModuleDictionaryUtils.enterModule(this, "yggl");
    }

    /** The older my page's store-information entry: the store module "mdzl". */
    public void toBase() {
        IndexMenDianModuleDictionaryUtils.enterModule(this, "mdzl");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("resume", Context.MODE_PRIVATE);
            //读取上次刷新时间
            long re_time = sharedPreferences.getLong("reTime", TimeUtils.getSecondTimestampTwo(new Date()));
            if(TimeUtils.getSecondTimestampTwo(new Date())-re_time>60*60*2){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("reTime", TimeUtils.getSecondTimestampTwo(new Date()));
                editor.apply();
                //刷新首页
                initFragment();
            }

        }catch (Exception e){

        }

    }
    }
