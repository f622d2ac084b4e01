/*
 * Full-screen camera screen that captures a batch of photos, lets the user paint over the latest
 * one, and returns the photo paths to the caller. Clicks on the take, cancel and complete controls
 * are routed through uiState, a four-value state machine. PREVIEW captures and moves to TAKED, or
 * to ONETAKED when isLimitSize is set. TAKED can go back to PREVIEW or enter EDIT, and EDIT
 * returns to PREVIEW after saving or resetting the drawing. The accelerometer listener, registered
 * between onResume and onPause, keeps accelerationX current, so a capture can be refused when the
 * phone is held sideways and the image angle can be chosen. currentSize counts photos against
 * maxPicture and is adjusted on each capture and retake.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.widget.CameraPreview;
import com.lanvitor.fengche.lib.base.widget.PaintViewSimple;

import java.util.ArrayList;

public class TakePhotoActivity extends FCBaseActivity implements View.OnClickListener {
  /**
   * Overwritten in onCreate by the "limit" extra. getInt returns 0 when the key is absent, and
   * with isLimitSize false and currentSize 0 the check 0 >= 0 then refuses every capture.
   */
  public int maxPicture = 50;              //最多允许上传照片的张数
  private boolean ignoreOrientation = false;//是否忽略方向
  private ImageView take_photo_iv;            //拍照图标
  private TextView cancel_tv;                 //取消按钮
  private TextView take_next_tv;              //拍下一张
  private TextView complete_tv;               //完成按钮
  private CameraPreview mPreview;             //预览
  private FrameLayout preview;                //预览布局
  private PaintViewSimple paintView;        //编辑框
  private SensorManager sensorManager;    //感应器
  /**
   * Latest x-axis reading in m/s². It stays 0 until the first sensor event, so the phone counts as
   * upright until then.
   */
  private float accelerationX;            //x方向的加速度
  private UIState uiState = UIState.PREVIEW; //默认是预览
  private View take_photo_ll;                 //拍照按钮
  private View viewFocus;                     //聚焦View
  private FrameLayout frameLayout;            //布局
  /**
   * When true, the count limit is not checked, and the take button is hidden after one capture
   * (ONETAKED).
   */
  private boolean isLimitSize;
  /**
   * Photos counted so far, starting from the caller's "currentIndex". Each capture raises it and a
   * retake lowers it.
   */
  private int currentSize = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    enableNoTitle();
    setContentView(R.layout.baselib_activity_take_photo);

    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    ignoreOrientation = getIntent().getBooleanExtra("IGNORE_ORIENTATION", false);

    // getExtras() must be non-null here, so the launching intent has to carry extras.
    maxPicture = getIntent().getExtras().getInt("limit");
    currentSize = getIntent().getExtras().getInt("currentIndex");
    isLimitSize = getIntent().getExtras().getBoolean("isLimitSize", false);
    assignViews();
    initViews();
  }

  private void assignViews() {
    viewFocus = findViewById(R.id.view_Focus);
    frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
    take_photo_ll = findViewById(R.id.take_photo_ll);
    take_photo_iv = (ImageView) findViewById(R.id.take_photo_iv);
    cancel_tv = (TextView) findViewById(R.id.cancle_tv);
    take_next_tv = (TextView) findViewById(R.id.take_next_tv);
    complete_tv = (TextView) findViewById(R.id.complete_tv);
    preview = (FrameLayout) findViewById(R.id.camera_preview);

    take_photo_ll.setOnClickListener(this);     //拍照
    cancel_tv.setOnClickListener(this);         //取消按钮
    complete_tv.setOnClickListener(this);       //完成按钮
  }

  private void initViews() {

    mPreview = new CameraPreview(this);                 //新建一个预览
    mPreview.setViewFocus(viewFocus);                   //设置聚焦view
    mPreview.setFocusable(true);
    mPreview.setFocusableInTouchMode(true);
    // Touch-to-focus runs only in PREVIEW and only when auto focus is supported. isTouchAble lets
    // one focus request start and then blocks new ones until the preview is made touchable again,
    // while those touches are still consumed. An exception is swallowed and leaves result false,
    // so that touch is not consumed.
    mPreview.setOnTouchListener(new View.OnTouchListener() {  //设置聚焦
      @Override public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        //判断是否支持自动聚焦且处于预览模式
        if (mPreview.isSupportedFocusModeAuto() && uiState == UIState.PREVIEW) {
          try {
            //触摸聚焦
            if (mPreview.isTouchAble()) {
              mPreview.setTouchAble(false);
              mPreview.focusOnTouch(event);
              //聚焦提示
              showFocusView(viewFocus, event);
            }
            result = true;
          } catch (Exception e) {
          }
        }
        return result;
      }
    });
    // paintView is later stacked on top of this preview inside the same FrameLayout.
    preview.addView(mPreview);                          //布局使用预览
  }

  @Override protected void onPause() {
    super.onPause();
    // Paired with the registration in onResume, so accelerationX only changes while the screen is
    // in the foreground.
    sensorManager.unregisterListener(eventListener);
  }

  /**
   * 处理拍照、取消和完成按钮的点击
   */
  @Override public void onClick(View view) {
    int vid = view.getId();
    if (vid == R.id.take_photo_ll) {
      takePhoto();                      //拍照按钮
    } else if (vid == R.id.cancle_tv) {
      canclePhoto();                      //取消按钮
    } else if (vid == R.id.complete_tv) {
      completePhoto();                    //完成按钮
    }
  }

  /**
   * In PREVIEW the button captures. In TAKED it keeps the captured photo and returns to PREVIEW
   * for the next one. EDIT and ONETAKED ignore it.
   */
  private void takePhoto() {
    switch (uiState) {
      case PREVIEW:                       //预览界面“拍下一张”
        setNextPhotoState();
        break;
      case TAKED:                         //拍完照界面“拍照”按钮
        setTakePhotoState();
        break;
      default:
        break;
    }
  }

  private void canclePhoto() {
    // The count drops only when the label is "重拍", which is set on capture, and only when
    // isJepgReturned() is true, matching the reTake below. In EDIT the label is "恢复", so the count
    // is kept.
    if (TextUtils.equals("重拍", cancel_tv.getText()) && mPreview.isJepgReturned()) {
      currentSize--;
    }
    switch (uiState) {
      case PREVIEW://取消按钮
        finish();
        break;
      case TAKED://重拍按钮
      case ONETAKED:
        if (mPreview.isJepgReturned()) {
          mPreview.reTake();
        }
        setTakePhotoState();
        break;
      case EDIT://还原按钮
        reduction();
        break;
      default:
        break;
    }
  }

  /**
   * In PREVIEW and ONETAKED this finishes: RESULT_OK with the paths under "takeList", or
   * RESULT_CANCELED with a toast when no photo exists. TAKED opens the editor, and EDIT saves the
   * drawing.
   */
  private void completePhoto() {
    switch (uiState) {
      case PREVIEW://完成按钮
      case ONETAKED:
        if (mPreview.getPicPaths().size() == 0 || mPreview.getPicPaths() == null) {
          Toast.makeText(TakePhotoActivity.this, "您未拍照!", Toast.LENGTH_SHORT).show();
          setResult(RESULT_CANCELED);
          finish();
        } else {
          Intent resultIntent = new Intent();
          resultIntent.putStringArrayListExtra("takeList", mPreview.getPicPaths());
          setResult(RESULT_OK, resultIntent);
          finish();
        }
        break;
      case TAKED://涂抹按钮
        setEditState();
        break;
      case EDIT://完成按钮
        editComplete();
        break;
      default:
        break;
    }
  }

  /***
   * 设置拍照状态
   */
  private void setTakePhotoState() {
    // Until isJepgReturned() is true, the state stays unchanged and only a toast is shown, so the
    // user has to tap again.
    if (mPreview.isJepgReturned()) {
      take_photo_ll.setVisibility(View.VISIBLE);
      mPreview.startPreview();
      cancel_tv.setText("取消");
      complete_tv.setText("完成");
      take_photo_iv.setVisibility(View.VISIBLE);
      take_next_tv.setVisibility(View.GONE);
      uiState = UIState.PREVIEW;
    } else {
      Toast.makeText(TakePhotoActivity.this, "照片处理中请稍候", Toast.LENGTH_SHORT).show();
    }
  }

  /***
   * 设置下一张照片
   */
  private void setNextPhotoState() {

    // Sideways shooting is refused unless ignoreOrientation is set. Example: held in landscape,
    // |x| is about 9.8, which exceeds 3, so the portrait toast appears and nothing is captured.
    if (!ignoreOrientation && Math.abs(accelerationX) > 3) {
      Toast.makeText(TakePhotoActivity.this, "请保持竖屏拍摄", Toast.LENGTH_SHORT).show();
    } else {
      // Example: with limit 50 and currentIndex 48, two captures are allowed (48→49→50) and the
      // third is refused.
      if (currentSize >= maxPicture && !isLimitSize) {
        Toast.makeText(TakePhotoActivity.this, String.format("最多上传%d张，请返回", maxPicture),
            Toast.LENGTH_SHORT).show();
      } else {
        take_photo_iv.setVisibility(View.GONE);
        take_next_tv.setVisibility(View.VISIBLE);
        //根据当前手机方向设置图片角度
        if (Math.abs(accelerationX) > 3) {
          mPreview.setRotate(0);
        } else {
          mPreview.setRotate(90);
        }
        //触发拍照
        mPreview.takePhoto();
        currentSize++;

        cancel_tv.setText("重拍");
        complete_tv.setText("涂抹");
        uiState = UIState.TAKED;

        // One-shot mode overrides TAKED. The take button is hidden, and the complete button
        // finishes directly instead of opening the editor.
        if (isLimitSize) {
          uiState = UIState.ONETAKED;
          take_photo_ll.setVisibility(View.INVISIBLE);
          complete_tv.setText("完成");
        }
      }
    }
  }

  /***
   * 完成照片编辑
   */
  private void editComplete() {
    // Only an edited drawing is handed to the preview. The canvas is always recycled, removed and
    // nulled, so the next edit starts with a new one.
    if (paintView.isEdited()) {
      Bitmap editdBitmap = paintView.getEditBitmap();
      mPreview.onEditComplete(editdBitmap);
    }
    paintView.recycle();
    preview.removeView(paintView);
    paintView = null;
    setTakePhotoState();
  }

  /***
   * 设置照片的还原
   */
  private void reduction() {
    paintView.reset();
  }

  /***
   * 设置涂抹照片状态
   */
  private void setEditState() {
    // Editing needs the last photo's file, so nothing happens until isJepgReturned() is true.
    if (mPreview.isJepgReturned()) {
      complete_tv.setText("完成");
      cancel_tv.setText("恢复");
      take_photo_ll.setVisibility(View.GONE);
      uiState = UIState.EDIT;
      addPaintView();
    }
  }

  /***
   * 添加画布
   */
  private void addPaintView() {
    paintView = new PaintViewSimple(this);
    ArrayList<String> pathList = mPreview.getPicPaths();
    int size = pathList.size();
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    // The path list must be non-empty, or get(size - 1) throws. Only the most recent photo is
    // edited, and an empty path leaves the canvas created but not shown.
    String url = pathList.get(size - 1);
    if (!TextUtils.isEmpty(url)) {
      paintView.setSrcBitmap(url);
      preview.addView(paintView, layoutParams);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    sensorManager.registerListener(eventListener,
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL);
  }

  // 加速计的事件侦听器
  private SensorEventListener eventListener =
      new SensorEventListener() {
        @Override public void onSensorChanged(SensorEvent event) {
          // 记录x方向的加速度
          if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            float[] values = event.values;
            accelerationX = values[0];
          }
        }

        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
      };

  /**
   * PREVIEW is the live camera, TAKED follows a capture in multi-photo mode, ONETAKED follows the
   * single capture when isLimitSize is set, and EDIT is used while painting.
   */
  public enum UIState {
    PREVIEW, TAKED, EDIT, ONETAKED
  }

  /**
   * Places a square of one fifth of the screen width centred on the touch, on ACTION_DOWN only.
   * Example: a 1080 px screen gives 216 px (half 108), and a touch at (50, 400) yields left 0 and
   * top 292. Only the left and top margins are clamped at 0.
   */
  public void showFocusView(View view_focus, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      int downX = (int) event.getX();
      int downY = (int) event.getY();
      int tMargin = 0;
      view_focus.setBackgroundResource(R.drawable.baselib_border_shape_white_bg);

      int width = DisplayUtils.getScreenWidthPixels(this) / 5;
      int halfWidth = width / 2;
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
      lp.leftMargin = downX - halfWidth > 0 ? downX - halfWidth : 0;
      if (downY - halfWidth > 0) {
        tMargin = downY - halfWidth;
      }

      lp.topMargin = tMargin;

      frameLayout.updateViewLayout(view_focus, lp);

    }
  }
}
