/*
 * Drives an error or empty-state panel inside a given root view. The constructor looks up the
 * panel's parent, icon, two tip texts and action button once, and the public setters then fill
 * these in and switch their visibility. setTextAndClickListener shows the first tip, the icon and
 * the button together. setTextOnly shows only the second tip. setVisibility applies one value to
 * the parent, first tip, icon and button, and leaves text_v_tips2 as it is.
 */
package com.wellevio.android.sdk.chdeallib.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

/**
 * 描述：页面错误/缺省状态工厂.
 */

public class PageErrorLayoutFactory
{
  private View rootView;
  private TextView textVTips;
  private View parentView;
  private View imageVIcon;
  private Button buttonVBehavior;
  private TextView text_v_tips2;

  public PageErrorLayoutFactory(View rootView)
  {
    // The root is stored before initView runs so the lookups can search it. Its layout must
    // contain every id used there, or findViewById returns null and later setter calls fail on
    // that view.
    this.rootView = rootView;

    initView();
  }

  private void initView()
  {
    parentView = this.rootView.findViewById(R.id.common_error_parent_layout);
    imageVIcon = this.rootView.findViewById(R.id.image_v_icon);
    textVTips = (TextView) this.rootView.findViewById(R.id.text_v_tips);
    buttonVBehavior = (Button) this.rootView.findViewById(R.id.button_v_behavior);
    text_v_tips2 = (TextView) this.rootView.findViewById(R.id.text_v_tips2);
  }

  private void setErrorText(String txt){
    parentView.setVisibility(View.VISIBLE);
    textVTips.setVisibility(View.VISIBLE);

    textVTips.setText(txt);
  }

  private void setErrorImage(int resImgId){
    parentView.setVisibility(View.VISIBLE);
    imageVIcon.setVisibility(View.VISIBLE);

    // The drawable is set as the view background rather than an image source, since imageVIcon is
    // held as a plain View.
    imageVIcon.setBackground(rootView.getResources().getDrawable(resImgId));
  }

  private void setOnButtonClickListener(String buttonTxt,View.OnClickListener onClickListener){
    parentView.setVisibility(View.VISIBLE);
    buttonVBehavior.setVisibility(View.VISIBLE);

    buttonVBehavior.setText(buttonTxt);

    buttonVBehavior.setOnClickListener(onClickListener);
  }

  private void setTextAndImage(String txt, int resImgId){
    setErrorText(txt);
    setErrorImage(resImgId);
  }

  /**
   * Each part it shows first makes the parent visible, so one call is enough to reveal the whole
   * panel with text, icon and button.
   */
  public void setTextAndClickListener(String txt, int resImgId, String buttonTxt,View.OnClickListener onClickListener){
    setTextAndImage(txt,resImgId);
    setOnButtonClickListener(buttonTxt,onClickListener);
  }

  public void setVisibility(int visibility){
    parentView.setVisibility(visibility);
    textVTips.setVisibility(visibility);
    imageVIcon.setVisibility(visibility);
    buttonVBehavior.setVisibility(visibility);
  }

  /**
   * The icon, the button and the first tip are hidden, so only the second tip text remains visible
   * on the panel.
   */
  public void setTextOnly(String txt){
    parentView.setVisibility(View.VISIBLE);
    text_v_tips2.setVisibility(View.VISIBLE);
    text_v_tips2.setText(txt);

    imageVIcon.setVisibility(View.GONE);
    buttonVBehavior.setVisibility(View.GONE);
    textVTips.setVisibility(View.GONE);
  }
}
