/*
 * Second share page: shows a poster card built from the bean's pyq poster data, and can either
 * save that card as an image or send it to the WeChat timeline. The activity creates it through
 * getInstance, which stores the bean in the arguments. setArguments reads it back at once, so bean
 * is set before onCreateView runs. onCreateView inflates the layout and fills the card. Both
 * toShare and saveImg render the card view to a bitmap at call time, so they need the view to have
 * been created.
 */
package com.wellevio.mcgj.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.obvavo.ImageDownUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.utils.ImageUtils;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class VideoShareLinkFragment extends ObvaVo168Fragment {

    private View rootView;
    private ImageView ivBg, ivCard, ivHead;
    private TextView tvName, tvTag, tvContent;
    private EditText editContent;
    private CardView rlCardView;
    ShortVideoToFcBeanM bean;

    public static VideoShareLinkFragment getInstance( ShortVideoToFcBeanM bean) {
        VideoShareLinkFragment fragment = new VideoShareLinkFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Casts whatever is stored under "bean"; getInstance always puts a ShortVideoToFcBeanM
        // there.
        bean = (ShortVideoToFcBeanM) args.getSerializable("bean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videoshare_video_tab2, container, false);
        initView();

        return rootView;
    }


    private void initView() {

        ivBg = rootView.findViewById(R.id.ivBg);
        rlCardView = rootView.findViewById(R.id.rlCardView);
        ivHead = rootView.findViewById(R.id.ivCover);
        ivCard = rootView.findViewById(R.id.ivCard);
        tvName = rootView.findViewById(R.id.tvName);
        tvTag = rootView.findViewById(R.id.tvTag);
        tvContent = rootView.findViewById(R.id.tvContent);
        editContent = rootView.findViewById(R.id.editContent);
        successView();
    }

    private void successView() {

        // With no pyq block or no poster, the card keeps its layout defaults and nothing is copied
        // to the clipboard.
        if (bean.getPyq() == null || bean.getPyq().getPoster() == null) {

            return;
        }
        // Height follows width. At a density of 2, the 266 dp width is 532 px, which gives about
        // 710 px tall, or about 300 px when the video's isWidth flag is 1. The int cast truncates
        // the float.
        int width = DpUtils.dp2px(266, getActivity());
        float height = width * 1.3345865f;
        if (bean.getPyq().getVideo().getIsWidth() == 1) {
            height = width * 0.56390977f;
        }
        ivBg.getLayoutParams().height = (int) height;
        Glide.with(this).load(bean.getPyq().getPoster().getCoverUrl()).into(ivBg);
        Glide.with(this).load(bean.getPyq().getPoster().getImg_head()).into(ivHead);
        Glide.with(this).load(bean.getPyq().getPoster().getQr()).into(ivCard);
        tvName.setText(bean.getPyq().getPoster().getName());
        tvTag.setText(bean.getPyq().getPoster().getPostName());
        tvContent.setText(bean.getPyq().getPoster().getTip());
        if (!TextUtils.isEmpty(bean.getPyq().getPoster().getCotent())) {

            editContent.setText(bean.getPyq().getPoster().getCotent());
        }
        // The poster text is copied to the clipboard each time the view is built, whether or not
        // it was put in the edit box.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(bean.getPyq().getPoster().getCotent());
    }

    public void toShare(IWXAPI api) {
        // Captures the card as it is drawn at tap time.
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);

        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // WeChat gets the full image plus a 100 by 100 thumbnail as bytes. The full bitmap is
        // recycled once both have been built from it.
        Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle(); // 回收图片资源
        msg.thumbData = ImageUtils.bitmapToByte(finalBitmap);
        // A missing WeChat app, or a reported support level of 0, each show a toast and send
        // nothing.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), "该功能需要安装微信");
        } else if (api.getWXAppSupportAPI() == 0) {
            ToastUtil.show(getActivity(), "您的微信版本不支持该功能，请升级微信。");
        } else {

            // sendReq runs on a new thread. The WXSceneTimeline scene targets the timeline rather
            // than a chat.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    api.sendReq(req);
                }
            }).start();
        }

    }

    public void saveImg() {
        // Saves the same card rendering that toShare sends, through ImageDownUtils.
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
        ImageDownUtils.saveImageBitmap(getActivity(), bitmap);
    }

    /**
     * Builds the request's transaction tag: the type followed by the current milliseconds, so
     * "webpage" plus the millis. A null type gives the millis alone.
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}
