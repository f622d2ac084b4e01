/*
 * Shows a swipeable ViewPager preview of picker items in one of three modes chosen by the KEY_FROM
 * extra. FROM_ITEM browses the picker's full list with a limited select toggle, FROM_YULAN reviews
 * the picker's current selection, and FORM_SELECT_PREVIEW reviews paths passed in KEY_OUT_PATHLIST
 * with delete and edit buttons. onCreate reads the extras first, because initView branches on from
 * and outPathList to choose mImageList and seed selectImages from the AndroidImagePicker
 * singleton. Edit buttons start other screens with the current index, and onActivityResult writes
 * the returned path back into that slot. The finish button, or back in path-list mode, pushes the
 * working list into the picker's selection.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.RotateActivity;
import com.lanvitor.takephoto.camera.ConfirmDialog;
import com.lanvitor.takephoto.paint.BlurActivity;
import com.lanvitor.takephoto.stick.StickActivity;
import com.lanvitor.takephoto.utils.DateUtils;
import com.lanvitor.takephoto.utils.ImageColourUtils;
import com.lanvitor.takephoto.utils.Utils;
import com.lanvitor.takephoto.widget.video.VideoPlayer;
import com.lanvitor.takephoto.widget.video.VideoPlayerStandard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener, AndroidImagePicker.OnImageSelectedListener {

    private   LinearLayout         ll_tumo;
    private   LinearLayout         ll_biaoji;
    private   ViewPager            ivPreview;
    private   LinearLayout         llXuanzhuan;
    private   TextView             tvFinish;
    private   TextView             tv_indicator;
    private   TextView             tvDelete;
    private   ImageView            chechBox;
    private   ImageView            iv_bg;
    private   ImageView            ivdownLoad;
    private   ImageView            back;
    /**
     * Read from the KEY_VIDEO_MAX_DURATION extra and compared with an item's videoDuration before
     * a type 3 item may be selected in FROM_ITEM mode; it is 0 when the extra is absent.
     */
    private   long                 videoMaxDuration;

    public static final String KEY_FROM = "key_from";
    /**
     * 来自哪个页面跳转到这里的
     */
    private int from;
    //来自添加界面
    public static final int FROM_YULAN  = 16;
    //来自imageitem
    public static final int FROM_ITEM  = 17;
    //来自列表预览
    public static final int FORM_SELECT_PREVIEW  = 18;
    private ViewPagerAdapter adapter;
    private Context          context;
    /**
     * Start index from the "position" extra; it stays fixed, while currentPositon follows the page
     * the user swipes to.
     */
    private int              postion;
    //展示的图片资源
    private List<ImageItem>  mImageList;
    private int              currentPositon        = 0; //当前图片的索引
    /**
     * 已经选中的图片
     */
    private List<ImageItem>  selectImages          = new ArrayList<>();
    /**
     * VideoView的播放位置标记
     */
    private int                             mSeekPosition;
    private static final String             SEEK_POSITION        = "SEEK_POSITION";
    /**
     * Request codes for the edit screens; the rotate screen is also started with REQ_BLUR, so its
     * result goes through the REQ_BLUR branch of onActivityResult.
     */
    private int REQ_STICK = 4353;
    private int REQ_BLUR = 4354;

    public static final String KEY_OUT_PATHLIST = "KEY_OUT_PATHLIST";
    /**
     * Filled only in FORM_SELECT_PREVIEW mode; initView turns these paths into the items the pager
     * shows.
     */
    private List<String> outPathList = new ArrayList<>();
    public static final String KEY_CURRENT_POSTION = "KEY_CURRENT_POSITION";
    private ConfirmDialog confirmDialog;
    private AndroidImagePicker androidImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepreview);
        context = this;
        confirmDialog = new ConfirmDialog(context);
        // A missing KEY_FROM extra falls back to FROM_YULAN, which reviews the picker's selection.
        from = getIntent().getIntExtra(KEY_FROM, FROM_YULAN);
        postion = getIntent().getIntExtra("position", 0);//要展示的图片的所在库的索引位置
        videoMaxDuration = getIntent().getLongExtra("KEY_VIDEO_MAX_DURATION", 0);
        if (from == FORM_SELECT_PREVIEW) {
            List<String> list = getIntent().getStringArrayListExtra(KEY_OUT_PATHLIST);
            if (list != null) {
                outPathList.addAll(list);
            }
        }
        // Starts empty so the addAll in initView holds exactly the picker's current selection.
        selectImages.clear();
        currentPositon = postion;
        initView();
        addListener();
        initConfirmDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION);
    }

    /**
     * 把图片的本地路径转换成ImageItem对象
     * @param list
     * @return
     */
    public  List<ImageItem> getImageItemList(List<String> list) {
        // Every path becomes a new item of type 1, which the adapter shows as a picture; the other
        // constructor arguments are an empty string and zero. An empty list gives an empty result,
        // and each call makes new objects, so initView's two calls give mImageList and
        // selectImages separate objects for the same paths.
        List<ImageItem> imageItemList = new ArrayList<>();
        for (String value : list) {
            ImageItem imageItem = new ImageItem(1, value, "", 0L);
            imageItemList.add(imageItem);
        }
        return imageItemList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        VideoPlayer.releaseAllVideos();
    }

    @Override
    public void onImageSelected(int position,ImageItem item,int selectedItemsCount,int maxSelectLimit) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom{

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectImages.clear();
        outPathList.clear();
    }

    private void addListener() {
        chechBox.setOnClickListener(new View.OnClickListener() {
            // One Toast is kept and reused, so repeated refused taps change its text instead of
            // queuing new toasts.
            private Toast toast;

            @Override
            public void onClick(View v) {
                // In FROM_ITEM mode, the free slots are the configured maximum minus
                // androidImagePicker.getIndex(). With a maximum of 9 and an index of 2, seven
                // items can be selected, and a tap on an unselected item when seven are held shows
                // the limit toast.
                if (from == FROM_ITEM) {
                    if (chechBox.isSelected()) {
                        chechBox.setSelected(false);
                        iv_bg.setVisibility(View.INVISIBLE);
                        // The removal is by equals against the item on the current page of the
                        // picker's full list, not by index.
                        selectImages.remove(androidImagePicker.getAllImages().get(currentPositon));
                    } else if (selectImages.size() >= ConfigManager.getInstence().getMaxPhotoNum() - androidImagePicker.getIndex()) {
                        String msg = "您最多可以选择" + ConfigManager.getInstence().getMaxPhotoNum() + "张照片";
                        if (toast == null) {
                            toast = Toast.makeText(ImagePreviewActivity.this, msg, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(msg);
                        }
                        toast.show();
                    } else if (androidImagePicker.getAllImages().get(currentPositon).type == 3 && androidImagePicker.getAllImages().get(currentPositon).videoDuration > videoMaxDuration) {
                        String msg1 = "视频最大支持" + DateUtils.getTime(DateUtils.FORMAT_MM_SS, videoMaxDuration) + "分钟";
                        if (toast == null) {
                            toast = Toast.makeText(ImagePreviewActivity.this, msg1, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(msg1);
                        }
                        toast.show();
                    } else {
                        selectImages.add(androidImagePicker.getAllImages().get(currentPositon));
                        chechBox.setSelected(true);
                        iv_bg.setVisibility(View.VISIBLE);
                    }

                } else if (from == FROM_YULAN) {

                    // FROM_YULAN has no limit check, because its items came from the existing
                    // selection.
                    if (chechBox.isSelected()) {
                        chechBox.setSelected(false);
                        iv_bg.setVisibility(View.GONE);
                        selectImages.remove(mImageList.get(currentPositon));
                    } else {
                        selectImages.add(mImageList.get(currentPositon));
                        chechBox.setSelected(true);
                        iv_bg.setVisibility(View.VISIBLE);
                    }
                }
                // The label is rewritten after every tap, including taps the limits refused.
                tvFinish.setText("完成(" + selectImages.size() + ")");
            }
        });
        tvFinish.setOnClickListener(this);
        ll_biaoji.setOnClickListener(this);
        ll_tumo.setOnClickListener(this);
        llXuanzhuan.setOnClickListener(this);
        back.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivdownLoad.setOnClickListener(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.tv_back);
        ll_tumo = (LinearLayout) findViewById(R.id.ll_tumo);
        ll_biaoji = (LinearLayout) findViewById(R.id.ll_biaoji);
        ivPreview = (ViewPager) findViewById(R.id.viewpager);
        // Keeps one page on each side alive, so adjacent pages are already built when the user
        // swipes.
        ivPreview.setOffscreenPageLimit(1);
        chechBox = (ImageView) findViewById(R.id.cb_select);
        tvFinish = (TextView) findViewById(R.id.tv_preview_finish);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        llXuanzhuan = (LinearLayout) findViewById(R.id.ll_xuanzhuan);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        androidImagePicker = AndroidImagePicker.getInstance();
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ivdownLoad = (ImageView) findViewById(R.id.iv_download);
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // Color.parseColor throws IllegalArgumentException if the configured header colour string
        // cannot be parsed.
        rl_title.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));


        //把已经选中的 图片
        selectImages.addAll(androidImagePicker.getSelectedImages());
        //数据
        if (from == FROM_ITEM) {//itemimage
            mImageList = androidImagePicker.getAllImages();
        } else if (from == FROM_YULAN) {//yulan
            mImageList = androidImagePicker.getSelectedImages();
        } else {//select add
            // In path-list mode the shown items and the selection are built from the same paths in
            // the same order, so every page starts selected and both lists share indexes.
            if (outPathList != null) {
                mImageList = getImageItemList(outPathList);
                selectImages.clear();
                selectImages.addAll(getImageItemList(outPathList));
            }
        }

        ImageColourUtils.colorDrawable(ContextCompat.getDrawable(this, R.drawable.detail_back));
        ImageColourUtils.tintDrawable(iv_bg.getDrawable(), iv_bg);
        ImageColourUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.bg_select_pic), iv_bg);
        //显示数据
        adapter = new ViewPagerAdapter(context);
        ivPreview.setAdapter(adapter);
        // The page listener is added only below, so selecting the start page here does not fire
        // onPageSelected; the checkbox state for the start page is set by hand further down.
        ivPreview.setCurrentItem(postion);
        tvFinish.setText("完成(" + selectImages.size() + ")");
        // The indicator is one-based: index 0 of five items reads "1/5".
        tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());

        if (from == FORM_SELECT_PREVIEW) {
            tvDelete.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.GONE);
            tvDelete.setBackgroundDrawable(getShapeDrawable());
            chechBox.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
            ivdownLoad.setVisibility(View.VISIBLE);
            tvDelete.setTextColor(Color.parseColor(ConfigManager.getInstence().getColor()));
            tvDelete.setText("删除");
            // The blur setting hides the ll_tumo button and the rotate button together, and the
            // tag setting hides only ll_biaoji.
            if (!ConfigManager.getInstence().isNeedShowBlurBtn()) {
                ll_tumo.setVisibility(View.GONE);
                llXuanzhuan.setVisibility(View.GONE);
            }
            if (!ConfigManager.getInstence().isNeedShowTagBtn()) {
                ll_biaoji.setVisibility(View.GONE);
            }

        } else if (from == FROM_YULAN) {
            ll_biaoji.setVisibility(View.VISIBLE);
            ll_tumo.setVisibility(View.VISIBLE);
            llXuanzhuan.setVisibility(View.VISIBLE);
        } else {
            ll_tumo.setVisibility(View.GONE);
            ll_biaoji.setVisibility(View.GONE);
            llXuanzhuan.setVisibility(View.GONE);
            chechBox.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        }

        if (from == FROM_ITEM) {
            // The screen closes when the start index is at or beyond the size of the full image list.
            if (androidImagePicker.getAllImages().size() <= postion) {
                Toast.makeText(context, "数据出问题啦", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The start item's selected state comes from the picker, not from selectImages, though
            // both hold the same selection at this point.
            boolean currenImageSelected = androidImagePicker.isSelect(androidImagePicker.getAllImages().get(postion));
            if (currenImageSelected) {
                chechBox.setSelected(true);
                iv_bg.setVisibility(View.VISIBLE);
            } else {
                iv_bg.setVisibility(View.INVISIBLE);
            }
        } else if (from == FROM_YULAN) {
            // Every item in this mode comes from the selection, so the start page is always shown
            // as selected.
            chechBox.setSelected(true);
            iv_bg.setVisibility(View.VISIBLE);
        }

        ivPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPositon in step with the pager and sets the checkbox from
                // membership in selectImages; iv_bg is left alone in path-list mode, where
                // initView hid it.
                currentPositon = position;
                ImageItem imageItem = mImageList.get(position);
                if (Utils.isContain(selectImages, imageItem)) {
                    chechBox.setSelected(true);
                    if (from == FROM_ITEM || from == FROM_YULAN) {
                        iv_bg.setVisibility(View.VISIBLE);
                    }
                } else {
                    chechBox.setSelected(false);
                    if (from == FROM_ITEM || from == FROM_YULAN) {
                        iv_bg.setVisibility(View.INVISIBLE);
                    }
                }

                tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the delete button background: white fill, a 2 pixel stroke in the configured colour
     * and corners of radius 8.
     */
    public GradientDrawable getShapeDrawable() {
        GradientDrawable gd  = new GradientDrawable();
        gd.setCornerRadius(8);
        gd.setStroke(2, Color.parseColor(ConfigManager.getInstence().getColor()));
        gd.setColor(Color.parseColor("#ffffff"));
        return gd;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Replaces the picker's selection with the working selection, then returns RESULT_OK with
        // an empty Intent.
        if (id == R.id.tv_preview_finish) {
            androidImagePicker.clearSelectedImages();
            androidImagePicker.addSelectImage(selectImages);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.ll_biaoji) {
            Intent intent = new Intent(context, StickActivity.class);
            // && binds tighter than ||: the null check applies when the source is neither FROM_YULAN
            // nor FROM_ITEM, or when the slot at this index is null.
            if (from != FROM_YULAN && from != FROM_ITEM || mImageList.get(currentPositon) == null) {
                if (mImageList.get(currentPositon) != null) {
                    intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
                }
            } else {
                // The page index always points into mImageList, which is what the pager shows.
                intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }
            // The index goes with the request so the result can be written back to the same slot
            // even if the user has since moved.
            intent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            startActivityForResult(intent, REQ_STICK);
        } else if (id == R.id.ll_tumo) {
            Intent intent = new Intent(context, BlurActivity.class);
            intent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            // Same path choice as the sticker branch above: the current item's path is attached
            // only when that item is not null.
            if (from != FROM_YULAN && from != FROM_ITEM || mImageList.get(currentPositon) == null) {
                if (mImageList.get(currentPositon) != null) {
                    intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
                }
            } else {
                intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }
            startActivityForResult(intent, REQ_BLUR);
        } else if (id == R.id.ll_xuanzhuan) {
            Intent intent = new Intent(context, RotateActivity.class);
            intent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            if (from != FROM_YULAN && from != FROM_ITEM || mImageList.get(currentPositon) == null) {
                if (mImageList.get(currentPositon) != null) {
                    intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
                }
            } else {
                intent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }
            // Shares REQ_BLUR, so the rotated path returns through the same result branch as blur.
            startActivityForResult(intent, REQ_BLUR);
        } else if (id == R.id.tv_back) {
            // In path-list mode, back hands the edited list (new paths after edits, removed items
            // gone) to the picker and to the configured completion callback.
            if (from == FORM_SELECT_PREVIEW) {
                androidImagePicker.clearSelectedImages();
                androidImagePicker.addSelectImage(mImageList);
                List<String> localPathlist = new ArrayList<>();
                for (ImageItem imageItem : mImageList) {
                    localPathlist.add(imageItem.localPath);
                }
                if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                    ConfigManager.getInstence().getOperaterCompleteInf().editSucces(localPathlist);
                }
            }
            finish();
        } else if (id == R.id.tv_delete) {
            // The dialog only asks for confirmation; the removal runs in the right button handler
            // set in initConfirmDialog.
            confirmDialog.show();

        } else if (id == R.id.iv_download) {
            // Shows the current item's path in a toast, or a failure text when the slot is null.
            Toast.makeText(context, mImageList.get(currentPositon) == null ? "下载失败" : mImageList.get(currentPositon).localPath, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A result without data is ignored, even when it is RESULT_OK.
        if (data == null) { return; }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_BLUR) {

                String path = data.getStringExtra("stickpath");
                // A missing index gives -1, which skips the update.
                int postion = data.getIntExtra(KEY_CURRENT_POSTION,-1);
                if (postion >= 0) {
                    mImageList.get(postion).localPath = path;
                    // getItemPosition reports POSITION_NONE for the current page and later pages,
                    // so this rebuilds the edited page with its new path; setCurrentItem keeps the
                    // pager on it.
                    adapter.notifyDataSetChanged();
                    ivPreview.setCurrentItem(postion);
                }
            } else if (requestCode == REQ_STICK) {
                String path = data.getStringExtra("stickpath");
                int postion = data.getIntExtra(KEY_CURRENT_POSTION,-1);
                if (postion >= 0) {
                    mImageList.get(postion).localPath = path;
                    adapter.notifyDataSetChanged();
                    ivPreview.setCurrentItem(postion);
                }
            }

        }
    }

    /**
     * Builds the delete confirmation once; the left button only closes the dialog, and the right
     * one removes the current item.
     */
    public void initConfirmDialog() {
        confirmDialog.setConfirmTitle("提示");
        confirmDialog.setMessage("确定要删除这张图片吗?");
        confirmDialog.setLeftButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).setRightButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Removes the same index from both lists, relying on the shared order set up in
                // path-list mode.
                selectImages.remove(currentPositon);
                mImageList.remove(currentPositon);
                adapter.notifyDataSetChanged();
                // The view steps back one page unless it is at the first page. Deleting index 2 of
                // five moves to index 1 and shows "2/4", and deleting index 0 stays at 0, which
                // now holds the former second item.
                if (currentPositon != 0) {
                    currentPositon = currentPositon - 1;
                }
                ivPreview.setCurrentItem(currentPositon);
                tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());
                // When nothing is left, the screen closes and the callback receives an empty path
                // list.
                if (mImageList.size() == 0) {
                    finish();
                    if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                        List<String> localPathsList = new ArrayList<>();
                        ConfigManager.getInstence().getOperaterCompleteInf().editSucces(localPathsList);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen first; the path-list report below still runs
        // afterwards and matches the tv_back branch.
        super.onBackPressed();
        if (from == FORM_SELECT_PREVIEW) {
            androidImagePicker.clearSelectedImages();
            androidImagePicker.addSelectImage(mImageList);
            List<String> localPathlist = new ArrayList<>();
            for (ImageItem imageItem : mImageList) {
                localPathlist.add(imageItem.localPath);
            }
            if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                ConfigManager.getInstence().getOperaterCompleteInf().editSucces(localPathlist);
            }
        }
    }

    /**
     * Builds one page per item in mImageList, each holding either a picture view or a video
     * player.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * Holds the player of the most recently built page, which with offscreen pages kept alive
         * may not be the visible one.
         */
        private VideoPlayerStandard videoPlayerStandard;

        public ViewPagerAdapter(Context context){
            this.context = context;
        }

        public VideoPlayerStandard getVideoPlayerStandard() {
            return videoPlayerStandard;
        }

        /**
         * The page showing now and the pages after it report POSITION_NONE, so notifyDataSetChanged
         * rebuilds them after an edit or a delete. Earlier neighbours keep their views. The tag read
         * here is the position set in instantiateItem.
         */
        @Override
        public int getItemPosition(Object object) {
            View view = (View)object;
            int currentPage = ivPreview.getCurrentItem();
            if (currentPage <= (Integer) view.getTag()){
                return POSITION_NONE;
            }else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view,Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_imagepreview, container, false);
            // The position tag is what getItemPosition compares with the current page to decide
            // which pages to rebuild.
            view.setTag(position);
            ImageView ivPreview = (ImageView) view.findViewById(R.id.iv_photo_preview);
            FrameLayout fr_video_preview = (FrameLayout) view.findViewById(R.id.fr_video_preview);
            videoPlayerStandard = (VideoPlayerStandard) view.findViewById(R.id.video_player);
            container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            String url = mImageList.get(position).localPath;
            if (!TextUtils.isEmpty(url)) {
                // Type 1 items load as pictures, and type 3 items show the video frame with a
                // thumbnail and a player set up on the path; any other type, or an empty path,
                // leaves the page blank.
                if (mImageList.get(position).type == 1) {
                    GlidePresenter.loadPic(context, ivPreview, url);
                } else if (mImageList.get(position).type == 3) {
                    fr_video_preview.setVisibility(View.VISIBLE);
                    GlidePresenter.loadPic(context, videoPlayerStandard.thumbImageView, url);
                    videoPlayerStandard.setUp(url, 0, "");
                    videoPlayerStandard.seekToInAdvance = 100;
                }

            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object) {
            // Only detaches the view; playback is stopped in onPause through releaseAllVideos.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
