/*
 * First share page: shows a preview of the video's cover with either car model details or shop
 * details plus a QR code, and editable share text that is also copied to the clipboard. It gets
 * its bean the same way as the link page, through getInstance and an overridden setArguments. It
 * fills its views once, in onCreateView. Its toShare, which the activity calls for page 0, only
 * opens a loading dialog.
 */
package com.wellevio.mcgj.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.lanvitor.android.sdk.media.util.DpUtils;

public class VideoSharePyqFragment extends ObvaVo168Fragment {

    private View rootView;
    private ImageView ivBg, ivQrCode;
    private EditText editContent;
    private RelativeLayout rlImage;
    private TextView tvTitle, tvPhone, tvDesc, tvLib;
    ShortVideoToFcBeanM bean;
    private CardView rlCardView;
    private NestedScrollView scrollView;

    public static VideoSharePyqFragment getInstance( ShortVideoToFcBeanM bean) {
        VideoSharePyqFragment fragment = new VideoSharePyqFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the bean as soon as arguments are set, so it is ready before onCreateView.
        bean = (ShortVideoToFcBeanM) args.getSerializable("bean");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videoshare_video_tab1, container, false);
        initView();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        scrollView = rootView.findViewById(R.id.scrollView);
        rlCardView = rootView.findViewById(R.id.rlCardView);
        ivBg = rootView.findViewById(R.id.ivCover);
        ivQrCode = rootView.findViewById(R.id.ivQrCode);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        rlImage = rootView.findViewById(R.id.rlImage);
        tvLib = rootView.findViewById(R.id.tvLib);
        editContent = rootView.findViewById(R.id.editContent);
        // The scroll view is made visible before the data check, so it shows even when successView
        // returns early.
        scrollView.setVisibility(View.VISIBLE);
        successView();
    }


    private void successView() {

        // Without a pyq or video block, the preview keeps its layout defaults and the clipboard is
        // left unchanged.
        if (bean.getPyq() == null || bean.getPyq().getVideo() == null) {

            return;
        }
        // Same sizing as the link page, applied here to rlImage. At density 2 the 532 px width
        // gives about 710 px tall, or about 300 px for a video whose isWidth is 1.
        int width = DpUtils.dp2px(266, getActivity());
        float height = width * 1.3345865f;
        if (bean.getPyq().getVideo().getIsWidth() == 1) {
            height = width * 0.56390977f;
        }
        rlImage.getLayoutParams().height = (int) height;
        Glide.with(this).load(bean.getPyq().getVideo().getCoverUrl()).into(ivBg);
        // A non-empty model name selects the car layout: title and price are shown, and the QR and
        // tvLib are hidden. Otherwise the shop name becomes the title and the QR image is loaded
        // and shown. In both cases tvDesc is the name and phone joined by three spaces.
        if (!TextUtils.isEmpty(bean.getPyq().getVideo().getCarInfo().getShow_model_name())) {
            tvTitle.setText(bean.getPyq().getVideo().getCarInfo().getShow_model_name());
            tvPhone.setText(bean.getPyq().getVideo().getCarInfo().getShow_price_text());
            tvDesc.setText(bean.getPyq().getVideo().getName() + "   " + bean.getPyq().getVideo().getTel());
            tvPhone.setVisibility(View.VISIBLE);
            tvLib.setVisibility(View.GONE);
            ivQrCode.setVisibility(View.GONE);

        } else {

            tvTitle.setText(bean.getPyq().getVideo().getShop_name());
            tvDesc.setText(bean.getPyq().getVideo().getName() + "   " + bean.getPyq().getVideo().getTel());
            Glide.with(this).load(bean.getPyq().getVideo().getQr()).into(ivQrCode);
            tvPhone.setVisibility(View.GONE);
            tvLib.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getPyq().getVideo().getCotent())) {

            editContent.setText(bean.getPyq().getVideo().getCotent());
        }
        // Copies the video's share text on every view build, whether or not it was put in the edit
        // box.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(bean.getPyq().getVideo().getCotent());
    }


    public void toShare() {
        // Only shows a loading dialog, passing a key of "2" and a saving message.
        showLoadingDialog("2", "正在保存");
    }

    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}
