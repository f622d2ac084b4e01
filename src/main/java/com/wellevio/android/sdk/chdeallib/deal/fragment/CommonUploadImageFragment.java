/*
 * Manages a grid of images to upload, where mData ends with a placeholder entry whose url is
 * "add". Tapping the placeholder opens a multi-image picker with request code 4; onActivityResult
 * swaps the placeholder for the picked local paths, appends it again and starts uploadPic at the
 * first new index. uploadPic uploads one entry at a time, replaces it with the server result,
 * calls itself for the next index, and after the last one drops entries that were not uploaded.
 * getSelectImageData returns only entries whose url contains "http".
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseFragment;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.PictureExternalPreviewActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SamplePicturePreviewActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.GridViewImageAdapter;
import com.wellevio.android.sdk.chdeallib.entity.SampleImageResult;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.view.CustomGridView;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonUploadImageFragment extends BaseFragment {
    private CustomGridView mGvUpload;
    private GridViewImageAdapter mAdapter;
    /**
     * Shared by the adapter and every handler here; it can hold sample entries, local paths,
     * uploaded URLs and, normally last, the "add" placeholder.
     */
    private ArrayList<UploadImageResult> mData = new ArrayList<>();

    /**
     * Passed as the selection mode when the picker is started.
     */
    private int mode = 1;
    /**
     * Overwritten from the arguments in initView.
     */
    private int maxNum = 8;

    public static CommonUploadImageFragment newInstance(int maxNum) {
        Bundle args = new Bundle();
        args.putInt("maxNum", maxNum);
        CommonUploadImageFragment fragment = new CommonUploadImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the other factory, but also passes entries to show before the placeholder.
     */
    public static CommonUploadImageFragment newInstance(int maxNum, ArrayList<UploadImageResult> list) {
        Bundle args = new Bundle();
        args.putInt("maxNum", maxNum);
        args.putParcelableArrayList("list", list);
        CommonUploadImageFragment fragment = new CommonUploadImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_fragment_upload_image;
    }

    @Override
    public void initView(View view) {
        mGvUpload = (CustomGridView) view.findViewById(R.id.gv_upload);

        ArrayList<UploadImageResult> list = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so maxNum becomes 0 if arguments
            // lack it.
            maxNum = arguments.getInt("maxNum");
            list = arguments.getParcelableArrayList("list");
        }

        if (list != null && list.size() > 0) {
            mData.addAll(list);
        }

        // The placeholder always goes after any preloaded entries, so it starts out as the last
        // entry.
        mData.add(new UploadImageResult("", "add", ""));

        mAdapter = new GridViewImageAdapter(getContext(), mData, maxNum);
        mGvUpload.setAdapter(mAdapter);
        mGvUpload.setOnItemClickListener(new MyOnItemClickListener());
        mAdapter.setOnItemClickCallBack(new GridViewImageAdapter.OnItemClickCallBack() {
            @Override
            public void onItemDelete(final int position) {
                UploadImageResult item = (UploadImageResult) mAdapter.getItem(position);
                // The placeholder cannot be deleted.
                if ("add".equals(item.getUrl())) {
                    return;
                }

                try {
                    LCustomAlertDialog.showDialog(getActivity(), "提示", "是否要删除此图片?",
                            16.0F, "取消", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The callback position indexes mData directly, since the
                                    // adapter was built on the same list.
                                    mData.remove(position);

                                    // Restores the placeholder once a full grid drops below the
                                    // limit; with maxNum 8 and eight real entries, deleting one
                                    // leaves 7, so "add" is appended again.
                                    if (mData.size() == maxNum - 1) {
                                        UploadImageResult uploadImageResult = mData.get(mData.size() - 1);
                                        if (!"add".equals(uploadImageResult.getUrl())) {
                                            mData.add(new UploadImageResult("", "add", ""));
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 4 matches the request code passed to the picker in onItemClick.
        if (4 == requestCode && resultCode == Activity.RESULT_OK) {
            final ArrayList<String> result = intent.getStringArrayListExtra("select_result");

            int resultLength = result.size();

            //相对索引
            int relativeIndex = mData.size() - 1;

            mData.remove(relativeIndex);

            for (int i = 0; i < resultLength; i++) {
                UploadImageResult tempUploadImageResult = new UploadImageResult("", result.get(i), "");
                mData.add(tempUploadImageResult);
            }

            // Appended after the new entries so the upload chain can stop just before it.
            mData.add(new UploadImageResult("", "add", ""));

            mAdapter.notifyDataSetChanged();

            uploadPic(relativeIndex);
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final UploadImageResult item = mData.get(position);

            if ("add".equals(item.getUrl())) {
                // The placeholder's index equals the number of entries before it, so this is the
                // number of free slots; with maxNum 8 and the placeholder at 3, up to 5 images can
                // be picked.
                int num = mAdapter.getMaxNum() - position;
                ChdeallibMultiImageSelectorActivity.start(CommonUploadImageFragment.this, mode, num, true, 0, 4);
            } else {
                if (item instanceof SampleImageResult) {
                    SamplePicturePreviewActivity.start(getActivity(), ((SampleImageResult) item).getResId());
                } else {
                    //普通
                    ArrayList<UploadImageResult> urlData = new ArrayList<>();
                    // Kept because position is decremented in the loop below.
                    final int clickedPosition = position;
                    for (int i = 0; i < mData.size(); i++) {
                        UploadImageResult tempUploadImageResult = mData.get(i);
                        if (tempUploadImageResult instanceof SampleImageResult) {
                            LogUtils.i("示例");
                            // urlData leaves sample entries out, so each sample entry found in
                            // mData before the clicked item lowers position by one.
                            if (i < clickedPosition) {
                                position--;
                            }
                        } else {
                            urlData.add(tempUploadImageResult);
                        }
                    }

                    // position now indexes urlData rather than mData.
                    PictureExternalPreviewActivity.start(getActivity(), position, urlData);
                }

            }
        }
    }

    /**
     * Sends the local file at pIndex as a multipart part named "filedata" along with form fields c
     * and m, each set to "upload"; only a successful response continues the chain, so a failure
     * stops uploading at that entry.
     */
    public void uploadPic(final int pIndex) {
        showProgressLoading("");

        Map<String, RequestBody> params = new HashMap<>();

        RequestBody c = RequestBody.create(null, "upload");

        RequestBody m = RequestBody.create(null, "upload");

        // Entries added from the picker hold their local path in url.
        File file = new File(mData.get(pIndex).getUrl());
        // 将file封装到MultipartBody.Part
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("filedata", "wellevio",
                RequestBody.create(MediaType.parse("image/*"), file));

        params.put("c", c);
        params.put("m", m);

        NetWorkUtils.getInstance().uploadFile().uploadImg(params, filedata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {
                    @Override
                    public void onSuccess(UploadImageResponse uploadImageResponse) {
                        super.onSuccess(uploadImageResponse);

                        //路径替换成网络
                        mData.set(pIndex, new UploadImageResult(uploadImageResponse.getPath(), uploadImageResponse.getUrl(),
                                uploadImageResponse.getUrl_big()));

                        // mData.size() minus 2 is the last index before the placeholder; with [a,
                        // b, p1, p2, add], pIndex 2 moves on to 3, and pIndex 3 goes to cleanup.
                        if (pIndex < mData.size() - 2) {
                            int index = pIndex + 1;
                            uploadPic(index);
                        } else {
                            // Keeps samples, the placeholder and URLs containing "http", and
                            // removes the rest, which are local paths that did not upload;
                            // removing through the iterator avoids a
                            // ConcurrentModificationException.
                            Iterator<UploadImageResult> iterator = mData.iterator();
                            while (iterator.hasNext()) {
                                UploadImageResult uploadImageResult = iterator.next();
                                if (uploadImageResult instanceof SampleImageResult) {
                                    continue;
                                } else if ("add".equals(uploadImageResult.getUrl())) {
                                    continue;
                                } else if (isNotEmpty(uploadImageResult.getUrl()) && uploadImageResult.getUrl().contains("http")) {
                                    continue;
                                } else {
                                    iterator.remove();
                                }
                            }


                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onAnOtherFailure(int httpCode, String showMsg) {
                        super.onAnOtherFailure(httpCode, showMsg);
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        disProgressLoading();
                    }
                });
    }

    /**
     * 获取成功的图片列表
     */
    public ArrayList<UploadImageResult> getSelectImageData() {
        // The checks run in order, so sample, empty, placeholder and local entries are all logged
        // and skipped, and only http URLs are returned.
        ArrayList<UploadImageResult> result = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            UploadImageResult item = mData.get(index);

            if (item instanceof SampleImageResult) {
                LogUtils.i("示例");
            } else if (TextUtils.isEmpty(item.getUrl())) {
                LogUtils.i("url为空");
            } else if ("add".equals(item.getUrl())) {
                LogUtils.i("添加图");
            } else if (!item.getUrl().contains("http")) {
                LogUtils.i("本地图片，上传失败的");
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A string with only whitespace counts as empty.
     */
    public boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }
}
