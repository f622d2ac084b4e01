/*
 * Shows a photo in a zoomable view under a sticker panel, lets the user place arrow stickers on it
 * and returns the saved result to the caller. The caller passes the image location as "file_path"
 * and, optionally, "KEY_CURRENT_POSITION". onCreate wires the three buttons and calls loadImage,
 * which decodes the bitmap on an io thread and then shows it and adds the first sticker on the
 * main thread. Tapping finish runs saveStickers, which passes the view matrix, the sticker bank
 * and mainBitmap to ImageUtils.saveStick off the main thread, then returns the new path and the
 * same position with RESULT_OK.
 */
package com.lanvitor.takephoto.stick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.stick.stickinf.StickerItem;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StickActivity extends Activity implements View.OnClickListener {
  /**
   * Result extra key under which saveStickers returns the path produced by ImageUtils.saveStick.
   */
  public static final String STICK_PATH = "stickpath";
  private ImageViewTouch mainImage;
  public Bitmap mainBitmap;

  private StickerView stickerView;
  private TextView tvAdd, tvFinish;

  private int imageWidth, imageHeight;
  private Context context;
  private int currentPos;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stick_fragment);
    context = this;
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Local images are decoded at two thirds of the screen size; for example, 1080 by 1920 pixels
    // gives 720 by 1280.
    imageWidth = (int) (dm.widthPixels / 1.5);
    imageHeight = (int) (dm.heightPixels / 1.5);
    tvAdd = (TextView) findViewById(R.id.tv_addtag);
    TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
    tvFinish = (TextView) findViewById(R.id.tv_finish);
    String fPath = getIntent().getStringExtra("file_path");
    // Defaults to -1 when absent. It is only echoed back in the result so the caller can match the
    // saved image to its own item.
    currentPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);

    stickerView = (StickerView) findViewById(R.id.sticker_panel);
    mainImage = (ImageViewTouch) findViewById(R.id.main_image);
    tvAdd.setOnClickListener(this);
    tvCancel.setOnClickListener(this);
    tvFinish.setOnClickListener(this);
    loadImage(fPath);
  }

  public void loadImage(String filepath) {
    Observable.just(filepath).map(new Func1<String, Bitmap>() {
      @Override public Bitmap call(String s) {
        Bitmap bitmap;
        if (Utils.isHttp(s)) {
          // Remote images undo the 1.5 division, so the 720 by 1280 example asks
          // ImageUtils.loadBitmap for 1080 by 1920.
          final int iH = (int) (imageHeight * 1.5);
          final int iW = (int) (imageWidth * 1.5);
          bitmap = ImageUtils.loadBitmap(s, context, iW, iH);
        } else {
          bitmap = BitmapUtils.loadImageByPath(s, imageWidth, imageHeight);
        }
        return bitmap;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
      @Override public void call(Bitmap result) {
        if (result != null) {
          // A previously shown bitmap is recycled before the new one replaces it. A null result
          // leaves the current image and stickers untouched.
          if (mainBitmap != null) {
            mainBitmap.recycle();
            mainBitmap = null;
            System.gc();
          }
          mainBitmap = result;
          mainImage.setImageBitmap(result);
          mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
          addStickView();
        }
      }
    });
  }

  public void saveStickers() {
    // The matrix and sticker bank are read here on the main thread, before the background save
    // starts.
    final Matrix matrx=mainImage.getImageViewMatrix();
    final LinkedHashMap<Integer, StickerItem> addItems = stickerView.getBank();
    Observable.just(mainBitmap)
        .map(new Func1<Bitmap, String>() {
      @Override public String call(Bitmap bitmap) {
        return ImageUtils.saveStick(StickActivity.this, matrx, addItems, bitmap);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
      @Override public void call(String s) {
        stickerView.clear();
        Toast.makeText(context, " 成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra(STICK_PATH, s);
        intent.putExtra("KEY_CURRENT_POSITION", currentPos);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  private void addStickView() {
    stickerView.addBitImage(BitmapFactory.decodeResource(getResources(), R.drawable.arrow));
  }

  @Override public void onClick(View v) {
    int resId = v.getId();
    if (resId == R.id.tv_addtag) {
      addStickView();
    } else if (resId == R.id.tv_cancel) {
      finish();
    } else if (resId == R.id.tv_finish) {
      tvFinish.setSelected(false);
      saveStickers();
    }
  }
}
