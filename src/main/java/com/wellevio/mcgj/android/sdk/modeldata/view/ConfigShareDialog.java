/*
 * Renders a snapshot of a caller-supplied view as a centered popup card, together with an avatar,
 * company name and phone number, and offers a share action. Data arrives through the bean
 * constructor or setupDialogView and is read once in onCreate, which captures srcView to a bitmap,
 * crops its top part, saves it to a file and loads that file into the background image. onShow
 * then opens a one-item bottom sheet, and dismissing that sheet also dismisses the popup. The
 * popup mask color is set globally in newInstance and reset in onDismiss, and the visibility
 * listener is told on show and on dismiss.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.utils.WXShareImageUtils;
import com.wellevio.mcgj.android.sdk.uikit.sheet.McgjBottomSheetBuilder;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupType;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;

public class ConfigShareDialog extends CenterPopupView {
    private Context context;
    /**
     * Must be laid out with a nonzero width and height by the time onCreate runs, because
     * Bitmap.createBitmap rejects a zero size.
     */
    private View srcView;
    private String avatarUrl, companyName, companyTel;

    private OnButtonClickListener mOnButtonClickListener;
    private OnVisibleChangeListener mOnVisibleListener;


    /**
     * XPopup.setShadowBgColor is static, so the color set here applies to every popup shown until
     * onDismiss replaces it.
     */
    public static ConfigShareDialog newInstance(Context context, View srcView, ConfigShareBean bean) {
        //mask color, restored in onDismiss
        XPopup.setShadowBgColor(ColorUtils.getColor(R.color.ui_mask_color_000000));
        ConfigShareDialog dialog = (ConfigShareDialog) new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .asCustom(new ConfigShareDialog(context, srcView, bean));
        return dialog;
    }

    /**
     * Leaves every field null, so setupDialogView must be called before the popup is created or
     * viewToBitmap receives a null view.
     */
    public ConfigShareDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Copies the three bean values at construction, so later changes to the bean are not shown;
     * bean must be non-null.
     */
    public ConfigShareDialog(@NonNull Context context, View srcView, ConfigShareBean bean) {
        super(context);
        this.context = context;
        this.srcView = srcView;
        this.avatarUrl = bean.getHeadImg();
        this.companyName = bean.getName();
        this.companyTel = bean.getPhone();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.model_data_dialog_config_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivBackground = findViewById(R.id.iv_background);
        Bitmap srcViewBitmap = viewToBitmap(srcView, Bitmap.Config.ARGB_8888);
        int displayWidth = srcViewBitmap.getWidth();
        // The crop keeps the top of the snapshot at a 1:1.38 ratio, e.g. 1080 px wide gives 1490
        // px high. A shorter srcView is kept at its full height.
        int displayHeight = Math.min((int) (displayWidth * 1.38), srcViewBitmap.getHeight());
        Bitmap clipBitmap = Bitmap.createBitmap(srcViewBitmap, 0, 0,
                displayWidth, displayHeight);
        // The loader is given the saved file path rather than the bitmap, which is why both
        // bitmaps can be recycled right after this call.
        String imgPath = WXShareImageUtils.saveImage(context, clipBitmap, WXShareImageUtils.getImgMd5Name(clipBitmap.toString()));
        McgjImageLoader.getInstance().loadImage(context, imgPath,
                new ImageLoaderOptions.Builder().transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(8))).build())
                .into(ivBackground);
        // Recycling releases the pixel memory of the full snapshot and of the crop; neither may be
        // used after this point.
        srcViewBitmap.recycle();
        clipBitmap.recycle();

        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        McgjImageLoader.getInstance().loadImage(context, avatarUrl, new ImageLoaderOptions.Builder().circle().build())
                .into(ivAvatar);

        TextView tvCompanyName = findViewById(R.id.tv_company_name);
        tvCompanyName.setText(companyName);
        TextView tvTel = findViewById(R.id.tv_tel);
        // Prefixes the number with a fixed label; a null companyTel shows as the text "null".
        tvTel.setText("联系电话：" + companyTel);
    }

    /**
     * Lays the view out again at its current bounds, then paints its background, or white when it
     * has none, before the view draws itself, so areas the view leaves transparent come out white
     * in the saved image.
     */
    private Bitmap viewToBitmap(View srcView, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(srcView.getWidth(), srcView.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        srcView.layout(srcView.getLeft(), srcView.getTop(), srcView.getLeft() + srcView.getWidth(),
                srcView.getTop() + srcView.getHeight());
        Drawable backgroundDrawable = srcView.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        srcView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onShow() {
        if (null != mOnVisibleListener) {
            mOnVisibleListener.visibleChange(true);
        }
        // The sheet has a single item, so position 0 is the only share choice.
        QMUIBottomSheet sheet = new McgjBottomSheetBuilder(context)
                .setSheetBeans(new ArrayList<McgjBottomSheetBean>() {{
                    add(new McgjBottomSheetBean().setTitle("分享至微信"));
                }})
                .setRadius(SizeUtils.dp2px(16))
                .setClickListener((sheet1, itemView, position, tag) -> {
                    // Dismissing the sheet fires the listener set below, which also dismisses this
                    // popup before shareToWechat is called.
                    sheet1.dismiss();
                    if (position == 0) {
                        if (null != mOnButtonClickListener) {
                            mOnButtonClickListener.shareToWechat(ConfigShareDialog.this);
                        }
                    }
                })
                .build();
        sheet.setOnDismissListener(dialog -> dismiss());
        sheet.show();
        // Zero dim keeps the sheet from laying a second shade over the popup's own mask.
        sheet.getWindow().setDimAmount(0f);
    }

    @Override
    protected void onDismiss() {
        // Replaces the mask color set in newInstance so later popups do not inherit it; the
        // visibility listener is told before the base dismissal runs.
        XPopup.setShadowBgColor(Color.parseColor("#9F000000"));
        if (null != mOnVisibleListener) {
            mOnVisibleListener.visibleChange(false);
        }
        super.onDismiss();
    }

    /**
     * Alternative to the bean constructor; it has to run before onCreate, since onCreate reads
     * these fields only once.
     */
    public void setupDialogView(Context context, View view, String avatarUrl, String companyName, String tel) {
        this.context = context;
        this.srcView = view;
        this.avatarUrl = avatarUrl;
        this.companyName = companyName;
        this.companyTel = tel;
    }

    /**
     * Returns this so setters can be chained after newInstance.
     */
    public ConfigShareDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
        return this;
    }


    public ConfigShareDialog setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.mOnVisibleListener = listener;
        return this;
    }

    public interface OnButtonClickListener {
        void shareToWechat(BasePopupView dialog);
    }

    public interface OnVisibleChangeListener {
        void visibleChange(boolean show);
    }

}
