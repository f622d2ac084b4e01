/*
 * Full-screen popup dialog with a title, a message and confirm/cancel buttons over a translucent
 * dark backdrop. Both constructors inflate the same layout and look up its views before any setter
 * can be used, and the second one also sets the button texts. Callers set texts, attach an
 * OnResult through setOnResultListener, and then show the window with showCenter.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;

public class CommonPromptWindow extends PopupWindow {
  TextView mTitle, mContent, btnContinue, btnCancel;
  View mVerLine;

  //提示框
  public CommonPromptWindow(Context context) {
    super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    View view = View.inflate(context, R.layout.baselib_popview_common_prompt, null);
    initView(view);
    setContentView(view);
    setFocusable(true);
    // 0x55000000 is black at alpha 0x55 (about 33%), and it fills the full-screen window as a
    // dimmed backdrop.
    setBackgroundDrawable(new ColorDrawable(0x55000000));
    setAnimationStyle(R.style.PopupAnimation);
  }

  //提示框
  public CommonPromptWindow(Context context, String cancleStr, String yesStr) {
    super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    View view = View.inflate(context, R.layout.baselib_popview_common_prompt, null);
    initView(view);
    //设置按钮文字
    btnCancel.setText(cancleStr);
    btnContinue.setText(yesStr);

    setContentView(view);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0x55000000));
    setAnimationStyle(R.style.PopupAnimation);
  }

  private void initView(View view) {
    mTitle = (TextView) view.findViewById(R.id.popview_common_prompt_title);
    mContent = (TextView) view.findViewById(R.id.popview_common_prompt_content);
    btnContinue = (TextView) view.findViewById(R.id.popview_common_prompt_continue);
    btnCancel = (TextView) view.findViewById(R.id.popview_common_prompt_cancel);
    mVerLine = view.findViewById(R.id.baselib_common_prompt_ver_line);
  }

  /**
   * The buttons have no click handling until this is called. Each click dismisses the window first
   * and then calls the listener, which must be non-null.
   */
  public void setOnResultListener(final OnResult handleReuslt) {
    btnContinue.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
        handleReuslt.onConfirm();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
        handleReuslt.onCancel();
      }
    });
  }

  /**
   * Hides the title and shows s as the message in the c4 colour. setTextSize(18) is in scaled
   * pixels.
   */
  public void setNoTitle(String s) {
    mTitle.setVisibility(View.GONE);
    mContent.setText(s);
    mContent.setTextColor(
        ContextCompat.getColor(mContent.getContext(), R.color.base_fc_c4));
    mContent.setTextSize(18);
  }

  public void setTitle(String s) {
    mTitle.setText(s);
  }

  public void setTitle(int res) {
    mTitle.setText(res);
  }

  public void setContent(String s) {
    mContent.setText(s);
  }

  public void setContent(int res) {
    mContent.setText(res);
  }

  public void setContinueText(int res) {
    btnContinue.setText(res);
  }

  public void setContinueText(String s) {
    btnContinue.setText(s);
  }

  public void setCancelText(int res) {
    btnCancel.setText(res);
  }

  public void setCancelText(String s) {
    btnCancel.setText(s);
  }

  /**
   * showAtLocation throws BadTokenException when the parent's window token is not valid, for
   * example after its activity has finished. The exception is swallowed, so the window simply does
   * not appear.
   */
  public void showCenter(View parent) {
    try {
      showAtLocation(parent, Gravity.CENTER, 0, 0);
    } catch (WindowManager.BadTokenException ee) {
    }
  }

  /**
   * Width 0 with weight 2 lets the cancel button take the row space left by the hidden button and
   * line, as long as its parent lays children out by weight.
   */
  public void hideContinue() {
    mVerLine.setVisibility(View.GONE);
    btnContinue.setVisibility(View.GONE);
    btnCancel.setLayoutParams(
        new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 2));
  }

  public interface OnResult {
    void onConfirm();

    void onCancel();
  }
}
