/*
 * Hosts V570MyIndexFragment in the framlayout container and offers public methods that callers use
 * to reach its actions. Every method except one passes straight through to that fragment. The
 * customer-service call instead goes through PermissionCheckUtil with the given phone number.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.wellevio.mcgj.ch168module.fragment.V570MyIndexFragment;

public class MyActivity extends V40ObvaVo168Activity {
    private V570MyIndexFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_my);
        fragment = new V570MyIndexFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses replace, so any fragment already in the container is swapped for the new one.
        transaction.replace(R.id.framlayout, fragment);
        transaction.commit();

    }

    /**
     * The fragment field is set in onCreate, so these forwarding methods work only after onCreate
     * has run.
     */
    public void toAuth(){
        fragment.toAuth();
    }

    public void toAreaComplate(){
        fragment.toAreaComplate();
    }

    public void toCallCustomerService(String phone){
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this,phone);
    }

    public void toHyqy(MyIndexBean.WalletBean.LBean bean){
        fragment.toHyqy(bean);
    }

    public void toMyWallet(){
        fragment.toMyWallet();
    }

    public void toMyOrder(){
        fragment.toMyOrder();
    }

    public void toMyYuanGong(){
        fragment.toMyYuanGong();
    }

}
