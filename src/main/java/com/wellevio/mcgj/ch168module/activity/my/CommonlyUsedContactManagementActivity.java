/*
 * Runs the frequent-contacts screen as a stack of fragments in one container: a default list
 * fragment at the bottom and an edit fragment added on top when the right button is tapped. The
 * stack size sets status (0 with one fragment, 1 with more), and status picks the right button's
 * text and action and what back does. In status 0, back finishes the activity. In status 1, back
 * pops the edit fragment, or first asks whether to save if its order was moved; after a pop, the
 * default fragment below is refreshed. The level read from the intent is passed to each new
 * fragment as an argument.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.fragment.CommonlyUsedContactDefaultFragment;
import com.wellevio.mcgj.ch168module.fragment.CommonlyUsedContactEditFragment;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;

import java.util.Stack;

/**
 * 常用联系人页面
 */
public class CommonlyUsedContactManagementActivity extends V40ObvaVo168Activity {

    private TextView rightBtn;
    /**
     * Mirrors the fragments added to content_frame_layout, in the order they were added; the last
     * element is the visible one, so get(size - 1) is used as the top throughout.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    /**
     * Derived only by setStatus from the stack size, and never set directly, so it stays in step
     * with fragmentStack.
     */
    private int status = 0;

    private String level;
    public static final String PARAMS_LEVEL = "level_params";

    /**
     * Only an Activity can receive a result, so other contexts get a plain start and the request
     * code is dropped.
     */
    public static void actionStart(Context mContext,String level,int requestCode){
        Intent intent = new Intent(mContext, CommonlyUsedContactManagementActivity.class);
        intent.putExtra(PARAMS_LEVEL,level);

        if(mContext instanceof Activity){
            ((Activity)mContext).startActivityForResult(intent,requestCode);
        }else{
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_commonly_used_contact_management_layout);
        showTitle("常用联系人");

        initData();
        initView();
    }

    private void initData(){
        //获取权限等级
        level = getIntent().getStringExtra(PARAMS_LEVEL);
    }

    /**
     * 初始化view
     */
    private void initView() {
        rightBtn = findViewById(R.id.rightText);
        rightBtn.setVisibility(View.VISIBLE);

        // After recreation the FragmentManager already holds the old fragments, so they are pushed
        // back onto the stack rather than adding a new default fragment on top of them.
        for(Fragment restored : getSupportFragmentManager().getFragments()){
            if(restored != null && restored.getId() == R.id.content_frame_layout){
                fragmentStack.push(restored);
            }
        }
        if(fragmentStack.empty()){
            CommonlyUsedContactDefaultFragment defaultFragment = new CommonlyUsedContactDefaultFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PARAMS_LEVEL,level);
            defaultFragment.setArguments(bundle);
            addFragment(defaultFragment);
        }else{
            // Restored fragments do not pass through addFragment, so status and the right button
            // are recomputed here from the rebuilt stack.
            setStatus();
            showRightBtn();
        }

        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View view) {
                if(status == 0){
                    //返回并关闭Activity
                    finish();
                }else{
                    // Only an edit fragment on top gets handled; any other top fragment in status
                    // 1 makes back do nothing.
                    Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
                    if(fragment instanceof CommonlyUsedContactEditFragment){
                        CommonlyUsedContactEditFragment editFragment = (CommonlyUsedContactEditFragment) fragment;
                        if(editFragment.isMove()){
                            showDialog("提示", "是否保存刚修改的排序？", "不保存", "保存", new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int value) {
                                    dialog.dismiss();
                                    // Value 1 discards the new order by popping the edit fragment;
                                    // value 2 calls saveData and does not pop here.
                                    if(value == 1){
                                        removeFragment();
                                    }else if(value == 2){
                                        editFragment.saveData();
                                    }
                                }
                            });
                        }else{
                            removeFragment();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Blue text marks the button as enabled and hint-colored text as disabled; it does nothing if
     * called before initView assigns rightBtn.
     */
    public void setRightBtnEnable(boolean enable){
        if(rightBtn != null){
            rightBtn.setEnabled(enable);
            if(enable){
                rightBtn.setTextColor(getResources().getColor(R.color.base_font_blue));
            }else{
                rightBtn.setTextColor(getResources().getColor(R.color.base_font_hint));
            }
        }
    }

    /**
     * 显示右边管理or保存按钮
     */
    private void showRightBtn(){
        // Each call replaces the click listener, so the button has exactly one action for the
        // current status; status 0 opens the editor, status 1 saves.
        if(status == 0){
            rightBtn.setText("管理");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //到编辑状态
                    CommonlyUsedContactEditFragment editFragment = new CommonlyUsedContactEditFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(PARAMS_LEVEL,level);
                    editFragment.setArguments(bundle);
                    addFragment(editFragment);
                }
            });
        }else if(status == 1){
            rightBtn.setText("保存");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save action goes to the top fragment only if it is the edit fragment;
                    // otherwise the tap does nothing.
                    Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
                    if(fragment instanceof CommonlyUsedContactEditFragment){
                        ((CommonlyUsedContactEditFragment)fragment).saveData();
                    }
                }
            });
        }
    }

    /**
     * 切换Fragment
     */
    private void addFragment(Fragment fragment){
        if(fragment == null){
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses add rather than replace so the default fragment stays underneath and reappears when
        // the edit fragment is removed.
        transaction.add(R.id.content_frame_layout, fragment);
        transaction.commit();
        // The push happens right away, although commit only schedules the transaction, so the
        // stack and status change before the fragment is attached.
        fragmentStack.push(fragment);
        setStatus();
        showRightBtn();
    }
    private void setStatus(){
        // An empty stack matches neither branch and leaves status as it was.
        if(fragmentStack.size() == 1){
            status = 0;
        }else if(fragmentStack.size() > 1){
            status = 1;
        }
    }
    /**
     * 从栈中移除
     */
    public void removeFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // With an empty stack nothing is popped, but the empty transaction is still committed and
        // the button redrawn.
        if(!fragmentStack.empty()){
            transaction.remove(fragmentStack.pop());
            setStatus();
        }
        transaction.commit();
        showRightBtn();

        // Reads the new top after the pop; a default fragment that becomes visible again reloads
        // through refreshPage.
        Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
        if(fragment instanceof CommonlyUsedContactDefaultFragment){
            ((CommonlyUsedContactDefaultFragment)fragment).refreshPage();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //返回键监听
        if((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)){
            // The same branching as the title-bar back button, so the hardware back key and the
            // on-screen back button act alike.
            if(status == 0){
                finish();
            }else{
                Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
                if(fragment instanceof CommonlyUsedContactEditFragment){
                    CommonlyUsedContactEditFragment editFragment = (CommonlyUsedContactEditFragment) fragment;
                    if(editFragment.isMove()){
                        showDialog("提示", "是否保存刚修改的排序？", "不保存", "保存", new V40CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int value) {
                                dialog.dismiss();
                                if(value == 1){
                                    removeFragment();
                                }else if(value == 2){
                                    editFragment.saveData();
                                }
                            }
                        });
                    }else{
                        removeFragment();
                    }
                }
            }
            // Returns false once the back key is handled, so the base onKeyUp is skipped only for
            // this key.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
