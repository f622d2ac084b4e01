/*
 * Shows the poster tab, a card filled from the bean's pyq.poster data, and shares or saves that
 * card as an image. onCreateView hides the scroll view and shows it again only when poster data
 * exists. It then fills the banner, QR image, shop details and a three-column grid of quotes, and
 * copies the first content text to the clipboard. toShare and saveImg each render rlCardView to a
 * bitmap at call time, so the output matches what the card shows. toShare sends the bitmap as a
 * WeChat image message to the timeline scene after the same install and support checks as the link
 * tab.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvavo.ImageDownUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.ShopShareBean;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.utils.ImageUtils;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.store.adapter.ShopShareCarsAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class OnLineShopSharePyqFragment extends ObvaVo168Fragment {

    private View rootView;

    private NestedScrollView scrollView;
    private CardView rlCardView;

    private ImageView ivBanner, ivCard;
    private TextView tvShopName, tvAddress, tvPhone;
    private RecyclerView hotCarList;
    private EditText editContent;

    ShopShareBean bean;


    /**
     * The bean is stored as a Serializable argument, so a fragment the system recreates reads it
     * back in onCreateView.
     */
    public static OnLineShopSharePyqFragment getInstance(ShopShareBean bean) {
        OnLineShopSharePyqFragment mOnlineFragment = new OnLineShopSharePyqFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        mOnlineFragment.setArguments(bundle);
        return mOnlineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_shopshare_tab1, container, false);
        bean = (ShopShareBean) getArguments().getSerializable("bean");
        initView();
        return rootView;

    }

    private void initView() {
        scrollView = rootView.findViewById(R.id.scrollView);
        rlCardView = rootView.findViewById(R.id.rlCardView);
        ivBanner = rootView.findViewById(R.id.ivBanner);
        ivCard = rootView.findViewById(R.id.ivCard);
        tvShopName = rootView.findViewById(R.id.tvShopName);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        hotCarList = rootView.findViewById(R.id.hotCarList);
        editContent = rootView.findViewById(R.id.editContent);

        // INVISIBLE keeps the layout's space while hiding the empty poster; successView makes it
        // VISIBLE only when poster data is present.
        scrollView.setVisibility(View.INVISIBLE);
        //加载数据
        successView();

    }

    private void successView() {
        if (bean != null && bean.getPyq() != null && bean.getPyq().getPoster() != null) {

            scrollView.setVisibility(View.VISIBLE);

            Glide.with(this).load(bean.getPyq().getPoster().getImg_head()).into(ivBanner);
            Glide.with(this).load(bean.getPyq().getPoster().getQr()).into(ivCard);
            tvShopName.setText(bean.getPyq().getPoster().getShop_name());
            tvPhone.setText(bean.getPyq().getPoster().getTel());

            tvAddress.setText(bean.getPyq().getPoster().getAddress());
            ShopShareCarsAdapter shopShareCarsAdapter = new ShopShareCarsAdapter(getActivity(),bean.getPyq().getPoster().getQuote_list());
            // Three columns per row, so a quote list of 7 entries takes 3 rows.
            hotCarList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            hotCarList.setAdapter(shopShareCarsAdapter);

            if (bean.getPyq().getContent() != null && bean.getPyq().getContent().size() > 0) {
                editContent.setText(bean.getPyq().getContent().get(0));

                //复制文字描述
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(bean.getPyq().getContent().get(0));
            }

        }


    }


    public void toShare(final IWXAPI api) {

        // The card view is drawn as it is at click time, including any loaded images.
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;

        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // Recycling comes only after the image object and the thumbnail have been made from this
        // bitmap. Moving it earlier would give them recycled pixels.
        bitmap.recycle();
        // The thumbnail is stretched to 100 by 100 pixels whatever the card's proportions.
        msg.thumbData = ImageUtils.bitmapToByte(thumb);  // 设置缩略图
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), "该功能需要安装微信");

        } else if (api.getWXAppSupportAPI() == 0) {

            // A supported-API level of 0 is treated as a WeChat version that cannot share this
            // message.
            ToastUtil.show(getActivity(), "您的微信版本不支持该功能，请升级微信。");

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Uses the same transaction format as the link tab: "webpage" followed by the
                    // current time in milliseconds.
                    req.transaction = buildTransaction("webpage");
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    api.sendReq(req);
                }
            }).start();
        }
    }

    /**
     * Renders the card again and passes the bitmap to ImageDownUtils. No WeChat check is needed,
     * so this works without the app installed.
     */
    public void saveImg() {
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);

        ImageDownUtils.saveImageBitmap(getActivity(), bitmap);

    }


    /**
     * A null type yields only the millisecond digits; any other type is used as a prefix to them.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
