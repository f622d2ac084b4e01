/*
 * Builds and keeps one floating heat-map control shared across activities: a round float button
 * plus a menu with a time-range selector, a phone field and the current page name. The first
 * getFloatWindow call inflates and wires the menu; later calls reuse it and point it at the new
 * activity, which is kept in mContext and read by the popup placement and the confirm click.
 * Confirming minimizes the window and starts DataPrepareService with the page class, phone, user
 * type and dash-free start and end times.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.show.DataPrepareService;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

public class FloatBuilder implements View.OnClickListener {
  private static final String TAG = "HeatMap-" + FloatBuilder.class.getSimpleName();

  /**
   * The single shared instance, created on the first getInstance call.
   */
  private static FloatBuilder sInstance;
  /**
   * Sent as an extra with each service start; stays null until setUserType is called.
   */
  private String mUserType;

  private Activity mContext;
  private FloatWindow floatWindow;
  private EditText mEditPhone;
  private TimeSelectHeaderView mTimeSelectView;
  private String mStartTime;
  private String mEndTime;
  private TextView mTvCurrentPage;
  private CheckBox mCbToggleHeatMap;

  private FloatBuilder() {
  }

  public static FloatBuilder getInstance() {
    if (sInstance == null) {
      synchronized (FloatBuilder.class) {
        sInstance = new FloatBuilder();
      }
    }
    return sInstance;
  }

  public FloatBuilder setUserType(String pUserType) {
    mUserType = pUserType;
    return this;
  }

  public FloatWindow getFloatWindow(Activity ctx) {
    this.mContext = ctx;

    if (this.floatWindow != null) {
      // The page-name view already exists here, since the first call found it.
      updateCurrentActivity();

      this.floatWindow.updateActivity(ctx);
      mTimeSelectView.updateContext(ctx);
      return this.floatWindow;
    } else {
      View menuView = LayoutInflater.from(ctx).inflate(R.layout.heatmap_float_menu, null);
      mTimeSelectView = (TimeSelectHeaderView) menuView.findViewById(R.id.time_select_view);
      mTimeSelectView.setSeparateListener(
          new TimeSelectHeaderView.SeparateHeaderListener() {
            @Override
            public void loadSelectTimeListInfo(String startTime, String endTime) {
              mStartTime = startTime;
              mEndTime = endTime;
            }

            @Override
            public void showSelectTimePopWindow(PopupWindow popWindow) {
              // Reads mContext when the popup opens, so it anchors to the latest activity's decor
              // view rather than the one present at setup.
              popWindow
                  .showAtLocation(mContext.getWindow().getDecorView(),
                      Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
          });
      mTimeSelectView.initDefaultLoadState();
      menuView.findViewById(R.id.rl_finish).setOnClickListener(this);
      mTvCurrentPage = (TextView) menuView.findViewById(R.id.tv_current_page);
      mCbToggleHeatMap = (CheckBox) menuView.findViewById(R.id.cb_toggle_heatmap);
      mEditPhone = (EditText) menuView.findViewById(R.id.et_phone);

      // Must come after mTvCurrentPage is found above, since it writes into that view.
      updateCurrentActivity();

      this.floatWindow = new FloatWindow(ctx);
      this.floatWindow.setFloatView(new CircleButton(ctx));
      this.floatWindow.setMenuView(menuView);
      return this.floatWindow;
    }
  }

  private void updateCurrentActivity() {
    // get activity label
    final ComponentName component = new ComponentName(mContext.getPackageName(),
        mContext.getClass().getName());
    try {
      final ActivityInfo actInfo = mContext.getPackageManager()
          .getActivityInfo(component, PackageManager.GET_META_DATA);
      final String activityLabel = actInfo.loadLabel(mContext.getPackageManager()).toString();
      // Shows the class simple name and its manifest label; if the lookup throws, only the simple
      // name is shown and the error is logged.
      mTvCurrentPage.setText(
          "当前页面(" + mContext.getClass().getSimpleName() + "/" + activityLabel +
              ")");
    } catch (Exception e) {
      mTvCurrentPage.setText(
          "当前页面(" + mContext.getClass().getSimpleName() + ")");
      Logger.w(TAG, "getActivity label failure -> " + mContext);
      Logger.w(TAG, e);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rl_finish) {
      String phone = mEditPhone.getText().toString();
      // 按时间展示热力
      mStartTime = mTimeSelectView.getStartTime();
      mEndTime = mTimeSelectView.getEndTime();
      floatWindow.turnMini();
      Logger.i(TAG, "Phone=" + phone + ",Start=" + mStartTime + ",End=" + mEndTime
          + ",Activity=" + mContext.getClass().getName());
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(mContext, DataPrepareService.class));
      intent.putExtra("HeatMap.PageId", mContext.getClass().getName());
      intent.putExtra("HeatMap.Type", 2);
      intent.putExtra("HeatMap.Phone", phone);
      intent.putExtra("HeatMap.UserType", mUserType);
      // Removes every dash, so a dash-separated day becomes a plain digit string.
      intent.putExtra("HeatMap.StartTime", mStartTime.replace("-", ""));
      intent.putExtra("HeatMap.EndTime", mEndTime.replace("-", ""));
      mContext.startService(intent);
    } else if (v.getId() == R.id.cb_toggle_heatmap) {
      // 热力图显示开关暂无功能
    }
  }
}
