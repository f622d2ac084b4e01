/*
 * Drops a partial-shadow popup below a CustomerDropdownMenu so the user can type two date values
 * for a filter. The fields are prefilled from the constructor values. Reset clears only the
 * fields, while OK stores the field texts back into date1 and date2, reports them through
 * OnItemClick and dismisses. The menu button is checked while the popup is shown and unchecked
 * when it is dismissed.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FollowTaskListFilterInputDatePopup extends PartShadowPopupView {
    /**
     * Holds the initial text of the first field; OK overwrites it with the typed text, so later
     * reads see the last confirmed value.
     */
    private String date1;
    private QMUIRoundButton btnReset;
    private QMUIRoundButton btnOk;
    private EditText edDate1;
    private EditText edDate2;
    private String title;
    private String date2;
    private CustomerDropdownMenu menuButton;

    public FollowTaskListFilterInputDatePopup(@NonNull Context context, String title, CustomerDropdownMenu menuButton,String date1, String date2) {
        super(context);
        this.date1=date1;
        this.title=title;
        this.date2=date2;
        this.menuButton=menuButton;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_follow_task_filter_outdate;
    }
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        edDate1 = findViewById(R.id.edDate1);
        TextView tvTag1 = findViewById(R.id.tvTag1);
        edDate2 = findViewById(R.id.edDate2);
        btnReset = findViewById(R.id.btnReset);
        btnOk = findViewById(R.id.btnOk);

        tvTag1.setText(title);
        // A null or empty value leaves that field as the layout defines it.
        if(!TextUtils.isEmpty(date1)){
            edDate1.setText(date1);
        }
        if(!TextUtils.isEmpty(date2)){
            edDate2.setText(date2);
        }

        // Reset only clears the inputs and reports nothing, so reset followed by OK sends two
        // empty strings.
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edDate1.setText("");
                edDate2.setText("");
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK always dismisses, even when no listener is set; empty fields are reported as
                // empty strings, never as null.
                date1=edDate1.getText().toString();
                date2=edDate2.getText().toString();
                if(onItemClick!=null){
                    onItemClick.onSelect(date1,date2);
                }
               dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        // The menu button follows visibility, checked here and unchecked in onDismiss; a null menu
        // is tolerated in both places.
        super.onShow();
        if (null != menuButton)
            menuButton.setChecked(true);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (null != menuButton)
            menuButton.setChecked(false);
    }

    public interface OnItemClick {
        /**
         * Receives the raw text of both fields, either of which may be empty.
         */
        void onSelect(String date1, String date2);
    }


    @Override
    protected void doAttach() {
        super.doAttach();
        onNavigationBarChange(false);
    }

}
