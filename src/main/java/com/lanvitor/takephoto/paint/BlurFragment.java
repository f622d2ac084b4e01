/*
 * Fragment version of the blur screen: it reads an image path from its arguments and loads the
 * bitmap, from a URL or a local file, into a BlurView. Undo and redo buttons are driven by
 * BlurView's step state. Unlike the activity, it reports a finished edit as a one-element path
 * list through an EditSuccessInf callback and leaves by popping the fragment back stack.
 * setEditSuccessInf must be called before the user taps finish, and the arguments bundle must
 * carry "file_path".
 */
package com.lanvitor.takephoto.paint;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊界面
 */
public class BlurFragment extends Fragment implements View.OnClickListener,NoticeNextAndPre {
    private BlurView blurView;
    private Bitmap mBitmap;
    private TextView tvFinish;
    private TextView tvCancel;
    private ImageView iv_pre;
    private ImageView iv_next;
    private EditSuccessInf editSuccessInf;

    /**
     * Returns a fragment with no arguments; the caller must still call setArguments with a
     * "file_path" entry, since onViewCreated reads it without a null check.
     */
    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    public void setEditSuccessInf(EditSuccessInf editSuccessInf) {
        this.editSuccessInf = editSuccessInf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blur_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments returns null when no arguments were set, and this line would then throw.
        String path = getArguments().getString("file_path");
        blurView = (BlurView) view.findViewById(R.id.iv_blur);
        iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if(Utils.isHttp(path)){//判断 是不是url 地址 再下载到本地
            mBitmap =ImageUtils.loadBitmap(path, getActivity(), metrics.widthPixels, metrics.heightPixels);
        }else{
            mBitmap= BitmapUtils.getSmallBitmap(path, getActivity());
        }

        // The bitmap is set straight away here, without waiting for a pre-draw as the activity
        // does.
        blurView.setImage(mBitmap);

        addListener();
    }

    private void addListener() {
        blurView.setNoticeNextAndPre(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        // Both buttons start disabled with greyed icons, set directly rather than by calling
        // pre(false) and next(false) as the activity does.
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.next_inval);
        iv_pre.setImageResource(R.drawable.pre_grey);
        iv_pre.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_pre) {
            blurView.setEditMode(true);
            pre(true);
            next(false);
        } else if (resId == R.id.iv_next) {
            blurView.setEditMode(true);
            next(true);
            pre(false);
        } else if (resId == R.id.tv_finish) {
            // 防重试
            tvFinish.setClickable(false);
            // The fragment is popped before the picture is saved; popBackStack is asynchronous, so
            // getActivity still returns the host activity for savePic on the next line.
            getActivity().getSupportFragmentManager().popBackStack();
            Uri filePath = blurView.savePic(getActivity());
            if(filePath!=null){
                List<String> list=new ArrayList<String>();
                list.add(filePath.getPath());
                // editSuccessInf is not null-checked, so it must have been set through
                // setEditSuccessInf; when savePic returns null nothing is reported and the
                // fragment is still popped.
                editSuccessInf.editSuccess(list);
            }

        } else if (resId == R.id.tv_cancel) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    /**
     * 下一步
     *
     * @param isNeedNext 是否需要下一步
     */
    public void next(boolean isNeedNext) {
        // The returned flag decides whether redo stays clickable; onClick passes true only for the
        // button that was tapped and false to refresh the other.
        boolean isHasNext = blurView.nextStep(isNeedNext);
        if (isHasNext) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }

    }

    /**
     * 上一步
     *
     * @param isNeedPre 是否需要上一步
     */
    public void pre(boolean isNeedPre) {
        boolean isHasPre = blurView.preStep(isNeedPre);
        if (isHasPre) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }
}
