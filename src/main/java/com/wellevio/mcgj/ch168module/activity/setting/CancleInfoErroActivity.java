/*
 * Shows why an account cancellation cannot go ahead: the reason strings passed in through
 * actionStart fill a RecyclerView, one row each, and a blue customer service number below them
 * opens a call dialog when tapped. The list travels in the intent under ERROS_EXTRA, and setData
 * reads it back only after initView has bound the views it fills. The button on the screen closes
 * this screen together with the cancellation form.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.utils.ActivityStackManager;
import com.wellevio.mcgj.ch168module.utils.Constant168;
import com.wellevio.mcgj.ch168module.view.recyclerview.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CancleInfoErroActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    /**
     * Intent key shared by actionStart, which writes the reason list, and setData, which reads it
     * back.
     */
    public static final String ERROS_EXTRA = "erros";

    private TextView mPhone;
    private RecyclerView mRecyclerView;
    /**
     * Holds the reason strings; setData replaces this initial empty list with the one from the
     * intent, and that list then backs the adapter.
     */
    private ArrayList<String> erros = new ArrayList<>();

    /**
     * The list passed in must be an ArrayList, since the cast throws ClassCastException for any
     * other List type.
     */
    public static final void actionStart(Context context, List<String> errors){
        Intent intent = new Intent(context,CancleInfoErroActivity.class);
        intent.putStringArrayListExtra(ERROS_EXTRA, (ArrayList<String>) errors);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_cancle_info_erro_layout);
        showTitle("注销账号");
        showBackButton();
        initView();
        setData();

    }

    private void initView() {
        mPhone = findViewById(R.id.tv_phone);
        mRecyclerView = findViewById(R.id.model_recycler_view);
        Button btnThink = findViewById(R.id.btn_think);

        // Besides finishing this screen, the button asks ActivityStackManager to finish
        // CancelInfoActivity first.
        btnThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStackManager.getAppManager().finishActivity(CancelInfoActivity.class);
                finish();
            }
        });
    }

    private void setData(){
       // Null if the activity was started without ERROS_EXTRA; actionStart always puts it.
       erros = getIntent().getStringArrayListExtra(ERROS_EXTRA);
        // The font tag colours only the number, while the whole TextView becomes the click target
        // that opens the call dialog in onClick.
        mPhone.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#366EFF'>" + Constant168.SERVICE_PHONE_ACTION_NUMBER + "</font>"));
        mPhone.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new BaseAdapter<String>(this,R.layout.tk_item_cancle_info_erro_list
                ,erros){
            @Override
            protected void convert(ViewHolder holder, String item) {
                ((TextView)holder.getView(R.id.tv_item)).setText(item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only mPhone is registered with this listener, so every call here comes from tapping the
        // number. The dialog is not cancelable, so back or an outside touch will not close it; one
        // of its two buttons must be chosen.
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(CancleInfoErroActivity.this);
        mAlertDialog.setTitle("拨打电话");
        mAlertDialog.setMessage(Constant168.SERVICE_PHONE_ACTION_NUMBER);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CancleInfoErroActivity.this,Constant168.SERVICE_PHONE_ACTION_NUMBER);
            }
        });
        // The empty listener is enough, because an AlertDialog button closes the dialog on its
        // own.
        mAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mAlertDialog.create().show();
    }
}
