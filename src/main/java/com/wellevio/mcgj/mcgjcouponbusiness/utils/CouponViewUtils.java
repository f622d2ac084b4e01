/*
 * Renders a coupon share card off-screen and stores it as a PNG. viewWx inflates the card layout,
 * fills in the title, amount, activity date and content from CouponInfoBean, then passes the view
 * to saveViewBitmap. That method draws the view to a bitmap, writes it into a couponPic folder
 * under the app's external files directory, and returns the file path.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponInfoBean;

import java.io.File;

public class CouponViewUtils {
    /*
    * 查看效果*/
    public static String viewWx(Context context, CouponInfoBean couponInfoBean) {
        View viewWx = View.inflate(context, R.layout.item_coupon_xcx_share_view, null);
        TextView itemTitle = (TextView) viewWx.findViewById(R.id.itemTitle);
        TextView itemPrice = (TextView) viewWx.findViewById(R.id.item_price);
        TextView itemDate = (TextView) viewWx.findViewById(R.id.itemDate);
        TextView itemfootText = (TextView) viewWx.findViewById(R.id.itemfootText);
        itemTitle.setText(couponInfoBean.getTitle());
        itemPrice.setText(couponInfoBean.getMoney());
        itemDate.setText(couponInfoBean.getActivity_date());
        itemfootText.setText(couponInfoBean.getContent());
        return saveViewBitmap(viewWx);

    }
    /*
    * view转bitmap并保存
    * */

    public static String saveViewBitmap(View view) {
        //将布局转为bitmap
        Bitmap bt = ImageUtils.view2Bitmap(view);
        //保存文件夹
        File f = new File(PathUtils.getExternalAppFilesPath() + File.separator + "couponPic" + File.separator);
        // The folder is created on first use, and the result of mkdirs is ignored.
        if (!f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }
        // The file name comes from the current time in milliseconds, and the extension matches the
        // PNG format passed to save.
        String jpgName = f.getPath() + "/" + System.currentTimeMillis() + ".png";
        // The final true asks ImageUtils to recycle the bitmap after writing, so bt must not be
        // used after this call.
        ImageUtils.save(bt, jpgName, Bitmap.CompressFormat.PNG, true);
        return jpgName;
    }

}
