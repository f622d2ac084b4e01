/*
 * Shows a dialog whose editable text box is pre-filled from a list of message templates and sends
 * the final text as an SMS to a phone number. The caller must call setPhone and setMessageBeans
 * before the view is created, because onCreateView reads the templates at once. getRandtext shows
 * the template at currentIndex and then moves the index forward, wrapping around, so each press of
 * the switch button shows the next template. The registered OnButtonClickListener is told when the
 * user sends and whenever the dialog is dismissed.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PhoneUtils;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMessageBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.BaseDialogFragment;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class CustomerCareMessageDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  private EditText edt_content;
  private OnButtonClickListener mOnButtonClickListener;
  /**
   * Index of the template that the next getRandtext call will show. It starts at 0 and wraps back
   * to 0 after the last template.
   */
  private int currentIndex;
  private View rbt_switch;
  private List<CareMessageBean> messageBeans;
  private String phone;

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setMessageBeans(List<CareMessageBean> messageBeans) {
    this.messageBeans = messageBeans;
  }

  public static CustomerCareMessageDialogFragment newInstance() {
    CustomerCareMessageDialogFragment fragment = new CustomerCareMessageDialogFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View mView = inflater.inflate(R.layout.customer_care_message_dialog, container, false);

    edt_content = mView.findViewById(R.id.edt_content);
    rbt_switch = mView.findViewById(R.id.rbt_switch);
    rbt_switch.setOnClickListener(this);
    // The cancel view is hidden, but its click listener is still attached below.
    mView.findViewById(R.id.tv_left_cancel).setVisibility(View.GONE);

    mView.findViewById(R.id.rbt_submit).setOnClickListener(this);
    mView.findViewById(R.id.tv_left_cancel).setOnClickListener(this);

    // This must run after edt_content and rbt_switch are bound, because getRandtext writes to
    // both.
    getRandtext();
    return mView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // requestFeature has to be called before the dialog's content is installed during
    // super.onActivityCreated, so it comes first.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    // The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen, and its
    // height wraps its content.
    getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setDimAmount(0.75f);
    // Offsets the window's vertical position by -8 dp, converted to pixels for this device.
    getDialog().getWindow().getAttributes().y = SysUtils.Dp2Px(getContext(), -8.0f);
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mOnButtonClickListener != null) {
      mOnButtonClickListener.dismiss();
    }
  }

  /**
   * With a null or empty list, the switch is hidden and the text box keeps whatever text it had.
   * With one template the switch is hidden because there is nothing to cycle to. Example: with 3
   * templates and currentIndex 2, the third template is shown and the index resets to 0.
   */
  private void getRandtext() {
    if (messageBeans == null || messageBeans.size() == 0) {
      rbt_switch.setVisibility(View.GONE);
      return;
    }
      if(messageBeans.size()>1){
        rbt_switch.setVisibility(View.VISIBLE);
      }else {
        rbt_switch.setVisibility(View.GONE);
      }
    //获取话术
    setMessageText(messageBeans.get(currentIndex).getMsgStr());
    //计算话术下标
    if (currentIndex < messageBeans.size() - 1) {
      currentIndex++;
    } else {
      currentIndex = 0;
    }

  }

  public void setMessageText(String content) {
    edt_content.setText(content);
  }

  public CustomerCareMessageDialogFragment setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
    this.mOnButtonClickListener = mOnButtonClickListener;
    return this;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rbt_switch) {
      //换一换
      MobStat.onEvent("MCGJ_KHGH_FSDX_HYH_C");
      getRandtext();
    } else if (v.getId() == R.id.rbt_submit) {
      //发送
      MobStat.onEvent("MCGJ_KHGH_FSDX_FS_C");
      // The listener is notified before the SMS is sent. The text is read from the edit box, so
      // any changes the user made are what gets sent.
      if (mOnButtonClickListener != null) {
        mOnButtonClickListener.sendMessage();
      }
      PhoneUtils.sendSms(phone, edt_content.getText().toString());
    } else if (v.getId() == R.id.tv_left_cancel) {
      //取消
      dismiss();
    }
  }

  /**
   * Callbacks for the host: dismiss fires from onDismiss, and sendMessage fires when the submit
   * button is clicked.
   */
  public interface OnButtonClickListener {
    void dismiss();

    void sendMessage();
  }

}
