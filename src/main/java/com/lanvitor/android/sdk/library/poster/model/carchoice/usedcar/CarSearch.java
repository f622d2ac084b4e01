/*
 * Holds the used-car search criteria as public string fields, most filters kept as a code paired
 * with a display name, and moves them through an Android Parcel. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence, with quanguoSearch stored as a single byte
 * among the strings. isSelectBrandInfo looks only at the brand code, and getCarListShareScene
 * turns that check into a scene letter.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p>描述：二手车查询条件<p>
 */
public class CarSearch implements Parcelable {

    public String tab;
    public String key;
    //品牌
    public String brand;
    /**
     * Display text for the brand code above; isSelectBrandInfo checks only the code, so a name set
     * without a code still counts as no brand.
     */
    public String brandName;
    //车系
    public String series;
    public String seriesName;
    //车型
    public String model;
    public String modelName;
    //车级
    public String level;
    public String levelName;
    //上牌时间区间
    public String plateDateInterval;
    public String plateTimeName;
    //车价
    public String priceInterval;
    public String priceName;
    //里程
    public String mileInterval;
    public String mileName;
    //车体形式
    public String bodyModels;
    //排放标准
    public String emissionStandard;
    public String emissionName;
    //车辆颜色
    public String carColor;
    public String colorName;
    //变速箱
    public String gearBox;
    public String gearBoxName;
    //车况
    public String userCarStatus;
    //车源性质(区分寄售车)
    public String sellType;
    //车架号
    public String carName;
    //车辆状态（全部，在售，锁定）
    public String status;
    //是否在售（0：否，1：是）
    public String isUpshelf;

    //是否筹备（0：否，1：是）
    public String tanGeCheState;
    //是否认证车 (1 认证 0 非认证)
    public String isCertif;
    //是否质保车
    public String isWarrantyPurchase;
    //创建开始时间
    public String createDateStart;
    //创建结束时间
    public String createDateEnd;
    //排序字段：收车时间，隐藏
    public String sort;
    //是否施行全国车源搜索
    public boolean quanguoSearch;
    //门店车源id
    public String shopCode;
    //门店车源名字
    public String shopName;
    //店铺
    public String store;
    //省
    public String province;
    //市,区（用逗号分开）
    public String city;
    //评估方
    public String assess;
    public String assessName;
    //环检结果（0，没有结果。1，待录入，2，待上传，3，已拒绝，4，已通过）
    public String assessResult;
    //购车类型（0:全款，1：按揭，2：典当）
    public String purchaseType;
    //收车订单审核状态ID
    public String purchaseAuditStatus;
    //新车批售
    public String wholesaleStatus;

    /**
     * Starts with no filter values: each string field assigned here becomes an empty string, and
     * quanguoSearch is false.
     */
    public CarSearch() {
        this.shopCode = "";
        this.shopName = "";
        this.status = "";
        this.key = "";
        this.store = "";
        this.province = "";
        this.city = "";
        this.userCarStatus = "";
        this.brand = "";
        this.series = "";
        this.model = "";
        this.assess = "";
        // The one non-empty default: the assessor label starts as 不限 while its code field assess
        // stays empty.
        this.assessName = "不限";
        this.assessResult = "";
        this.purchaseType = "";
        this.plateDateInterval = "";
        this.priceInterval = "";
        this.mileInterval = "";
        this.bodyModels = "";
        this.emissionStandard = "";
        this.carColor = "";
        this.sellType = "";
        this.createDateStart = "";
        this.createDateEnd = "";
        this.sort = "";
        this.carName = "";
        this.quanguoSearch = false;
        this.brandName = "";
        this.seriesName = "";
        this.plateTimeName = "";
        this.priceName = "";
        this.mileName = "";
        this.modelName = "";
        this.emissionName = "";
        this.colorName = "";
        this.gearBox = "";
        this.isUpshelf = "";
        this.isCertif = "";
        this.isWarrantyPurchase = "";
        this.tanGeCheState = "";
        this.purchaseAuditStatus = "";
        this.wholesaleStatus = "";
        tab = "";
        level= "";
    }

