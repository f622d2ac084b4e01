/*
 * Shows local photos, and videos too when the launching intent asks, in a four-column grid where
 * the user picks items. The chosen items go to callbacks registered on ConfigManager. onCreate
 * runs initView, which reads the intent extras, builds one of two data sources and asks for
 * READ_EXTERNAL_STORAGE; once that is granted, the data source is handed this activity as its
 * OnImagesLoadedListener. onImagesLoaded fills the grid and onImagesFolderSortLoaded builds the
 * folder popup. Selection state lives in the AndroidImagePicker singleton, which calls
 * onImageSelected so the finish label and preview colour follow the selected count.
 */
package com.lanvitor.takephoto.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.imp.FolderSortSelectInf;
import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;
import com.lanvitor.takephoto.permission.CheckPermission;
import com.lanvitor.takephoto.utils.DateUtils;
import com.lanvitor.takephoto.utils.ImageColourUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity implements View.OnClickListener, OnImagesLoadedListener, AndroidImagePicker.OnImageSelectedListener, CheckPermission.PermissionCallback {

    /**
     * Request code for both routes into ImagePreviewActivity; a RESULT_OK with data under this
     * code redraws the grid so checkmarks changed in the preview show up.
     */
    public static final int KEY_PREVIEW_IMAGE = 0x11;

    /**
     * Boolean intent extra; when true the combined photo-and-video source is used instead of the
     * photo-only one.
     */
    public static final String KEY_SUPPORT_VIDEO = "KEY_SUPPORT_VIDEO";
    /**
     * Intent extra in milliseconds, read in initView and also passed on to the preview screen when
     * a cell is tapped.
     */
    public static final String KEY_VIDEO_MAX_DURATION = "KEY_VIDEO_MAX_DURATION";
    /**
     * 120 * 1000 = 120000 ms, two minutes; used when the extra is absent or zero.
     */
    private static final long DEFAULT_VIDEO_MAX_DURATION = 120 * 1000;

    private Context mContext;
    private ImageGridAdapter adapter;
    private AndroidImagePicker androidImagePicker;
    /**
     * Thumbnail side in pixels, (display width - 3) / 4 with integer division, e.g. a 1080 px wide
     * display gives 1077 / 4 = 269.
     */
    private int imageGridSize;
    /**
     * Only one of these two sources is created, chosen by videoSupport; the other stays null, so
     * every use must branch on the same flag.
     */
    private LocalPhotoDataSource localPhotoDataSource;
    private LocalPhotoAndVideoDataSource localPhotoAndVideoDataSource;
    /**
     * The same list object is given to PopwindowList, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<Folder> folderList = new ArrayList<>();
    private ImagePresenter mImagePresenter;

    private boolean videoSupport = false;

    private GridView gridview;
    private TextView tvFinish;
    private TextView tvPreview;
    private TextView tv_cancel;
    private TextView tv_right;

    private RelativeLayout rlTitleBg;
    /**
     * Built lazily on the first folder load; until then a tap on tv_right does nothing.
     */
    private PopwindowList popwindowList;

    private static final int REQ_PERMISSION_WRITE_EXTERNAL_STORAGE = 10;
    private CheckPermission permission;

    /**
     * One Toast is reused so that repeated rejections replace its text instead of queuing new
     * toasts.
     */
    private Toast toast;

    /**
     * 允许选取的最大视频时长（毫秒）
     */
    private long videoMaxDuration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepicker);

        mContext = this;
        initView();
        addListener();

    }

    private void addListener() {
        tvFinish.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    private void initView() {
        // The picker is a shared instance that outlives this screen, so the listener is removed in
        // onDestroy and stale selections are cleared here.
        androidImagePicker = AndroidImagePicker.getInstance();
        androidImagePicker.addOnImageSelectedListener(this);
        androidImagePicker.clearSelectedImages();

        // Display.getWidth returns pixels, so imageGridSize is a pixel size handed to the image
        // presenter.
        imageGridSize = (getWindowManager().getDefaultDisplay().getWidth() - 3) / 4;

        gridview = (GridView) findViewById(R.id.gridview);
        tvFinish = (TextView) findViewById(R.id.tv_complete);
        tvPreview = (TextView) findViewById(R.id.tv_previewpic);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel_photo_libary);
        tv_right = (TextView) findViewById(R.id.tv_right_photo_libary);
        rlTitleBg = (RelativeLayout) findViewById(R.id.title_view);
        ((TextView) findViewById(R.id.title_photo_libary)).setText("相机胶卷");

        mImagePresenter = new GlidePresenter();

        videoSupport = getIntent().getBooleanExtra(KEY_SUPPORT_VIDEO, false);
        // A missing extra and an explicit 0 both fall back to the two-minute default.
        videoMaxDuration = getIntent().getLongExtra(KEY_VIDEO_MAX_DURATION, 0);
        if (videoMaxDuration == 0) {
            videoMaxDuration = DEFAULT_VIDEO_MAX_DURATION;
        }
        if (videoSupport) {
            localPhotoAndVideoDataSource = new LocalPhotoAndVideoDataSource(mContext);
        } else {
            localPhotoDataSource = new LocalPhotoDataSource(mContext);
        }

        configIconColor();

        // The request is asynchronous; media only starts loading in onPermissionGranted, so the
        // grid starts empty.
        permission = initPermission();
        permission.request();

        List<ImageItem> list = new ArrayList<>();
        // The adapter keeps this list and appends to it in addData, so it must stay mutable.
        adapter = new ImageGridAdapter(list, videoMaxDuration);
        gridview.setAdapter(adapter);
    }

    public void configIconColor() {
        //相册标题颜色处理
        rlTitleBg.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));

        //左右两边字体颜色
        int color = Color.parseColor(ConfigManager.getInstence().getColor());
        tv_cancel.setTextColor(color);
        // Requires tvFinish's background in the layout to be a GradientDrawable, otherwise the
        // cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) tvFinish.getBackground();
        gradientDrawable.setColor(color);
        tv_right.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_complete) {
            // finish only schedules the activity to close, so the callbacks below still run with
            // the current selection.
            finish();
            List<String> pathList = androidImagePicker.getSelectPathList();
            //自定义回调
            if (pathList.size() > 0 && ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                ConfigManager.getInstence().getOperaterCompleteInf().operateSucess(androidImagePicker.getSelectPathList());
            }
            //回调
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(androidImagePicker.getSelectImageItemList());
            }

        } else if (i == R.id.tv_previewpic) {
            // Preview is only opened with a non-empty selection; it is sent key_from 16, while a
            // tapped cell sends 17 plus the cell position.
            if (androidImagePicker.getInstance().getSelectedImages().size() > 0) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                intent.putExtra("key_from", 16);
                startActivityForResult(intent, KEY_PREVIEW_IMAGE);
            }
        } else if (i == R.id.tv_right_photo_libary) {
            if (popwindowList != null) {
                popwindowList.showAtLocation((View) findViewById(R.id.rootview), Gravity.CENTER, 0, 0);
            }
        } else if (i == R.id.tv_cancel_photo_libary) {
            finish();
        }
    }

    public CheckPermission initPermission() {
        return CheckPermission.with(this).addRequestCode(REQ_PERMISSION_WRITE_EXTERNAL_STORAGE).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setFristTitle("无法加载图片").setSendTitle("请打开读取手机存储权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the preview without data leaves the grid as it was drawn.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case KEY_PREVIEW_IMAGE:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to CheckPermission, whose PermissionCallback methods this activity
        // implements.
        CheckPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onImagesLoaded(List<ImageItem> imageSetList) {
        // Appends to what the adapter already holds rather than replacing it.
        adapter.addData(imageSetList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onImagesFolderSortLoaded(List<Folder> folders) {
        // Refilled in place because the popup holds this same list; notifyList then refreshes it
        // on later loads.
        folderList.clear();
        folderList.addAll(folders);

        if (popwindowList == null) {
            popwindowList = new PopwindowList(mContext, folderList, new FolderSortSelectInf() {
                @Override
                public void folderSelect(AdapterView<?> parent, View view, int position, long id) {
                    // Changing folder drops the whole selection; calling onImageSelected with a
                    // count of 0 resets the finish label and the preview colour straight away.
                    androidImagePicker.clearSelectedImages();
                    onImageSelected(0, null, 0, 0);

                    // Row 0 re-runs loader 0 on the active data source to reload everything, and
                    // any other row shows that folder's items and also replaces the picker's full
                    // image list with them.
                    if (position == 0) {
                        if (videoSupport) {
                            getLoaderManager().restartLoader(0, null, localPhotoAndVideoDataSource);
                        } else {
                            getLoaderManager().restartLoader(0, null, localPhotoDataSource);
                        }
                    } else {
                        Folder folder = (Folder) parent.getAdapter().getItem(position);
                        adapter.notifyGridview(folder.getImageItems());
                        androidImagePicker.clearAllImages();
                        androidImagePicker.setAllImages(folder.getImageItems());
                    }
                    if (popwindowList != null) {
                        popwindowList.dismiss();
                    }
                }
            });
        } else {
            popwindowList.notifyList(folderList);
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit) {
        // For example a count of 3 gives "完成(3)", and 0 gives the bare label with the preview text
        // in the dimmer colour.
        if (selectedItemsCount > 0) {
            tvFinish.setText("完成(" + selectedItemsCount + ")");
        } else {
            tvFinish.setText("完成");
        }
        if (selectedItemsCount <= 0) {
            tvPreview.setTextColor(ContextCompat.getColor(mContext, R.color.baselib_black_3));
        } else {
            tvPreview.setTextColor(ContextCompat.getColor(mContext, R.color.baselib_black_1));
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == REQ_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // Loads only while no folders have arrived, so a repeated grant after loading does not
            // query again.
            if (folderList.size() <= 0) {
                if (videoSupport) {
                    localPhotoAndVideoDataSource.provideMediaItems(this);
                } else {
                    localPhotoDataSource.provideMediaItems(this);
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        List<String> permissons = new ArrayList<>();
        permissons.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Always passes READ_EXTERNAL_STORAGE alone, whatever perms holds, with the same texts
        // used in initPermission.
        CheckPermission.checkDeniedPermissionsNeverAskAgain(this, R.string.takepic_ok, R.string.takepic_cancel, permissons, "无法加载图片", "请打开读取手机存储权限");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the singleton from calling back into a destroyed activity.
        androidImagePicker.removeOnImageSelectedListener(this);
        folderList.clear();
        adapter = null;
    }

    /**
     * Binds ImageItems to grid cells; whether a cell is checked is read from the picker singleton
     * on every bind, not stored in the adapter.
     */
    class ImageGridAdapter extends BaseAdapter {

        private List<ImageItem> images;
        private long videoMaxDuration;
        private Drawable bgDrawable;

        public ImageGridAdapter(List<ImageItem> imageItems, long videoMaxDuration) {
            images = imageItems;
            this.videoMaxDuration = videoMaxDuration;
            // Loaded once and reused on every bind for tinting.
            bgDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_select_pic);
        }

        public void addData(List<ImageItem> imageItems) {
            images.addAll(imageItems);
        }

        /**
         * Swaps the contents in place and redraws; if either list is null it does nothing.
         */
        public void notifyGridview(List<ImageItem> imageItems) {
            if (images != null && imageItems != null) {
                images.clear();
                images.addAll(imageItems);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder reuse: views are looked up once per inflated cell and recycled cells
            // reuse the tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
                holder.checkBox = (SuperCheckBox) convertView.findViewById(R.id.iv_thumb_check);
                holder.ivPhotoPreview = (ImageView) convertView.findViewById(R.id.iv_photo_preview);
                holder.llVideoType = (LinearLayout) convertView.findViewById(R.id.ll_video_type);
                holder.tvVideoType = (TextView) convertView.findViewById(R.id.tv_vido_type);
                holder.ivVideoType = (ImageView) convertView.findViewById(R.id.iv_vido_type);
                holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageColourUtils.tintDrawable(holder.iv_bg.getDrawable(), holder.iv_bg);
            ImageColourUtils.tintDrawable(bgDrawable, holder.iv_bg);

            final ImageItem item = getItem(position);
            final ViewHolder finalHolder = holder;
            // Here isChecked is read as the state after the tap; toggling back runs the
            // checked-change listener below, which removes the item from the picker again.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tip;
                    // type 3: video
                    if (item.type == 3 && item.videoDuration > videoMaxDuration && finalHolder.checkBox.isChecked()) {
                        finalHolder.checkBox.toggle();
                        tip = "视频最大支持" + DateUtils.getTime(DateUtils.FORMAT_MM_SS, videoMaxDuration) + "分钟";

                        if (null == toast) {
                            toast = Toast.makeText(mContext, tip, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(tip);
                        }
                        toast.show();
                    }
                    // The item has already been added by the time this runs, so the count includes
                    // it; e.g. with limit 9 and getIndex 0, a tenth pick makes the count 10 > 9
                    // and is undone.
                    if (androidImagePicker.getSelectImageCount() > androidImagePicker.getSelectLimit() - androidImagePicker.getIndex() && finalHolder.checkBox.isChecked()) {
                        finalHolder.checkBox.toggle();
                        tip = "您最多只可以选择" + androidImagePicker.getSelectLimit() + "张照片";

                        if (null == toast) {
                            toast = Toast.makeText(mContext, tip, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(tip);
                        }
                        toast.show();
                    }
                }
            });
            // Replaced on every bind before the checked state is restored below, so a recycled
            // view never reports changes for the item it showed before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        androidImagePicker.addSelectedImageItem(position, item);
                        // Selected cells are dimmed to 0.7 alpha and show the overlay; the same
                        // values are applied again when binding so that recycled cells match.
                        finalHolder.ivPhotoPreview.setAlpha(0.7f);
                        finalHolder.iv_bg.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.ivPhotoPreview.setAlpha(1f);
                        androidImagePicker.deleteSelectedImageItem(position, item);
                        finalHolder.iv_bg.setVisibility(View.INVISIBLE);
                    }
                }
            });

            holder.ivPhotoPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    // Sends the tapped position and the duration limit, so the preview can open at
                    // this item and apply the same video cap.
                    intent.putExtra("key_from", 17);
                    intent.putExtra("position", position);
                    intent.putExtra(KEY_VIDEO_MAX_DURATION, videoMaxDuration);
                    startActivityForResult(intent, KEY_PREVIEW_IMAGE);
                }
            });
            // Restores the checkmark, dimming and overlay from the picker, because a recycled view
            // may still show another item's state.
            if (androidImagePicker.isSelect(item)) {
                holder.checkBox.setChecked(true);
                holder.ivPhotoPreview.setAlpha(0.7f);
                holder.iv_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ivPhotoPreview.setAlpha(1f);
                holder.checkBox.setChecked(false);
                holder.iv_bg.setVisibility(View.INVISIBLE);
            }

            String path = getItem(position).localPath;

            // type 1: image, type 3: video
            if (getItem(position).type == 1) {
                holder.llVideoType.setVisibility(View.GONE);
            } else if (getItem(position).type == 3) {
                holder.llVideoType.setVisibility(View.VISIBLE);
                holder.tvVideoType.setText(getItem(position).videoDurationFormat);
            }

            // Loads the thumbnail through the Glide-backed presenter at the computed cell size.
            mImagePresenter.onPresentImage(holder.ivPhotoPreview, path, imageGridSize, true);

            return convertView;
        }

        /**
         * One per inflated cell, stored as the view tag so getView can skip findViewById on
         * recycled views.
         */
        class ViewHolder {
            SuperCheckBox checkBox;
            ImageView ivPhotoPreview;
            LinearLayout llVideoType;
            TextView tvVideoType;
            ImageView ivVideoType;
            ImageView iv_bg;
        }
    }
}
