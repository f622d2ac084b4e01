/*
 * Offers driving navigation to a destination through whichever of two map apps is installed.
 * toNavigate checks each package with isAvilible, builds one NavigationMapBean per installed app
 * and shows them in a BottomListDialog. The callback for the chosen entry builds that app's URI
 * scheme and starts it with an ACTION_VIEW intent. The BAIDUMAP_PACKAGENAME entry gets coordinates
 * converted by bd_encrypt, while the AUTONAVI_PACKAGENAME entry keeps the destination coordinates
 * as given. NavigationArgsBean carries the destination and substitutes "0" for missing
 * coordinates.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.BottomListDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.NavigationMapBean;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtil {

    /**
     * Both package names are checked for installation; the second also pins the intent in
     * onGaodeClick.
     */
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";

    public static void toNavigate(final Context context, final NavigationArgsBean argBean) {
        List<NavigationMapBean> data = new ArrayList<>();
        boolean isAvilible = isAvilible(context, BAIDUMAP_PACKAGENAME);
        if (isAvilible) {
            NavigationMapBean bdinfo = new NavigationMapBean().setName("百度地图").setType(0);
            // This entry's coordinates are filled in by bd_encrypt, not copied from argBean.
            bd_encrypt(bdinfo,argBean);
            data.add(bdinfo);
        }
        isAvilible = isAvilible(context, AUTONAVI_PACKAGENAME);
        if (isAvilible) {
            // This entry takes the destination coordinates unchanged; the getters return "0" when
            // they are unset.
            NavigationMapBean gdinfo = new NavigationMapBean().setName("高德地图").setType(1).setLat(argBean.getDestinationLat()).setLng(argBean.getDestinationLng());
            data.add(gdinfo);
        }

        // With neither app installed the list stays empty, and the method returns without showing
        // anything.
        if(data.size()>0) {
            new BottomListDialog(context, data).setOnListClickListener(new BottomListDialog.OnListClickListener() {
                @Override
                public void onBaiduClick(NavigationMapBean bdinfo) {
                    // The callbacks read argBean at click time, so the address used is whatever
                    // the bean holds when the user picks an entry.
                    if (null == bdinfo) return;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The address is URI-encoded so separators inside it cannot break the query;
                    // latlng uses the converted coordinates that bd_encrypt stored on bdinfo.
                    intent.setData(Uri.parse(
                            "baidumap://map/direction" +
                                    "?origin=" + "我的位置" +
                                    "&destination=" + "name:"+Uri.encode(argBean.getDestinationAddress())+"|latlng:"
                                    + bdinfo.getLat() + "," + bdinfo.getLng() +
                                    "&mode=driving" +
                                    "&sy=3" +
                                    "&index=0" +
                                    "&target=1"));
                    context.startActivity(intent);
                }

                @Override
                public void onGaodeClick(NavigationMapBean gdinfo) {
                    if (null == gdinfo) return;
                    // dlat and dlon come from the entry built in toNavigate; dev and t are fixed
                    // at 0.
                    StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                            .append("amap").append("&dlat=")
                            .append(gdinfo.getLat())
                            .append("&dlon=")
                            .append(gdinfo.getLng())
                            .append("&dname=")
                            .append(Uri.encode(argBean.getDestinationAddress()))
                            .append("&dev=")
                            .append(0)
                            .append("&t=")
                            .append(0);

                    Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
                    // Restricting the intent to AUTONAVI_PACKAGENAME stops any other app that
                    // handles the same scheme from receiving it.
                    intent.setPackage(AUTONAVI_PACKAGENAME);
                    context.startActivity(intent);
                }
            }).show();
        }

    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    private static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for an exact name match; a null list yields
        // false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Shifts the destination using polar coordinates: z is the radius plus a small sine term and
     * theta is the angle plus a small cosine term, then fixed offsets of 0.0065 and 0.006 are
     * added. Example: with both getters returning "0", z = 0 and theta = 0.000003, giving lng
     * 0.0065 and lat 0.006. A coordinate string that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    private static void bd_encrypt(NavigationMapBean bdinfo, NavigationArgsBean argsBean) {
        //高德对接百度
        double x = Double.valueOf(argsBean.getDestinationLng()), y = Double.valueOf(argsBean.getDestinationLat());
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        bdinfo.setLng(String.valueOf(bd_lon));
        bdinfo.setLat(String.valueOf(bd_lat));
    }

    /**
     * The setters return this so calls can be chained; the lat and lng getters never return null.
     */
    public static class NavigationArgsBean{
        private String destinationLat;
        private String destinationLng;
        private String destinationAddress;

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public NavigationArgsBean setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
            return this;
        }

        public String getDestinationLat() {
            // Empty, null and the literal text "null" all read as "0", so bd_encrypt and the URIs
            // get a parseable number in those cases.
            return !TextUtils.isEmpty(this.destinationLat)&&!"null".equals(this.destinationLat)?this.destinationLat:"0";
        }

        public NavigationArgsBean setDestinationLat(String destinationLat) {
            this.destinationLat = destinationLat;
            return this;
        }

        public String getDestinationLng() {
            return !TextUtils.isEmpty(this.destinationLng)&&!"null".equals(this.destinationLng)?this.destinationLng:"0";
        }

        public NavigationArgsBean setDestinationLng(String destinationLng) {
            this.destinationLng = destinationLng;
            return this;
        }
    }
}