    /**
     * Rebuilds an instance from data written by writeToParcel. It first applies the same defaults
     * as the no-arg constructor, then overwrites fields with the values read from the parcel.
     */
    protected CarSearch(Parcel in) {
        this.shopCode = "";
        this.shopName = "";
        this.status = "";
        this.key = "";
        this.store = "";
        this.province = "";
        this.city = "";
        this.userCarStatus = "";
        this.brand = "";
        this.series = "";
        this.model = "";
        this.assess = "";
        this.assessName = "不限";
        this.assessResult = "";
        this.purchaseType = "";
        this.plateDateInterval = "";
        this.priceInterval = "";
        this.mileInterval = "";
        this.bodyModels = "";
        this.emissionStandard = "";
        this.carColor = "";
        this.sellType = "";
        this.createDateStart = "";
        this.createDateEnd = "";
        this.sort = "";
        this.carName = "";
        this.quanguoSearch = false;
        this.brandName = "";
        this.seriesName = "";
        this.plateTimeName = "";
        this.priceName = "";
        this.mileName = "";
        this.modelName = "";
        this.emissionName = "";
        this.colorName = "";
        this.gearBox = "";
        this.isUpshelf = "";
        this.isCertif = "";
        this.isWarrantyPurchase = "";
        this.tanGeCheState = "";
        this.purchaseAuditStatus = "";
        this.wholesaleStatus = "";
        this.tab = "";
        this.level = "";
        // From here the reads must mirror writeToParcel one for one: parcel values carry no names,
        // so reading out of order shifts every later field, e.g. swapping the first two reads
        // would put shopName's text into shopCode.
        shopCode = in.readString();
        shopName = in.readString();
        status = in.readString();
        key = in.readString();
        store = in.readString();
        province = in.readString();
        city = in.readString();
        userCarStatus = in.readString();
        brand = in.readString();
        series = in.readString();
        model = in.readString();
        assess = in.readString();
        assessName = in.readString();
        assessResult = in.readString();
        purchaseType = in.readString();
        plateDateInterval = in.readString();
        priceInterval = in.readString();
        mileInterval = in.readString();
        bodyModels = in.readString();
        emissionStandard = in.readString();
        carColor = in.readString();
        sellType = in.readString();
        createDateStart = in.readString();
        createDateEnd = in.readString();
        sort = in.readString();
        carName = in.readString();
        // quanguoSearch arrives as one byte; writeToParcel sends 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        quanguoSearch = in.readByte() != 0;
        // The display names follow as a block after the codes, in the same order as on the write
        // side.
        brandName = in.readString();
        seriesName = in.readString();
        plateTimeName = in.readString();
        priceName = in.readString();
        mileName = in.readString();
        modelName = in.readString();
        emissionName = in.readString();
        colorName = in.readString();
        // For the gearbox the name is read before the code, matching the order writeToParcel uses
        // for these two.
        gearBoxName = in.readString();
        gearBox = in.readString();
        isUpshelf = in.readString();
        isCertif = in.readString();
        isWarrantyPurchase = in.readString();
        tanGeCheState = in.readString();
        purchaseAuditStatus = in.readString();
        // tab, level, levelName and wholesaleStatus close the stream in both directions; a new
        // field appended here must also be appended at the end of writeToParcel.
        tab = in.readString();
        level = in.readString();
        levelName = in.readString();
        wholesaleStatus = in.readString();
    }

    /**
     * True when a brand code is set; TextUtils.isEmpty counts both null and an empty string as
     * unset, so a fresh default instance returns false.
     */
    public boolean isSelectBrandInfo() {
        return !TextUtils.isEmpty(brand);
    }

    /**
     * Returns B when isSelectBrandInfo holds and A otherwise, e.g. brand set to any non-empty code
     * gives B, while a fresh instance gives A.
     */
    public String getCarListShareScene() {
        if (isSelectBrandInfo()) {
            return "B";
        }
        return "A";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the fixed sequence the Parcel constructor expects; any field added
        // or moved here needs the same change there, or later fields read the wrong values.
        dest.writeString(shopCode);
        dest.writeString(shopName);
        dest.writeString(status);
        dest.writeString(key);
        dest.writeString(store);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(userCarStatus);
        dest.writeString(brand);
        dest.writeString(series);
        dest.writeString(model);
        dest.writeString(assess);
        dest.writeString(assessName);
        dest.writeString(assessResult);
        dest.writeString(purchaseType);
        dest.writeString(plateDateInterval);
        dest.writeString(priceInterval);
        dest.writeString(mileInterval);
        dest.writeString(bodyModels);
        dest.writeString(emissionStandard);
        dest.writeString(carColor);
        dest.writeString(sellType);
        dest.writeString(createDateStart);
        dest.writeString(createDateEnd);
        dest.writeString(sort);
        dest.writeString(carName);
        // The flag goes out as a single byte, 1 or 0, at this exact position between carName and
        // brandName.
        dest.writeByte((byte) (quanguoSearch ? 1 : 0));
        dest.writeString(brandName);
        dest.writeString(seriesName);
        dest.writeString(plateTimeName);
        dest.writeString(priceName);
        dest.writeString(mileName);
        dest.writeString(modelName);
        dest.writeString(emissionName);
        dest.writeString(colorName);
        dest.writeString(gearBoxName);
        dest.writeString(gearBox);
        dest.writeString(isUpshelf);
        dest.writeString(isCertif);
        dest.writeString(isWarrantyPurchase);
        dest.writeString(tanGeCheState);
        dest.writeString(purchaseAuditStatus);
        dest.writeString(tab);
        dest.writeString(level);
        dest.writeString(levelName);
        dest.writeString(wholesaleStatus);
    }

    /**
     * Android calls createFromParcel to rebuild a CarSearch through the Parcel constructor;
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<CarSearch> CREATOR = new Creator<CarSearch>() {
        @Override
        public CarSearch createFromParcel(Parcel in) {
            return new CarSearch(in);
        }

        @Override
        public CarSearch[] newArray(int size) {
            return new CarSearch[size];
        }
    };
}
