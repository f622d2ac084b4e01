/*
 * Lets the user gather delivery photos and an optional short video for a car, set a date and
 * title, link car sources, and submit everything through the presenter. mData backs the photo
 * grid: an optional "videocover" entry at index 0, the image entries, and a trailing "add" tile
 * that opens the add menu. New images go just before that tile and are uploaded one at a time
 * through mHandler: uploadPic posts an index, the handler asks the presenter to upload it, and
 * uploadPicComplete posts the next index until the last image, then prunes entries that did not
 * upload. The isUploadImage and isAdding flags gate the finish button, so submission waits for
 * uploads and is not sent twice.
 */
package com.wellevio.mcgj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.adapter.GridViewImageAdapter;
import com.wellevio.mcgj.adapter.MenDianSubmitCarRelatedAdapter;
import com.wellevio.mcgj.aliyun.VideoLibraryInterface;
import com.wellevio.mcgj.aliyun.listener.AliyunSVideoUploadListener;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.presenter.SubmitCarPicPresenterImpl;
import com.wellevio.mcgj.utils.FileUtils;
import com.wellevio.mcgj.utils.VideoLibraryImpl;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * View side of SubmitCarPicContract; the presenter is created in onCreate and calls back through
 * the ISubmitCarPicAddView methods below.
 */
public class MenDianSubmitCarPicAddActivity extends BaseScrollViewActivity implements SubmitCarPicContract.ISubmitCarPicAddView
{
  private MyGridView mMyGridView;
  /**
   * Grid entries, in the order cover, images, "add" tile; code throughout relies on the cover
   * being at 0 when mVid is set and the tile being last.
   */
  private ArrayList<UploadImageResult> mData = new ArrayList<>();
  /**
   * Linked car-source rows shown in mListView; each map's "id" value is also held in carIds.
   */
  private ArrayList<Map<String, String>> mData_carSource=new ArrayList<>();
  /**
   * Linked car ids, sent to the related-car screen to preselect and passed to addSubmitPic on
   * finish.
   */
  private  ArrayList<String> carIds=new  ArrayList<String>();
  private static final int WHAT_UPLOAD=1;
  GridViewImageAdapter mAdapter = null;
  private MenDianSubmitCarRelatedAdapter adapter=null;
  /**
   * Request codes used here: 1 for picked images, 2 for related cars, 3 for the camera and 32 for
   * recorded video.
   */
  private static final int REQUESTCODE_CAMERA = 3;
  private TextView mTextView_date,mTextView_title;
  private ListView mListView;
  /**
   * Grid position of the last tapped tile; when the "add" tile is tapped it also equals the number
   * of entries before it, which the add menu uses as a count.
   */
  private int mDeleteIndex = 0;
  /**
   * True from the moment addSubmitPic is sent until it completes or showError runs.
   */
  private boolean isAdding = false;
  /**
   * Row of mListView chosen for unlinking, read later inside the confirm dialog callback.
   */
  private int mDel_position=0;

