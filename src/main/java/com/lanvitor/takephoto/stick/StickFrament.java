/*
 * Fragment version of the sticker editor. It reads a local image path from its arguments, loads
 * the bitmap off the main thread, shows it under the sticker panel and adds an arrow sticker.
 * Finish saves the image with its stickers through ImageUtils.saveStick in the background, pops
 * this fragment off the back stack and reports the single saved path to the EditSuccessInf
 * listener. Cancel only pops the back stack. mainBitmap is the state shared between loading and
 * saving.
 */
package com.lanvitor.takephoto.stick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.takephoto.stick.stickinf.StickerItem;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StickFrament extends Fragment implements View.OnClickListener {
  /**
   * Argument key read in onViewCreated. newInstance sets no arguments, so the caller must supply a
   * Bundle holding the image path under this key before the view is created.
   */
  public static String path = "PATH";
  private ImageViewTouch mainImage;
  private Bitmap mainBitmap;

  private StickerView stickerView;
  private TextView tvAdd, tvFinish;

  private int imageWidth, imageHeight;

  public static StickFrament newInstance() {
    StickFrament stickFrament = new StickFrament();
    return stickFrament;
  }

  private EditSuccessInf editSuccessInf;

  /**
   * Must be called before a save finishes, since the save callback invokes this listener directly.
   */
  public void setEditSuccessInf(EditSuccessInf editSuccessInf1) {
    this.editSuccessInf = editSuccessInf1;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.stick_fragment, container, false);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tvAdd = (TextView) view.findViewById(R.id.tv_addtag);
    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    tvFinish = (TextView) view.findViewById(R.id.tv_finish);
    String fPath = getArguments().getString(path);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Decodes at two thirds of the screen size; for example, 1080 by 1920 pixels becomes 720 by
    // 1280.
    imageWidth = (int) (dm.widthPixels / 1.5);
    imageHeight = (int) (dm.heightPixels / 1.5);
    mainImage = (ImageViewTouch) view.findViewById(R.id.main_image);
    stickerView = (StickerView) view.findViewById(R.id.sticker_panel);
    tvAdd.setOnClickListener(this);
    tvCancel.setOnClickListener(this);
    tvFinish.setOnClickListener(this);
    loadImage(fPath);
  }

  public void saveStickers() {
    // The matrix and sticker bank are captured here on the main thread. The background map uses
    // these captured references and the mainBitmap reference held when this method was called.
    final Matrix matrx = mainImage.getImageViewMatrix();
    final LinkedHashMap<Integer, StickerItem> addItems = stickerView.getBank();
    Observable.just(mainBitmap).map(new Func1<Bitmap, String>() {
      @Override public String call(Bitmap bitmap) {
        return ImageUtils.saveStick(getActivity(), matrx, addItems, bitmap);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
      @Override public void call(String s) {
        // The save can complete after the fragment has been detached. In that case getActivity()
        // is null and the result is dropped.
        if (getActivity() == null) {
          return;
        }
        stickerView.clear();
        getActivity().getSupportFragmentManager().popBackStack();
        List<String> pathList = new ArrayList<>();
        // The listener takes a list, but this editor delivers exactly one path.
        pathList.add(s);
        editSuccessInf.editSuccess(pathList);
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
      getActivity().getSupportFragmentManager().popBackStack();
    } else if (resId == R.id.tv_finish) {
      // Stops the finish button from taking further taps, so repeated taps do not start more
      // saves.
      tvFinish.setClickable(false);
      saveStickers();
    }
  }

  public void loadImage(String filepath) {
    Observable.just(filepath).map(new Func1<String, Bitmap>() {
      @Override public Bitmap call(String s) {
        return BitmapUtils.loadImageByPath(s, imageWidth, imageHeight);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
      @Override public void call(Bitmap result) {
        // Any earlier bitmap is recycled before the new one is shown, and each completed load adds
        // one more arrow sticker.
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
    });
  }
}
