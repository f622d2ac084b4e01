/*
 * Lets the user pick a bounded number of JPEG or PNG images from external storage and returns
 * their file paths to the caller. A background thread queries MediaStore, groups results by parent
 * folder into ImageFloder entries, and posts them through mHandler so the album list is filled on
 * the main thread. Tapping an album lists the image files of that folder in a grid. PhotoAdapter
 * asks beforeSelect and beforeDeselect for permission, which enforces maxQty and keeps the confirm
 * label current. Confirming returns the selected paths as the activity result. The scan thread
 * writes mImgDir, mPicsSize and totalCount, and showPhotoView later overwrites mImgDir.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.AlbumAdapter;
import com.lanvitor.fengche.lib.base.adapter.PhotoAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class PickImageActivity extends FCBaseActivity {
    private RecyclerView albumRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private GridView gridView;
    private TextView tvConfirm;
    private static final int ALBUM_SHOW = 0;
    private static final int PHOTO_SHOW = 1;
    /**
     * Total of matching files across every distinct folder; it is incremented on the scanning
     * thread.
     */
    int totalCount = 0;
    /**
     * These defaults are replaced in onCreate from the "limit" and "currentIndex" extras.
     */
    private int maxQty = 30;
    private int limit = 21;

    private PhotoAdapter photoAdapter;//记录照片选择数量
    private AlbumAdapter mAlbumAdapter;//记录相册选择数据
    private ArrayList<String> selectedPhotoPath = new ArrayList<>();

    /**
     * Nothing in this class changes this from 0, so hasPickTips is false and the confirm label
     * always takes the "n/max" form.
     */
    private int tipsLayoutId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        mTitleSubmit.setText("选择相册");
        setContentView(R.layout.baselib_activity_album);

        assignViews();
        setListeners();

        // getInt returns 0 for a missing key. For example, limit 21 with currentIndex 5 gives
        // maxQty 16 images still allowed.
        limit = getIntent().getExtras().getInt("limit");
        int start = getIntent().getExtras().getInt("currentIndex");
        maxQty = limit - start;

        mGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        albumRecyclerView.setLayoutManager(mGridLayoutManager);

        photoAdapter = new PhotoAdapter(this);
        // The album adapter holds this same list instance, which mHandler later fills with addAll;
        // showAlbumView then only needs notifyDataSetChanged.
        mAlbumAdapter = new AlbumAdapter(this, mImageFloders);

        gridView.setAdapter(photoAdapter);
        albumRecyclerView.setAdapter(mAlbumAdapter);

        mAlbumAdapter.setOnItemclickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onclick(ImageFloder item) {
                showPhotoView(item);
            }
        });

        photoAdapter.setSelectedChangedCallback(new PhotoAdapter.SelectedChangedCallback() {
            @Override
            public boolean beforeSelect(List<String> selectedList, String addImagePath) {

                //增加选中数据,selectedList 是添加之前的数据
                //先检测是否超过最大上传数量
                if (selectedList.size() < maxQty) {
                    selectPhotoChanged(selectedList.size() + 1);
                    return true;
                } else {
                    Toast.makeText(PickImageActivity.this, String.format("最多上传%d张，请返回", limit), Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

            @Override
            public boolean beforeDeselect(List<String> selectedList, String removeImagePath) {
                //已选中，需要减去一个
                selectPhotoChanged(selectedList.size() - 1);
                return true;
            }
        });
        /**
         * 获取手机上的图片，耗时操作，放在子线程中
         */
        getImages();

    }


    private HashSet<String> mDirPaths = new HashSet<>();

    /**
     * Created as a field, so it is bound to the thread that builds the activity (the main thread),
     * and handleMessage touches views there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ALBUM_SHOW:
                    mImageFloders.addAll((List<ImageFloder>) msg.obj);
                    showAlbumView();
                    break;
                case PHOTO_SHOW:
                    // Opens the folder recorded in mImgDir as an album, built by getMaxAlbum.
                    showPhotoView(getMaxAlbum());
                    break;
            }
        }
    };

    private List<ImageFloder> mImageFloders = new ArrayList<>();

    /**
     * 模拟最大图片文件夹数据
     */
    private ImageFloder getMaxAlbum() {
        ImageFloder maxImageFloder;
        if (mImgDir == null) {
            Toast.makeText(this, "没找到照片",
                    Toast.LENGTH_SHORT).show();
            maxImageFloder = new ImageFloder();
        } else {
            mImgs = Arrays.asList(mImgDir.list());
            String maxDir = mImgDir.getAbsolutePath();
            String firstpic = maxDir + File.separator + mImgs.get(0);
            maxImageFloder = new ImageFloder();
            maxImageFloder.setCount(mPicsSize);
            maxImageFloder.setDir(mImgDir.getAbsolutePath());
            maxImageFloder.setFirstImagePath(firstpic);
        }
        return maxImageFloder;
    }

    /**
     * 初始化View
     */
    private void assignViews() {
        gridView = (GridView) findViewById(R.id.grid_view);
        albumRecyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
        tvConfirm = (TextView) findViewById(R.id.carlib_tv_confirm);
    }

    /**
     * 初始化监听
     */
    private void setListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvConfirm();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Drops a pending ALBUM_SHOW so the album list is not touched after leaving; the scan
        // thread itself keeps running to its end.
        mHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    private boolean hasPickTips() {
        return tipsLayoutId != 0;
    }

    /**
     * A positive count gives "确定(n)" and otherwise "确定". Without a tips layout this is overwritten
     * by, for example, "确定(3/16)".
     */
    private void selectPhotoChanged(int selectedQty) {
        if (selectedQty > 0) {
            tvConfirm.setText("确定(" + selectedQty + ")");
        } else {
            tvConfirm.setText("确定");
        }

        //有提醒绑定的处理
        if (!hasPickTips()) {
            tvConfirm.setText("确定(" + selectedQty + "/" + maxQty + ")");
        }

    }

    @Override
    protected void back() {
        // A result code of 0 is Activity.RESULT_CANCELED.
        setResult(0);
        finish();
    }

    @Override
    protected void submit() {
        // The title's submit button ("选择相册") switches back from the photo grid to the album list.
        showAlbumView();

    }

    private void tvConfirm() {
        /**
         * 最终选择的图片全部在这里，使用selectedPhotoPath来保存
         */
        selectedPhotoPath.clear();
        selectedPhotoPath.addAll(photoAdapter.getSelectedPath());
        if (selectedPhotoPath.size() == 0 || selectedPhotoPath == null) {
            // An empty selection ends the activity as cancelled rather than returning an empty
            // list.
            Toast.makeText(this, "您未选择图片!", Toast.LENGTH_SHORT).show();
            setResult(0);
            finish();
        } else {
            finishActivity();
        }

    }

    /**
     * 展示相册列表
     */
    private void showAlbumView() {
        mAlbumAdapter.notifyDataSetChanged();
        albumRecyclerView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        // The album list has no confirm or submit action; only back is offered.
        tvConfirm.setVisibility(View.GONE);
        mTitleSubmit.setVisibility(View.GONE);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("请选择相册");
    }

    /**
     * 展示相册里面的图片及信息
     */
    private void showPhotoView(ImageFloder mImageFloder) {
        albumRecyclerView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        mTitleSubmit.setVisibility(View.VISIBLE);
        tvConfirm.setText("确认");
        String name = mImageFloder.getName();
        if (name == null) {
            name = "";
        }
        // Names produced by setDir begin with "/", which this strips: a dir of
        // "/sdcard/DCIM/Camera" yields the name "/Camera" and the title "Camera".
        mTitle.setText(name.substring(name.lastIndexOf("/") + 1));

        if (mImageFloder.getDir() == null) {
            return;
        }
        // Overwrites mImgDir, so a later getMaxAlbum refers to this folder instead of the one
        // found by the scan.
        mImgDir = new File(mImageFloder.getDir());
        if (!mImgDir.exists()) {
            return;
        }
        // Files are matched by extension regardless of case, so "IMG.JPG" is included.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                String fileName = filename.toLowerCase();
                if (fileName.endsWith(".jpg")
                        || fileName.endsWith(".png")
                        || fileName.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        }));
        // The adapter receives bare file names together with the folder path.
        photoAdapter.addDatasAndSet(mImgs, mImgDir.getAbsolutePath());
    }

    private int mPicsSize;
    private File mImgDir;
    private List<String> mImgs;

    // 获取手机上的图片
    private void getImages() {
        // Without mounted external storage nothing is scanned, and the album list is never filled
        // or shown by this method.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                String firstImage = null;
                List<ImageFloder> found = new ArrayList<>();

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PickImageActivity.this
                        .getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                        // 拿到第一张图片的路径
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        if (firstImage == null) {
                            firstImage = path;
                        }
                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        ImageFloder imageFloder = null;
                        // 利用一个HashSet防止多次扫描同一个文件夹
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            mDirPaths.add(dirPath);
                            // 初始化imageFloder
                            imageFloder = new ImageFloder();
                            imageFloder.setDir(dirPath);
                            imageFloder.setFirstImagePath(path);
                        }

                        // The count comes from listing the folder by extension, not from
                        // MediaStore rows, so it can differ from the number of indexed images.
                        String[] imgs = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                String fileName = filename.toLowerCase();
                                if (fileName.endsWith(".jpg")
                                        || fileName.endsWith(".png")
                                        || fileName.endsWith(".jpeg")) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // list() returns null when the folder cannot be read; such a folder is
                        // dropped but remains in mDirPaths, so its other images are skipped too.
                        if (imgs == null) {
                            continue;
                        }
                        int picSize = imgs.length;
                        totalCount += picSize;

                        imageFloder.setCount(picSize);
                        found.add(imageFloder);

                        // Records the first folder that lists successfully, which getMaxAlbum
                        // uses.
                        if (mImgDir == null) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                        }
                    }
                    mCursor.close();
                }

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                Message msg = Message.obtain();
                msg.what = ALBUM_SHOW;
                // The found list is handed over whole, so mImageFloders is modified only on the
                // main thread.
                msg.obj = found;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    private void finishActivity() {
        Toast.makeText(this, "保存中", Toast.LENGTH_SHORT).show();
        Intent in = new Intent();
        // Callers read the paths from the "pickList" extra; a single pick is also set as a file
        // Uri in the result data.
        in.putStringArrayListExtra("pickList", selectedPhotoPath);
        if (selectedPhotoPath.size() == 1) {
            String path = selectedPhotoPath.get(0);
            in.setData(Uri.fromFile(new File(path)));
        }
        setResult(Activity.RESULT_OK, in);
        finish();
    }

    /**
     * 对相册的描绘
     * 共用三个参数 dir 文件路径
     * firstImagePath 第一张图片
     * count 相册图片数量
     */
    public class ImageFloder {

        private String dir;

        private String firstImagePath;

        private String name;
        private int count;

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;

            int lastIndexOf = this.dir.lastIndexOf("/");

            this.name = this.dir.substring(lastIndexOf);
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


    }

}
