/*
 * Lets the user type the current six-digit payment password and has PayPwdPresenterImpl check it.
 * Each change in the PwdEditText arrives in onTextChange, which rejects some inputs locally; any
 * other input is sent to the presenter while a loading indicator shows. The presenter answers
 * through setSuccess and end. A t of "0" moves on to SetPayPwdActivity, and other values open a
 * dialog whose buttons clear the input, start recovery through VerifyCodeActivity, or offer
 * customer service.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PayPwdContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.PayPwdPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog;
import com.wellevio.android.sdk.chdeallib.utils.pay.KeyBordS;
import com.wellevio.android.sdk.chdeallib.view.PwdEditText;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

public class ChangePayPwdActivity extends BaseMVPActivity<PayPwdContact.IPayPwdView, PayPwdPresenterImpl> implements
    PwdEditText.OnTextChangeListener, PayPwdContact.IPayPwdView<ForgetPwdBean.SafePwdInfo>
{

  public PwdEditText pdStart;

  /**
   * The context must be an Activity, because it is cast to one before the screen is started.
   */
  public static final void actionStart(Context context)
  {
    Intent intent = new Intent(context, ChangePayPwdActivity.class);
    ((Activity)context).startActivity(intent);
  }

  @Override
  public PayPwdPresenterImpl createPresenter()
  {
    return new PayPwdPresenterImpl(this);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.dealsdk_activity_change_pay_pwd_layout;
  }

  @Override
  public void initView(View view)
  {
    pdStart = (PwdEditText)findViewById(R.id.pd_start);
    mPresenter = new PayPwdPresenterImpl(this);
    setTitleTxt("修改支付密码");
    setData();
  }

  @Override
  public void initListener()
  {

  }

  @Override
  protected void requestApi()
  {

  }

  @Override
  public void initData()
  {

  }

  private void setData()
  {
    // This activity receives every text change of the password field through onTextChange.
    pdStart.setOnTextChangeListener(this);
  }

  @Override
  public void onTextChange(String text)
  {
    // Only a full six-character entry is checked; shorter input is ignored. isNotFastClick can
    // also drop a check that comes too soon after the last one.
    if (text.length() == 6) // 请求校验
    {
      if (CheckPayPwdDialog.isNotFastClick())
      {
        // Both local checks show the same message and return before any request is made, so no
        // loading indicator appears for them.
        if (KeyBordS.isNumberSame(text))
        {
          clearEditText("支付密码不能是重复、连续的数字");
          return;
        }
        if (KeyBordS.isOrderNumeric(text))
        {
          clearEditText("支付密码不能是重复、连续的数字");
          return;
        }
        // The loading indicator shown here is dismissed in end(), once the presenter has finished.
        mPresenter.handleEditSafePwdCheckPwd(text);
        showProgressLoading("");

      }
    }
  }

  private void clearEditText(String txt)
  {
    // The field is cleared 300 ms later through a Handler on the current thread's looper, while
    // the toast appears at once.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        pdStart.clearText();
      }
    }, 300);

    ToastUtils.showShort(txt);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK closes this screen. With RESULT_OK, only request code 1
    // leads on to FindPayPwdInfoNumberActivity; 1 is also the last value that forgetPwd passes to
    // VerifyCodeActivity.
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
        case 1:
          FindPayPwdInfoNumberActivity.actionStart(this);
          finish();
          break;
      }
    }
    else
    {
      finish();
    }
  }

  @Override
  public void setSuccess(ForgetPwdBean.SafePwdInfo info)
  {
    // For t "0" this screen is replaced by SetPayPwdActivity, started with mode "EditSafePwd" and
    // the value 99.
    if (info.getT().equals("0"))
    {
      SetPayPwdActivity.actionStart(this, "EditSafePwd", 99);
      finish();
    }
    else
    {
      showErroDialog(info);
    }

  }

  @Override
  public void erro(String erro)
  {

  }

  @Override
  public void end()
  {
    disProgressLoading();
  }


  /**
   * Button labels depend on t. For "1" the left button is forget-password and the right one is
   * re-enter. For "2" the two are swapped. For "3" they are cancel and contact customer service.
   * Both click handlers test t in the same way, so each label keeps its action. The dialog cannot
   * be dismissed by cancelling.
   */
  public void showErroDialog(final ForgetPwdBean.SafePwdInfo info)
  {
    String cancel = "";
    String confirm = "";
    if (info.getT().equals("1"))
    {
      cancel = "忘记密码";
      confirm = "重新输入";
    }
    else if (info.getT().equals("2"))
    {
      cancel = "重新输入";
      confirm = "忘记密码";
    }
    else if (info.getT().equals("3"))
    {
      confirm = "联系客服";
      cancel = "取消";
    }
    new LCustomAlertDialog(ChangePayPwdActivity.this).builder().setGone().setTitle(info.getMsg1())
        .setMsg(info.getMsg2()).setNegativeButton(cancel, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (info.getT().equals("1"))
        {
          forgetPwd(info.getPhone());
        }
        else if (info.getT().equals("2"))
        {
          pdStart.clearText();
        }
        else if (info.getT().equals("3"))
        {
          // A held SetPayPwdEnterActivity instance is closed too, before this screen finishes.
          if (SetPayPwdEnterActivity.mInstance != null)
          {
            SetPayPwdEnterActivity.mInstance.finish();
          }
          finish();
        }
      }
    }).setPositiveButton(confirm, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (info.getT().equals("1"))
        {
          pdStart.clearText();
        }
        else if (info.getT().equals("2"))
        {
          forgetPwd(info.getPhone());
        }
        else if (info.getT().equals("3"))
        {
          if (SetPayPwdEnterActivity.mInstance != null)
          {
            SetPayPwdEnterActivity.mInstance.finish();
          }
          // Unlike cancel, this path keeps this screen open and shows the phone dialog for the
          // number from getKefu.
          toPhone(info.getKefu());
        }
      }
    }).setCancelable(false).show();
  }


  private void forgetPwd(String phone)
  {
    VerifyCodeActivity.actionStart(this, 5, null, null,null, phone, "", 1);
  }

  private void toPhone(final String phone)
  {
    LCustomAlertDialog.toPhoneDialogClose(ChangePayPwdActivity.this, phone);
  }
}
