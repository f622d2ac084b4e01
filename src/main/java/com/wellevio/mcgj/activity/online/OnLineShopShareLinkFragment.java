/*
 * Shows the link tab: a preview built from the bean's pyq.url data and the first content text,
 * which is also copied to the clipboard. toShare sends a WeChat webpage message to the timeline
 * scene. It uses share_url as the link, no_vip_title as the title and an empty description. The
 * text in the edit box is not part of the message. The head image is loaded first to make the
 * thumbnail, and the message is sent only from that load callback.
 */
package com.wellevio.mcgj.activity.online;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.ShopShareBean;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class OnLineShopShareLinkFragment extends ObvaVo168Fragment {

    private View rootView;

    private ImageView img;
    private TextView title;
    private TextView date;
    private EditText editContent;
    ShopShareBean bean;


    /**
     * The bean goes through the arguments Bundle as a Serializable, so a fragment the system
     * recreates gets it back from its arguments in onCreateView.
     */
    public static OnLineShopShareLinkFragment getInstance(ShopShareBean bean) {
        OnLineShopShareLinkFragment mOnlineFragment = new OnLineShopShareLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        mOnlineFragment.setArguments(bundle);
        return mOnlineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_shopshare_tab2, container, false);
        bean = (ShopShareBean) getArguments().getSerializable("bean");
        initView();
        return rootView;

    }

    private void initView() {
        img = rootView.findViewById(R.id.img);
        title = rootView.findViewById(R.id.title);
        date = rootView.findViewById(R.id.date);
        editContent = rootView.findViewById(R.id.editContent);

        //加载数据
        successView();

    }

    private void successView() {
        // If the bean, pyq or url is missing, the preview views keep their layout defaults and
        // nothing is copied.
        if (bean != null && bean.getPyq() != null && bean.getPyq().getUrl() != null) {


            Glide.with(this).load(bean.getPyq().getUrl().getImg_head()).into(img);
            title.setText(bean.getPyq().getUrl().getNo_vip_title());
            date.setText(bean.getPyq().getUrl().getTips_desc());

            if (bean.getPyq().getContent() != null && bean.getPyq().getContent().size() > 0) {
                editContent.setText(bean.getPyq().getContent().get(0));

                //复制文字描述
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(bean.getPyq().getContent().get(0));
            }

        }


    }


    public void toShare(IWXAPI api) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.getPyq().getUrl().getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getPyq().getUrl().getNo_vip_title();
        msg.description = "";


        // The send happens only inside this callback, so a share click does nothing until the head
        // image has loaded.
        Glide.with(this).asBitmap().load(bean.getPyq().getUrl().getImg_head()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The thumbnail is stretched to exactly 100 by 100 pixels without keeping the
                // aspect ratio; a 400x200 image becomes 100x100.
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 100, 100, true);
                msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(getActivity(), "该功能需要安装微信");


                } else if (api.getWXAppSupportAPI() == 0) {

                    ToastUtil.show(getActivity(), "您的微信版本不支持该功能，请升级微信。");

                } else {
                    // sendReq is called on a new plain thread rather than on the Glide callback's
                    // thread.
                    new Thread(() -> {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    }).start();
                }

            }
        });

    }

    /**
     * Appends the current time in milliseconds to the type; "webpage" at time 1234 gives
     * "webpage1234", and a null type gives just "1234".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