  private SubmitCarPicContract.ISubmitCarPicPresenter mSubmitCarPicPresenter;
  private DialogFromBottom mLastDialog;
  /**
   * Null until a video upload succeeds; a non-empty value means mData[0] is the video cover.
   */
  private String mVid = null;
  /**
   * Camera output file, created once in initLastDialog and reused for every capture.
   */
  private File mTmpFile = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    MobStat.onEvent("CH168_APP_POHOT_TITLE");
    // Must exist before initView, which calls packagePicData on it.
    mSubmitCarPicPresenter = new SubmitCarPicPresenterImpl(this);
    initView();
  }

  @Override
  public void showError(String msg)
  {
    super.showError(msg);
    // Clears the submit flag so the finish button can send again after a failed attempt.
    if(isAdding)
      isAdding = false;
    hideLoading();
  }

  private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener()
  {
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
      // monthOfYear is zero-based; displayDate adds one when formatting.
      mYear = year;
      mMonth = monthOfYear;
      mDay = dayOfMonth;
      displayDate();
    }
  };

  public void displayDate()
  {
    // Pads month and day to two digits, so month index 2 and day 7 give "03" and "07"; the text
    // ends with a space, and that exact text is what addSubmitPic receives.
    int temp=mMonth+1;

    mTextView_date.setText(
        new StringBuffer().append(mYear).append("-")
            .append((temp > 9 ? (""+temp) : ("0"+temp))).append("-")
            .append((mDay > 9 ? ("" + mDay) : ("0" + mDay))).append(" "));
  }

  void initView()
  {
    setContentViewAndInitTitle("添加交车照片",R.layout.mendian_submit_pic_add,true, "完成", 0, new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        // Submits only when no image upload is running and no submit is pending; otherwise shows
        // which one to wait for.
        if(!isUploadImage && !isAdding)
        {
          isAdding = true;
          mSubmitCarPicPresenter.addSubmitPic(mTextView_title.getText().toString(),mTextView_date.getText().toString(),mData,carIds,mVid);
        }else if(isAdding)
        {
          defaultShowTipsDialog("正在提交，请稍候!");
        }else
        {
          defaultShowTipsDialog("请等待图片上传完成!");
        }
      }
    },null);

    mMyGridView =(MyGridView) findViewById(R.id.id_layout_submit_pic_add_grid);
    mAdapter = new GridViewImageAdapter(this,mData,mPicasso);
    mMyGridView.setAdapter(mAdapter);
    mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Uses the adapter's row id as the index into mData.
        mDeleteIndex = Long.valueOf(id).intValue();
        if(mDeleteIndex == mData.size()-1)
        {
          // The last entry is always the "add" tile, so tapping it opens the add menu instead of
          // deleting.
          mLastDialog.show();
        }else
          if(TextUtils.isEmpty(mVid))
          {
            showTipsDialog("提示", "是否要删除此图片?", new BaseDialog.OnCloseListener()
            {
              @Override
              public void onClick(Dialog dialog, int onClickBtn)
              {
                switch (onClickBtn)
                {
                  case 1:
                    dialog.dismiss();
                    break;
                  case 2:
                    // Removal reads mDeleteIndex when the user confirms, which still holds the
                    // position tapped before the dialog opened.
                    mData.remove(mDeleteIndex);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
                }
              }
            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
          }else
          {
            // With a video, index 0 is the cover and gets the video menu instead of deletion.
            if(mDeleteIndex == 0)
              mVideoMenuDialog.show();
            else
            {
              showTipsDialog("提示", "是否要删除此图片?", new BaseDialog.OnCloseListener()
              {
                @Override
                public void onClick(Dialog dialog, int onClickBtn)
                {
                  switch (onClickBtn)
                  {
                    case 1:
                      dialog.dismiss();
                      break;
                    case 2:
                      mData.remove(mDeleteIndex);
                      mAdapter.notifyDataSetChanged();
                      dialog.dismiss();
                      break;
                  }
                }
              }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            }
          }
      }
    });

    // Fills mData from the "list" extra before the "add" tile is appended, so the tile ends up
    // last.
    mSubmitCarPicPresenter.packagePicData(mData,getIntent().getStringArrayListExtra("list"));
    mData.add(new UploadImageResult("","add",""));

    // Looked up before displayDate runs below, which writes into it.
    mTextView_date =(TextView) findViewById(R.id.id_layout_submit_pic_add_date);
    findViewById(R.id.id_layout_submit_pic_add_jj_l).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showDateDialog(mdateListener,true,false);
      }
    });
    findViewById(R.id.id_layout_submit_pic_relate).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        MobStat.onEvent("MCGJ_PHOTO_GLCY");
        // Request code 2 sends the current selection so the related screen can show it; the reply
        // replaces both lists in onActivityResult.
        startActivityForResult(new Intent(MenDianSubmitCarPicAddActivity.this,MenDianSubmitCarPicRelatedActivity.class).putExtra("carIds",carIds).putExtra("carSource",mData_carSource),2);
      }
    });
    getCurrentDate();
    // displayDate reads mYear, mMonth and mDay, so it runs after getCurrentDate.
    displayDate();
    mTextView_title = (TextView) findViewById(R.id.id_layout_submit_pic_add_title);
    mListView = (ListView) findViewById(R.id.id_listview);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row id taken as the index into mData_carSource.
        mDel_position=(int) id;
        showTipsDialog("提示", "确定取消关联这个车源吗?", new BaseDialog.OnCloseListener()
        {
          @Override
          public void onClick(Dialog dialog, int onClickBtn)
          {
            // Any button other than 1 (cancel) unlinks: the id is removed from carIds by value,
            // then the map row by position.
            if (onClickBtn != 1)
            {
              Map<String,String> itemInfo=mData_carSource.get(mDel_position);
              carIds.remove(itemInfo.get("id"));
              mData_carSource.remove(mDel_position);
              adapter.notifyDataSetChanged();
            }
            dialog.dismiss();
          }
        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
      }
    });

    // Both menus are built here; grid taps can only reach mLastDialog and mVideoMenuDialog after
    // onCreate has finished.
    initLastDialog();
    initVideoDialog();
  }

  private void initLastDialog() {
    mLastDialog = new DialogFromBottom(this);
    View dialogView = LayoutInflater.from(this).inflate(R.layout.mendian_base_display_dialog, null);
    mLastDialog.setContentView(dialogView);
    // Spans start at index 4, past the three-character label and the newline, so only the second
    // line is styled.
    SpannableStringBuilder builder = new SpannableStringBuilder("小视频\n上传后之后的视频将被覆盖");
    // 字体大小（10dp）
    builder.setSpan(new AbsoluteSizeSpan(10, true), 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    //字体颜色
    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.base_font_gray)), 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ((TextView) dialogView.findViewById(R.id.tv_video)).setText(builder);
    // The same path is reused for every capture, so each new photo overwrites the file of the
    // previous one.
    mTmpFile = FileUtils.createTmpFile(this);
    dialogView.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // mDeleteIndex is the "add" tile's index here, which equals the number of entries before
        // it. A video cover at index 0 counts as one entry, so the index must stay below 9 without
        // a video and below 10 with one.
        if ((TextUtils.isEmpty(mVid) && mDeleteIndex < 9) || (!TextUtils.isEmpty(mVid) && mDeleteIndex < 10)) {
          Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // With EXTRA_OUTPUT the image is written to mTmpFile, which is why the camera result
            // is read from that file rather than from the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, REQUESTCODE_CAMERA);
          } else {
            Toast.makeText(MenDianSubmitCarPicAddActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
          }
        } else {
          showToast(getString(R.string.msg_amount_limit));
        }
        mLastDialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Request code 32 is matched in onActivityResult to start the video upload.
        VideoLibraryInterface.videoRecordDefault(MenDianSubmitCarPicAddActivity.this, 32);
        mLastDialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the remaining free slots: with no video and 3 photos the tile is at 3, giving 9 -
        // 3 = 6; with a cover plus 3 photos it is at 4, giving 10 - 4 = 6.
        photoDoNoCamera(1, TextUtils.isEmpty(mVid) ?  9 - mDeleteIndex : 10 - mDeleteIndex);
        mLastDialog.dismiss();
      }
    });

    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mLastDialog.dismiss();
      }
    });
  }

  private DialogFromBottom mVideoMenuDialog ;

  private void initVideoDialog() {
    mVideoMenuDialog = new DialogFromBottom(this);
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_video_menu, null);
    mVideoMenuDialog.setContentView(dialogView);
    dialogView.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Playback is not offered here; the option only shows a notice.
        showToast("视频正在审核中, 请稍后!");
        mVideoMenuDialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showTipsDialog("提示", "确定要删除这个视频吗?", new BaseDialog.OnCloseListener()
        {
          @Override
          public void onClick(Dialog dialog, int onClickBtn)
          {
            switch (onClickBtn)
            {
              case 1:
                dialog.dismiss();
                break;
              case 2:
                // On success the presenter's callback delVideoSuccess removes the cover and clears
                // mVid.
                mSubmitCarPicPresenter.delSubmitVideo(mVid);
                dialog.dismiss();
                break;
            }
          }
        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");

        // The menu closes right away while the confirm dialog stays open.
        mVideoMenuDialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mVideoMenuDialog.dismiss();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored and leave all state unchanged.
    if(resultCode == Activity.RESULT_OK)
    {
      if(requestCode == 1)
      {
        // Set before the upload chain starts so the finish button waits for it.
        isUploadImage = true;
        ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
        int length = mSelectPath.size();
        // index is the old "add" tile position, which becomes the first new image: [a, b, add]
        // gives index 2, and after two picks [a, b, p1, p2, add] uploading starts at p1.
        int index = mData.size()-1;
        mData.remove(index);
        for(int i=0;i<length;i++)
          mData.add(new UploadImageResult("",mSelectPath.get(i),""));
        mData.add(new UploadImageResult("","add",""));
        uploadPic(index);
      }else if(2==requestCode)
      {
        ArrayList<String> carIdArray = data.getStringArrayListExtra("carIds");
        // The related screen's reply replaces both lists completely rather than merging into them.
        carIds.clear();
        carIds.addAll(carIdArray);
        mData_carSource.clear();
        mData_carSource.addAll((ArrayList<Map<String, String>>) data.getSerializableExtra("carSource"));
        // The list adapter is created on the first reply, so the list shows nothing until cars are
        // linked.
        if(adapter==null)
        {
          adapter = new MenDianSubmitCarRelatedAdapter(this,mData_carSource,true,true,carIds);
          adapter.setAddSubmit(true);
          mListView.setAdapter(adapter);
        }else
        {
          adapter.setData(mData_carSource);
          adapter.notifyDataSetChanged();
        }
      }else if (requestCode == REQUESTCODE_CAMERA)
      {
        // Wraps the captured file as a one-item "select_result" list so it follows the same path
        // as picked images.
        if(mTmpFile != null) {
          Intent intent = new Intent();
          ArrayList<String> resultList = new ArrayList<>();
          resultList.add(mTmpFile.getAbsolutePath());
          intent.putStringArrayListExtra("select_result", resultList);
          // 为了少写一份代码，直接在此方法中对数据进行处理
          onActivityResult(1, Activity.RESULT_OK, intent);
        }
      } else if (requestCode == 32) {
        // Path of the recorded clip returned by the recorder under "aliyunsvideo_path".
        String videoPath = data.getStringExtra("aliyunsvideo_path");
         VideoLibraryImpl aliYunEditorImpl = new VideoLibraryImpl();
        aliYunEditorImpl.uploadVideoBySTS(this, videoPath, new AliyunSVideoUploadListener() {
          @Override
          public void uploadStart() {
            // The upload callbacks touch views and dialogs only through runOnUiThread.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                showLoading("上传中...");
              }
            });
          }

          @Override
          public void success(String videoUrl, String imgUrl) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The first video inserts a cover at 0 and shifts the photos right; a later video
                // replaces the cover, so photo positions stay the same.
                if(TextUtils.isEmpty(mVid))
                  mData.add(0, new UploadImageResult("", "videocover", ""));
                else
                  mData.set(0, new UploadImageResult("", "videocover", ""));
                mMyGridView.setAdapter(mAdapter = new GridViewImageAdapter(MenDianSubmitCarPicAddActivity.this, mData, mPicasso));
                hideLoading();
                // mVid is set only after the cover is placed, keeping the rule that a non-empty
                // mVid means index 0 is the cover.
                mVid = videoUrl;
              }
            });
          }

          @Override
          public void fail(final String message) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // On failure mVid and mData are left unchanged, so a previous video stays in
                // place.
                hideLoading();
                showToast(message);
              }
            });
          }

          @Override
          public void uploadRetry(String code) {

          }
          @Override
          public void progress(long progress) {
          }

          @Override
          public void retryResume() {

          }


        });
      }
    }
  }

  Handler mHandler = new Handler () {
    // arg1 is an mData index; the entry's current url (the local path) and the whole list are
    // handed to the presenter.
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case WHAT_UPLOAD:
          mSubmitCarPicPresenter.uploadPic(msg.arg1,mData.get(msg.arg1).getUrl(),mData);
          break;
      }
    };
  };

  @Override
  public void uploadPicComplete(int position)
  {
    // The last image sits at size - 2, just before the "add" tile: for [p0, p1, add] completing 0
    // posts 1, and completing 1 ends the chain.
    if(position<mData.size()-2)
    {
      mHandler.sendMessage(mHandler.obtainMessage(
          WHAT_UPLOAD, position + 1, 0));
      isUploadImage = true;
    }else
    {
      isUploadImage = false;
      int length=mData.size();
      ArrayList<Integer> tempList=new ArrayList<>();
      for(int i=0;i<length;i++)
      {
        UploadImageResult u=mData.get(i);
        // Keeps the tile, the cover and any entry whose url contains "http"; anything still
        // holding a local path is pruned.
        if("add".equals(u.getUrl()) || mData.get(i).getUrl().contains("http")
            || "videocover".equals(u.getUrl())) {
        }else
        {
          tempList.add(i);
        }
      }
      // 从后往前删除，避免下标错位
      for(int i=tempList.size()-1;i>=0;i--)
      {
        // intValue() selects remove(int) by position; passing the Integer would call
        // remove(Object) and look for an equal element.
        mData.remove(tempList.get(i).intValue());
      }
      mAdapter.notifyDataSetChanged();
      // Ends the upload display once pruning is done.
      hiddenProgressBar();
    }
  }

  @Override
  public void addSubmitPicComplete()
  {
    isAdding = false;
    // Tells the calling screen that a new entry was submitted.
    setResult(Activity.RESULT_OK);
    finish();
  }

  private boolean isUploadImage = false;

  @Override
  public void uploadPic(int pIndex) {
    // Refreshes the grid first so the new tiles appear before their uploads start.
    mAdapter.notifyDataSetChanged();
    mHandler.sendMessage(mHandler.obtainMessage(
        WHAT_UPLOAD, pIndex, 0));
  }

  @Override
  public void delVideoSuccess() {
    showToast("删除成功!");
    // Relies on the cover being at index 0 whenever a video exists.
    mData.remove(0);
    mVid = null;
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    getWindow().findViewById(android.R.id.content).getHeight();
    // Status bar height lets window y positions be turned into offsets from the top of the content
    // root.
    int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height","dimen", "android"));
    // 新手引导，按版本号决定是否显示
    if("v1.6".equals("v2.1")) {
      SharedPreferences sp = getSharedPreferences("newcomer_guide_relate_car", MODE_PRIVATE);
      boolean isFirst = sp.getBoolean("isFirst", true);
      if (isFirst) {
        NewcomerGuideFragement fragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_relate_car);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        findViewById(R.id.id_layout_submit_pic_relate).getLocationInWindow(location);
        layoutParams.topToTop = R.id.root_view;
        // The guide image is placed at the target view's window y minus the status bar, measured
        // from the top of root_view.
        layoutParams.topMargin = location[1] - statusBarHeight;
        fragment.setDrawableSrcLayoutParams(layoutParams);
        fragment.show(getSupportFragmentManager(), "guide_dialog");
        // The flag is written with commit so the guide shows only once for this preference file.
        sp.edit().putBoolean("isFirst", false).commit();
      }
    }else if("v1.7".equals("v2.1")) {
      SharedPreferences sp = getSharedPreferences("newcomer_guide_sub_car", MODE_PRIVATE);
      boolean isFirst = sp.getBoolean("isFirst", true);
      if (isFirst) {
        NewcomerGuideFragement fragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_submit_add);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        findViewById(R.id.id_layout_submit_pic_add_grid).getLocationInWindow(location);
        layoutParams.topToTop = R.id.root_view;
        layoutParams.topMargin = location[1] - statusBarHeight;
        fragment.setDrawableSrcLayoutParams(layoutParams);
        fragment.show(getSupportFragmentManager(), "guide_dialog");
        // Same one-time flag, kept in its own preference file so each guide is tracked separately.
        sp.edit().putBoolean("isFirst", false).commit();
      }
    }
  }
}
