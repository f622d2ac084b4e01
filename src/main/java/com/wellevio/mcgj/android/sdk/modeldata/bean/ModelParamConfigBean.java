/*
 * Carries a configuration as a tree of plain beans and lets the whole tree cross an Android
 * Parcel. The root holds six parts: parameter groups whose rows carry per-entry values, a list of
 * per-entry records, two summary trees, radar chart data, and default items. Each bean flattens
 * its fields in writeToParcel and rebuilds them in a Parcel constructor that reads in the same
 * order. Nested lists and objects are flattened by their own beans, so writing the root walks the
 * entire tree depth first. Gson's SerializedName is imported for the one field whose JSON key is a
 * Java keyword.
 */
package com.wellevio.mcgj.android.sdk.modeldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree. Any of its six fields may be null. A null list is written as a -1 count and
 * read back by createTypedArrayList as null, not as an empty list, and a null radar map
 * round-trips as null through the parcelable null marker.
 */
public class ModelParamConfigBean implements Parcelable {

    /**
     * Parameter groups. Each ConfigListBean holds ParamitemsBean rows, and each row holds
     * ValueitemsBean entries keyed by an int specid, giving three list levels under this field.
     */
    private List<ConfigListBean> configList;
    private List<OtherDataBean> otherData;
    private List<WordSummaryConfigsBean> wordSummaryConfigs;
    private List<LogoSummaryConfigsBean> logoSummaryConfigs;
    /**
     * The only single object among the root's parts. It is flattened with writeParcelable, which
     * also records its class name, rather than with writeTypedList like the five list fields.
     */
    private RadarMapBean radarMap;
    private List<DefaultItemsBean> defaultItems;

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    public List<OtherDataBean> getOtherData() {
        return otherData;
    }

    public void setOtherData(List<OtherDataBean> otherData) {
        this.otherData = otherData;
    }

    public List<WordSummaryConfigsBean> getWordSummaryConfigs() {
        return wordSummaryConfigs;
    }

    public void setWordSummaryConfigs(List<WordSummaryConfigsBean> wordSummaryConfigs) {
        this.wordSummaryConfigs = wordSummaryConfigs;
    }

    public List<LogoSummaryConfigsBean> getLogoSummaryConfigs() {
        return logoSummaryConfigs;
    }

    public void setLogoSummaryConfigs(List<LogoSummaryConfigsBean> logoSummaryConfigs) {
        this.logoSummaryConfigs = logoSummaryConfigs;
    }

    public RadarMapBean getRadarMap() {
        return radarMap;
    }

    public void setRadarMap(RadarMapBean radarMap) {
        this.radarMap = radarMap;
    }

    public List<DefaultItemsBean> getDefaultItems() {
        return defaultItems;
    }

    public void setDefaultItems(List<DefaultItemsBean> defaultItems) {
        this.defaultItems = defaultItems;
    }

    /**
     * Leaves every field null. An instance built this way and parcelled straight away comes back
     * with all six parts null.
     */
    public ModelParamConfigBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data carries no file descriptors. The same holds for every bean
        // below, since none holds one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes define the byte layout, and the Parcel constructor reads in exactly
        // this order. Adding, removing or reordering a write without the same change there shifts
        // every later read onto the wrong data. writeTypedList writes the element count, or -1 for
        // null, then each element's own writeToParcel with no class name, which is why the reader
        // must name each element type's CREATOR.
        dest.writeTypedList(this.configList);
        dest.writeTypedList(this.otherData);
        dest.writeTypedList(this.wordSummaryConfigs);
        dest.writeTypedList(this.logoSummaryConfigs);
        // writeParcelable stores the concrete class name ahead of the object's own fields, and it
        // stores a null marker when radarMap is null.
        dest.writeParcelable(this.radarMap, flags);
        dest.writeTypedList(this.defaultItems);
    }

    /**
     * Mirrors writeToParcel field for field. Each createTypedArrayList reads the count written by
     * writeTypedList and calls the named CREATOR once per element.
     */
    public ModelParamConfigBean(Parcel in) {
        this.configList = in.createTypedArrayList(ConfigListBean.CREATOR);
        this.otherData = in.createTypedArrayList(OtherDataBean.CREATOR);
        this.wordSummaryConfigs = in.createTypedArrayList(WordSummaryConfigsBean.CREATOR);
        this.logoSummaryConfigs = in.createTypedArrayList(LogoSummaryConfigsBean.CREATOR);
        // readParcelable resolves the class name written by writeParcelable through this class
        // loader. Using the loader that loaded RadarMapBean lets the lookup find this nested type.
        this.radarMap = in.readParcelable(RadarMapBean.class.getClassLoader());
        this.defaultItems = in.createTypedArrayList(DefaultItemsBean.CREATOR);
    }

    /**
     * The Parcelable contract reads this static field to rebuild instances. createFromParcel
     * forwards to the Parcel constructor, and newArray only allocates a typed array of nulls of
     * the given size.
     */
    public static final Creator<ModelParamConfigBean> CREATOR = new Creator<ModelParamConfigBean>() {
        @Override
        public ModelParamConfigBean createFromParcel(Parcel source) {
            return new ModelParamConfigBean(source);
        }

        @Override
        public ModelParamConfigBean[] newArray(int size) {
            return new ModelParamConfigBean[size];
        }
    };

    /**
     * One flat record of twenty-five fields: strings, three int flags and one nested quote object.
     * Prices and years are kept as strings, and nothing in this class parses them, so whatever
     * text is set or parcelled passes through unchanged.
     */
    public static class OtherDataBean implements Parcelable {
        private String mid;
        private String mname;
        private String psid;
        private String psname;
        private String price;
        private String leadPic;
        private String year;
        private String min_price;
        private String max_price;
        private String price_text;
        private String price_text_type;
        private String displacement;
        private String transmission;
        private String ep;
        //市场指导价
        private String guidePrice;
        private String guide_price_text;
        /*是否进口*/
        @SerializedName("import")
        private int importX;

        /**
         * Kept as an int rather than a boolean, so it is parcelled with writeInt and any value,
         * not just 0 or 1, survives a round trip.
         */
        private int isShowMarketIndexS;
        /**
         * 市场价格
         */
        private String marketIndexPrice;

        /**
         * 查看市场价格的链接
         */
        private String viewMarketIndexUrl;
        private String car_region_model_name;
        private String mode;
        private String pbid;
        private int isShowColor;
        /**
         * Passed to writeParcelable, so its type must implement Parcelable. It is the only nested
         * object in this record and may be null, which round-trips as null.
         */
        private ModelParamConfigQuoteModel quoteInfo;

        public ModelParamConfigQuoteModel getQuoteInfo() {
            return quoteInfo;
        }

        public void setQuoteInfo(ModelParamConfigQuoteModel quoteInfo) {
            this.quoteInfo = quoteInfo;
        }

        public int getIsShowColor() {
            return isShowColor;
        }

        public void setIsShowColor(int isShowColor) {
            this.isShowColor = isShowColor;
        }

        /**
         * Leaves all strings and quoteInfo null and the three ints 0.
         */
        public OtherDataBean() {

        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public int getIsShowMarketIndexS() {
            return isShowMarketIndexS;
        }

        public void setIsShowMarketIndexS(int isShowMarketIndexS) {
            this.isShowMarketIndexS = isShowMarketIndexS;
        }

        public String getMarketIndexPrice() {
            return marketIndexPrice;
        }

        public void setMarketIndexPrice(String marketIndexPrice) {
            this.marketIndexPrice = marketIndexPrice;
        }

        public String getViewMarketIndexUrl() {
            return viewMarketIndexUrl;
        }

        public void setViewMarketIndexUrl(String viewMarketIndexUrl) {
            this.viewMarketIndexUrl = viewMarketIndexUrl;
        }

        public String getCar_region_model_name() {
            return car_region_model_name;
        }

        public void setCar_region_model_name(String car_region_model_name) {
            this.car_region_model_name = car_region_model_name;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getPsid() {
            return psid;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLeadPic() {
            return leadPic;
        }

        public void setLeadPic(String leadPic) {
            this.leadPic = leadPic;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getPrice_text_type() {
            return price_text_type;
        }

        public void setPrice_text_type(String price_text_type) {
            this.price_text_type = price_text_type;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getTransmission() {
            return transmission;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public String getEp() {
            return ep;
        }

        public void setEp(String ep) {
            this.ep = ep;
        }

        public String getGuide_price_text() {
            return guide_price_text;
        }

        public void setGuide_price_text(String guide_price_text) {
            this.guide_price_text = guide_price_text;
        }

        public int getImportX() {
            return importX;
        }

        public void setImportX(int importX) {
            this.importX = importX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: sixteen strings from mid through guide_price_text, then the ints importX and
            // isShowMarketIndexS, five strings from marketIndexPrice through pbid, the int
            // isShowColor, and finally quoteInfo. The constructor below must consume the same
            // sequence.
            dest.writeString(this.mid);
            dest.writeString(this.mname);
            dest.writeString(this.psid);
            dest.writeString(this.psname);
            dest.writeString(this.price);
            dest.writeString(this.leadPic);
            dest.writeString(this.year);
            dest.writeString(this.min_price);
            dest.writeString(this.max_price);
            dest.writeString(this.price_text);
            dest.writeString(this.price_text_type);
            dest.writeString(this.displacement);
            dest.writeString(this.transmission);
            dest.writeString(this.ep);
            dest.writeString(this.guidePrice);
            dest.writeString(this.guide_price_text);
            // The ints sit between string runs. If the reader's order drifts by one step, later
            // values land in the wrong fields or are misread, with no per-field tags to catch it.
            dest.writeInt(this.importX);
            dest.writeInt(this.isShowMarketIndexS);
            dest.writeString(this.marketIndexPrice);
            dest.writeString(this.viewMarketIndexUrl);
            dest.writeString(this.car_region_model_name);
            dest.writeString(this.mode);
            dest.writeString(this.pbid);
            dest.writeInt(this.isShowColor);
            dest.writeParcelable(this.quoteInfo, flags);
        }

        /**
         * Mirrors writeToParcel step for step. It is reached through CREATOR when an OtherDataBean
         * is rebuilt from a parcel, including as an element of the root's otherData list.
         */
        protected OtherDataBean(Parcel in) {
            this.mid = in.readString();
            this.mname = in.readString();
            this.psid = in.readString();
            this.psname = in.readString();
            this.price = in.readString();
            this.leadPic = in.readString();
            this.year = in.readString();
            this.min_price = in.readString();
            this.max_price = in.readString();
            this.price_text = in.readString();
            this.price_text_type = in.readString();
            this.displacement = in.readString();
            this.transmission = in.readString();
            this.ep = in.readString();
            this.guidePrice = in.readString();
            this.guide_price_text = in.readString();
            this.importX = in.readInt();
            this.isShowMarketIndexS = in.readInt();
            this.marketIndexPrice = in.readString();
            this.viewMarketIndexUrl = in.readString();
            this.car_region_model_name = in.readString();
            this.mode = in.readString();
            this.pbid = in.readString();
            this.isShowColor = in.readInt();
            // Uses the quote model's own class loader so readParcelable can resolve the class name
            // that writeParcelable stored.
            this.quoteInfo = in.readParcelable(ModelParamConfigQuoteModel.class.getClassLoader());
        }

        public static final Creator<OtherDataBean> CREATOR = new Creator<OtherDataBean>() {
            @Override
            public OtherDataBean createFromParcel(Parcel source) {
                return new OtherDataBean(source);
            }

            @Override
            public OtherDataBean[] newArray(int size) {
                return new OtherDataBean[size];
            }
        };
    }

    /**
     * One named group of parameter rows. Besides name, paramType and the row list, it holds two
     * values nothing in this class derives: isAllChildSame and oldPosition. Both are parcelled
     * with the rest, so they survive a round trip.
     */
    public static class ConfigListBean implements Parcelable {

        private String name;
        private int paramType;
        /**
         * Starts true for any instance built through the no-argument constructor. Only
         * setAllChildSame and the Parcel constructor change it.
         */
        private boolean isAllChildSame = true;
        private int oldPosition;
        private List<ParamitemsBean> paramitems;

        public ConfigListBean() {

        }

        public void setOldPosition(int oldPosition) {
            this.oldPosition = oldPosition;
        }

        public int getOldPosition() {
            return oldPosition;
        }

        /**
         * The accessor pair drops the is prefix: setAllChildSame and isAllChildSame both act on
         * the field isAllChildSame.
         */
        public void setAllChildSame(boolean allChildSame) {
            isAllChildSame = allChildSame;
        }

        public boolean isAllChildSame() {
            return isAllChildSame;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParamType() {
            return paramType;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }


        public List<ParamitemsBean> getParamitems() {
            return paramitems;
        }

        public void setParamitems(List<ParamitemsBean> paramitems) {
            this.paramitems = paramitems;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (name, flag, oldPosition, paramType, rows) differs from the field
            // declaration order. The Parcel constructor follows this write order, not the
            // declarations, so any change must be made in both methods together.
            dest.writeString(this.name);
            // The boolean goes out as one byte, 1 for true and 0 for false. The constructor treats
            // any nonzero byte as true.
            dest.writeByte(this.isAllChildSame ? (byte) 1 : (byte) 0);
            dest.writeInt(this.oldPosition);
            dest.writeInt(this.paramType);
            dest.writeTypedList(this.paramitems);
        }

        /**
         * Mirrors writeToParcel. The row list is read last, and each element is rebuilt by
         * ParamitemsBean.CREATOR, which in turn reads that row's value list.
         */
        public ConfigListBean(Parcel in) {
            this.name = in.readString();
            this.isAllChildSame = in.readByte() != 0;
            this.oldPosition = in.readInt();
            this.paramType = in.readInt();
            this.paramitems = in.createTypedArrayList(ParamitemsBean.CREATOR);
        }

        public static final Creator<ConfigListBean> CREATOR = new Creator<ConfigListBean>() {
            @Override
            public ConfigListBean createFromParcel(Parcel source) {
                return new ConfigListBean(source);
            }

            @Override
            public ConfigListBean[] newArray(int size) {
                return new ConfigListBean[size];
            }
        };

        /**
         * One parameter row: three strings (name, configName, type), two ints (repeat,
         * isKeyConfig), a boolean and the per-entry value list. isInKeyConfigGroup is not derived
         * here; it is only set through its setter or read back from a parcel.
         */
        public static class ParamitemsBean implements Parcelable {

            private int repeat;
            /**
             * The explicit false matches Java's default. The flag stays false until
             * setInKeyConfigGroup changes it.
             */
            private boolean isInKeyConfigGroup = false;
            private int isKeyConfig;
            private String configName;
            private String type;

            private String name;
            private List<ValueitemsBean> valueitems;

            public ParamitemsBean() {
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getRepeat() {
                return repeat;
            }

            public void setRepeat(int repeat) {
                this.repeat = repeat;
            }

            public int getIsKeyConfig() {
                return isKeyConfig;
            }

            public void setIsKeyConfig(int isKeyConfig) {
                this.isKeyConfig = isKeyConfig;
            }

            public String getConfigName() {
                return configName;
            }

            public void setConfigName(String configName) {
                this.configName = configName;
            }

            public List<ValueitemsBean> getValueitems() {
                return valueitems;
            }

            public void setValueitems(List<ValueitemsBean> valueitems) {
                this.valueitems = valueitems;
            }

            public boolean isInKeyConfigGroup() {
                return isInKeyConfigGroup;
            }

            public void setInKeyConfigGroup(boolean inKeyConfigGroup) {
                isInKeyConfigGroup = inKeyConfigGroup;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The value list is written second, so its elements sit inline between name and
                // the remaining scalars. For a row with two values the parcel holds: name, count
                // 2, specid and value of the first, specid and value of the second, then repeat,
                // isKeyConfig, configName, the flag byte and type.
                dest.writeString(this.name);
                dest.writeTypedList(this.valueitems);
                dest.writeInt(this.repeat);
                dest.writeInt(this.isKeyConfig);
                dest.writeString(this.configName);
                dest.writeByte(this.isInKeyConfigGroup ? (byte) 1 : (byte) 0);
                dest.writeString(this.type);
            }

            /**
             * Must consume the whole value list through ValueitemsBean.CREATOR before reading
             * repeat. Otherwise repeat would be read from the first value's bytes.
             */
            public ParamitemsBean(Parcel in) {
                this.name = in.readString();
                this.valueitems = in.createTypedArrayList(ValueitemsBean.CREATOR);
                this.repeat = in.readInt();
                this.isKeyConfig = in.readInt();
                this.configName = in.readString();
                // Any nonzero byte reads as true, matching the 1 or 0 written for the flag.
                this.isInKeyConfigGroup = in.readByte() != 0;
                this.type = in.readString();
            }

            public static final Creator<ParamitemsBean> CREATOR = new Creator<ParamitemsBean>() {
                @Override
                public ParamitemsBean createFromParcel(Parcel source) {
                    return new ParamitemsBean(source);
                }

                @Override
                public ParamitemsBean[] newArray(int size) {
                    return new ParamitemsBean[size];
                }
            };

            /**
             * Smallest record in the tree: an int specid paired with a string value. Unlike the
             * mid fields elsewhere, which are strings, specid is a primitive and reads back as 0
             * when unset.
             */
            public static class ValueitemsBean implements Parcelable {

                private int specid;
                private String value;

                public ValueitemsBean() {

                }

                public int getSpecid() {
                    return specid;
                }

                public void setSpecid(int specid) {
                    this.specid = specid;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // An int and then a string, read back in the same order by the Parcel
                    // constructor below.
                    dest.writeInt(this.specid);
                    dest.writeString(this.value);
                }

                public ValueitemsBean(Parcel in) {
                    this.specid = in.readInt();
                    this.value = in.readString();
                }

                public static final Creator<ValueitemsBean> CREATOR = new Creator<ValueitemsBean>() {
                    @Override
                    public ValueitemsBean createFromParcel(Parcel source) {
                        return new ValueitemsBean(source);
                    }

                    @Override
                    public ValueitemsBean[] newArray(int size) {
                        return new ValueitemsBean[size];
                    }
                };
            }
        }
    }

    /**
     * A three-level summary tree: a father key and name, a list of FatherItemsBean each with a
     * child key, name and list, and ChildItemsBean leaves of mid and value. Here the Parcel
     * constructor and CREATOR come before the accessors, but the layout is still fatherKey,
     * fatherName, fatherItems.
     */
    public static class WordSummaryConfigsBean implements Parcelable {

        private String fatherKey;
        private String fatherName;
        private List<FatherItemsBean> fatherItems;

        public WordSummaryConfigsBean() {
        }

        /**
         * Reads the layout that writeToParcel further down writes. A null fatherItems list comes
         * back as null.
         */
        public WordSummaryConfigsBean(Parcel in) {
            this.fatherKey = in.readString();
            this.fatherName = in.readString();
            this.fatherItems = in.createTypedArrayList(FatherItemsBean.CREATOR);
        }

        public static final Creator<WordSummaryConfigsBean> CREATOR = new Creator<WordSummaryConfigsBean>() {
            @Override
            public WordSummaryConfigsBean createFromParcel(Parcel source) {
                return new WordSummaryConfigsBean(source);
            }

            @Override
            public WordSummaryConfigsBean[] newArray(int size) {
                return new WordSummaryConfigsBean[size];
            }
        };

        public String getFatherKey() {
            return fatherKey;
        }

        public void setFatherKey(String fatherKey) {
            this.fatherKey = fatherKey;
        }

        public String getFatherName() {
            return fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public List<FatherItemsBean> getFatherItems() {
            return fatherItems;
        }

        public void setFatherItems(List<FatherItemsBean> fatherItems) {
            this.fatherItems = fatherItems;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nested list is written through each FatherItemsBean's writeToParcel, which
            // writes its own child list in turn, so one call flattens all three levels.
            dest.writeString(this.fatherKey);
            dest.writeString(this.fatherName);
            dest.writeTypedList(this.fatherItems);
        }

        /**
         * A different type from LogoSummaryConfigsBean.FatherItemsBean despite the same simple
         * name. Inside this outer class, the name FatherItemsBean and its CREATOR refer to this
         * nested class.
         */
        public static class FatherItemsBean implements Parcelable {

            private String childkey;
            private String childName;
            private List<ChildItemsBean> childItems;

            public FatherItemsBean() {
            }

            public FatherItemsBean(Parcel in) {
                this.childkey = in.readString();
                this.childName = in.readString();
                // ChildItemsBean here is this class's own nested type, not
                // DefaultItemsBean.ChildItemsBean. That one has the same two fields but is a
                // separate class, so the two kinds of list are not interchangeable.
                this.childItems = in.createTypedArrayList(ChildItemsBean.CREATOR);
            }

            public static final Creator<FatherItemsBean> CREATOR = new Creator<FatherItemsBean>() {
                @Override
                public FatherItemsBean createFromParcel(Parcel source) {
                    return new FatherItemsBean(source);
                }

                @Override
                public FatherItemsBean[] newArray(int size) {
                    return new FatherItemsBean[size];
                }
            };

            public String getChildkey() {
                return childkey;
            }

            public void setChildkey(String childkey) {
                this.childkey = childkey;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }

            public List<ChildItemsBean> getChildItems() {
                return childItems;
            }

            public void setChildItems(List<ChildItemsBean> childItems) {
                this.childItems = childItems;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Layout: childkey, childName, then the leaf list. The Parcel constructor above
                // reads in this order.
                dest.writeString(this.childkey);
                dest.writeString(this.childName);
                dest.writeTypedList(this.childItems);
            }

            /**
             * Leaf of the word summary tree: two strings, mid and value, both of which may be
             * null.
             */
            public static class ChildItemsBean implements Parcelable {

                private String mid;
                private String value;

                public ChildItemsBean() {
                }

                public ChildItemsBean(Parcel in) {
                    this.mid = in.readString();
                    this.value = in.readString();
                }

                public static final Creator<ChildItemsBean> CREATOR = new Creator<ChildItemsBean>() {
                    @Override
                    public ChildItemsBean createFromParcel(Parcel source) {
                        return new ChildItemsBean(source);
                    }

                    @Override
                    public ChildItemsBean[] newArray(int size) {
                        return new ChildItemsBean[size];
                    }
                };

                public String getMid() {
                    return mid;
                }

                public void setMid(String mid) {
                    this.mid = mid;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // mid before value, matching the two reads in the Parcel constructor above.
                    dest.writeString(this.mid);
                    dest.writeString(this.value);
                }
            }
        }
    }

    /**
     * Same outer layout as WordSummaryConfigsBean (fatherKey, fatherName, fatherItems), but its
     * FatherItemsBean holds a mid and a list of name-and-pic items instead of child keys and
     * values.
     */
    public static class LogoSummaryConfigsBean implements Parcelable {

        private String fatherKey;
        private String fatherName;
        private List<FatherItemsBean> fatherItems;

        public LogoSummaryConfigsBean() {
        }

        public LogoSummaryConfigsBean(Parcel in) {
            this.fatherKey = in.readString();
            this.fatherName = in.readString();
            // FatherItemsBean.CREATOR here resolves to the nested class of LogoSummaryConfigsBean,
            // so the bytes are read as mid plus an item list.
            this.fatherItems = in.createTypedArrayList(FatherItemsBean.CREATOR);
        }

        public static final Creator<LogoSummaryConfigsBean> CREATOR = new Creator<LogoSummaryConfigsBean>() {
            @Override
            public LogoSummaryConfigsBean createFromParcel(Parcel source) {
                return new LogoSummaryConfigsBean(source);
            }

            @Override
            public LogoSummaryConfigsBean[] newArray(int size) {
                return new LogoSummaryConfigsBean[size];
            }
        };

        public String getFatherKey() {
            return fatherKey;
        }

        public void setFatherKey(String fatherKey) {
            this.fatherKey = fatherKey;
        }

        public String getFatherName() {
            return fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public List<FatherItemsBean> getFatherItems() {
            return fatherItems;
        }

        public void setFatherItems(List<FatherItemsBean> fatherItems) {
            this.fatherItems = fatherItems;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fatherKey);
            dest.writeString(this.fatherName);
            dest.writeTypedList(this.fatherItems);
        }

        /**
         * Groups items under one mid. Its layout is the mid string followed by the typed item
         * list.
         */
        public static class FatherItemsBean implements Parcelable {
            private String mid;
            private List<ItemsBean> items;

            public FatherItemsBean() {
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public FatherItemsBean(Parcel in) {
                this.mid = in.readString();
                // Reads mid before the item list, matching writeToParcel below. A null items list
                // comes back as null.
                this.items = in.createTypedArrayList(ItemsBean.CREATOR);
            }

            public static final Creator<FatherItemsBean> CREATOR = new Creator<FatherItemsBean>() {
                @Override
                public FatherItemsBean createFromParcel(Parcel source) {
                    return new FatherItemsBean(source);
                }

                @Override
                public FatherItemsBean[] newArray(int size) {
                    return new FatherItemsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mid);
                dest.writeTypedList(this.items);
            }

            /**
             * Leaf holding two strings, name and pic. Nothing here checks or loads the pic value.
             */
            public static class ItemsBean implements Parcelable {

                private String name;
                private String pic;

                public ItemsBean() {
                }

                public ItemsBean(Parcel in) {
                    this.name = in.readString();
                    this.pic = in.readString();
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel source) {
                        return new ItemsBean(source);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // name before pic, the same order as the Parcel constructor above.
                    dest.writeString(this.name);
                    dest.writeString(this.pic);
                }
            }
        }
    }

    /**
     * Same shape as WordSummaryConfigsBean.FatherItemsBean (childkey, childName and a list of
     * mid-and-value leaves) but a separate class. Its own nested ChildItemsBean is used for the
     * list, and the root's defaultItems list holds only this type.
     */
    public static class DefaultItemsBean implements Parcelable {

        private String childkey;
        private String childName;
        private List<ChildItemsBean> childItems;

        public DefaultItemsBean() {
        }

        public DefaultItemsBean(Parcel in) {
            this.childkey = in.readString();
            this.childName = in.readString();
            // ChildItemsBean.CREATOR here is DefaultItemsBean's nested creator. The bytes match
            // the word summary's leaves, but the objects built are this class's type.
            this.childItems = in.createTypedArrayList(ChildItemsBean.CREATOR);
        }

        public static final Creator<DefaultItemsBean> CREATOR = new Creator<DefaultItemsBean>() {
            @Override
            public DefaultItemsBean createFromParcel(Parcel source) {
                return new DefaultItemsBean(source);
            }

            @Override
            public DefaultItemsBean[] newArray(int size) {
                return new DefaultItemsBean[size];
            }
        };


        public String getChildkey() {
            return childkey;
        }

        public void setChildkey(String childkey) {
            this.childkey = childkey;
        }

        public String getChildName() {
            return childName;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public List<ChildItemsBean> getChildItems() {
            return childItems;
        }

        public void setChildItems(List<ChildItemsBean> childItems) {
            this.childItems = childItems;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.childkey);
            dest.writeString(this.childName);
            // Layout: childkey, childName, then the leaf list, the same sequence the Parcel
            // constructor reads.
            dest.writeTypedList(this.childItems);
        }

        public static class ChildItemsBean implements Parcelable {

            private String mid;
            private String value;

            public ChildItemsBean() {
            }

            public ChildItemsBean(Parcel in) {
                this.mid = in.readString();
                this.value = in.readString();
            }

            public static final Creator<ChildItemsBean> CREATOR = new Creator<ChildItemsBean>() {
                @Override
                public ChildItemsBean createFromParcel(Parcel source) {
                    return new ChildItemsBean(source);
                }

                @Override
                public ChildItemsBean[] newArray(int size) {
                    return new ChildItemsBean[size];
                }
            };

            /**
             * Placed before the accessors, but the order it writes, mid then value, is the same
             * one the Parcel constructor above reads.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mid);
                dest.writeString(this.value);
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    /**
     * Radar chart data: two int bounds and a list of per-entry details. The class stores the
     * bounds as given; it neither checks that baseMin is at most baseMax nor relates them to the
     * detail points.
     */
    public static class RadarMapBean implements Parcelable {

        private int baseMin;
        private int baseMax;
        /**
         * Shares the name radarMap with the root's field, so root.getRadarMap().getRadarMap()
         * returns this detail list.
         */
        private List<RadarMapDetailBean> radarMap;

        public RadarMapBean() {
        }

        public int getBaseMin() {
            return baseMin;
        }

        public void setBaseMin(int baseMin) {
            this.baseMin = baseMin;
        }

        public int getBaseMax() {
            return baseMax;
        }

        public void setBaseMax(int baseMax) {
            this.baseMax = baseMax;
        }

        public List<RadarMapDetailBean> getRadarMap() {
            return radarMap;
        }

        public void setRadarMap(List<RadarMapDetailBean> radarMap) {
            this.radarMap = radarMap;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two ints go first, then the list. A null list is written as -1 and read back as
            // null.
            dest.writeInt(this.baseMin);
            dest.writeInt(this.baseMax);
            dest.writeTypedList(this.radarMap);
        }

        /**
         * Mirrors writeToParcel. Each detail is rebuilt by RadarMapDetailBean.CREATOR, which reads
         * its six items in turn.
         */
        public RadarMapBean(Parcel in) {
            this.baseMin = in.readInt();
            this.baseMax = in.readInt();
            this.radarMap = in.createTypedArrayList(RadarMapDetailBean.CREATOR);
        }

        public static final Creator<RadarMapBean> CREATOR = new Creator<RadarMapBean>() {
            @Override
            public RadarMapBean createFromParcel(Parcel source) {
                return new RadarMapBean(source);
            }

            @Override
            public RadarMapBean[] newArray(int size) {
                return new RadarMapBean[size];
            }
        };

        /**
         * One detail entry: a psid string and six ItemBean slots. Each slot is flattened
         * independently with writeParcelable, so any of them can be null without affecting the
         * others.
         */
        public static class RadarMapDetailBean implements Parcelable {

            private String psid;
            private ItemBean space;
            private ItemBean config;
            private ItemBean power;
            private ItemBean fuel;
            private ItemBean control;
            private ItemBean safe;

            public RadarMapDetailBean() {
            }

            public String getPsid() {
                return psid;
            }

            public void setPsid(String psid) {
                this.psid = psid;
            }

            public ItemBean getSpace() {
                return space;
            }

            public void setSpace(ItemBean space) {
                this.space = space;
            }

            public ItemBean getConfig() {
                return config;
            }

            public void setConfig(ItemBean config) {
                this.config = config;
            }

            public ItemBean getPower() {
                return power;
            }

            public void setPower(ItemBean power) {
                this.power = power;
            }

            public ItemBean getFuel() {
                return fuel;
            }

            public void setFuel(ItemBean fuel) {
                this.fuel = fuel;
            }

            public ItemBean getControl() {
                return control;
            }

            public void setControl(ItemBean control) {
                this.control = control;
            }

            public ItemBean getSafe() {
                return safe;
            }

            public void setSafe(ItemBean safe) {
                this.safe = safe;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order: psid, then space, config, power, fuel, control, safe. Every slot is read
                // with the same type, so swapping two reads would not fail. It would silently
                // assign each item to the wrong slot.
                dest.writeString(this.psid);
                dest.writeParcelable(this.space, flags);
                dest.writeParcelable(this.config, flags);
                dest.writeParcelable(this.power, flags);
                dest.writeParcelable(this.fuel, flags);
                dest.writeParcelable(this.control, flags);
                dest.writeParcelable(this.safe, flags);
            }

            public RadarMapDetailBean(Parcel in) {
                this.psid = in.readString();
                // Each read passes ItemBean's class loader so the class name that writeParcelable
                // stored can be resolved to this nested type.
                this.space = in.readParcelable(ItemBean.class.getClassLoader());
                this.config = in.readParcelable(ItemBean.class.getClassLoader());
                this.power = in.readParcelable(ItemBean.class.getClassLoader());
                this.fuel = in.readParcelable(ItemBean.class.getClassLoader());
                this.control = in.readParcelable(ItemBean.class.getClassLoader());
                this.safe = in.readParcelable(ItemBean.class.getClassLoader());
            }

            public static final Creator<RadarMapDetailBean> CREATOR = new Creator<RadarMapDetailBean>() {
                @Override
                public RadarMapDetailBean createFromParcel(Parcel source) {
                    return new RadarMapDetailBean(source);
                }

                @Override
                public RadarMapDetailBean[] newArray(int size) {
                    return new RadarMapDetailBean[size];
                }
            };

            /**
             * One radar item of eleven fields. type, points and avg_points are ints, while the
             * three same_level fields and value are strings. Any comparison between the points and
             * those string fields needs a conversion outside this class.
             */
            public static class ItemBean implements Parcelable {

                private String name;
                private int type;
                private int points;
                private int avg_points;
                private String des;
                private String sub_name;
                private String sub_name_color;
                private String same_level_avg;
                private String same_level_max;
                private String same_level_min;
                private String value;

                public ItemBean() {
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getPoints() {
                    return points;
                }

                public void setPoints(int points) {
                    this.points = points;
                }

                public int getAvg_points() {
                    return avg_points;
                }

                public void setAvg_points(int avg_points) {
                    this.avg_points = avg_points;
                }

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public String getSub_name() {
                    return sub_name;
                }

                public void setSub_name(String sub_name) {
                    this.sub_name = sub_name;
                }

                public String getSub_name_color() {
                    return sub_name_color;
                }

                public void setSub_name_color(String sub_name_color) {
                    this.sub_name_color = sub_name_color;
                }

                public String getSame_level_avg() {
                    return same_level_avg;
                }

                public void setSame_level_avg(String same_level_avg) {
                    this.same_level_avg = same_level_avg;
                }

                public String getSame_level_max() {
                    return same_level_max;
                }

                public void setSame_level_max(String same_level_max) {
                    this.same_level_max = same_level_max;
                }

                public String getSame_level_min() {
                    return same_level_min;
                }

                public void setSame_level_min(String same_level_min) {
                    this.same_level_min = same_level_min;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Layout: name, then the three ints type, points and avg_points, then seven
                    // strings from des through value. The constructor below reads the same
                    // sequence.
                    dest.writeString(this.name);
                    dest.writeInt(this.type);
                    dest.writeInt(this.points);
                    dest.writeInt(this.avg_points);
                    dest.writeString(this.des);
                    dest.writeString(this.sub_name);
                    dest.writeString(this.sub_name_color);
                    dest.writeString(this.same_level_avg);
                    dest.writeString(this.same_level_max);
                    dest.writeString(this.same_level_min);
                    dest.writeString(this.value);
                }

                /**
                 * Mirrors writeToParcel. An unset int comes back as 0 and an unset string as null.
                 */
                public ItemBean(Parcel in) {
                    this.name = in.readString();
                    this.type = in.readInt();
                    this.points = in.readInt();
                    this.avg_points = in.readInt();
                    this.des = in.readString();
                    this.sub_name = in.readString();
                    this.sub_name_color = in.readString();
                    this.same_level_avg = in.readString();
                    this.same_level_max = in.readString();
                    this.same_level_min = in.readString();
                    this.value = in.readString();
                }

                /**
                 * Used by RadarMapDetailBean only indirectly: readParcelable finds this static
                 * field by reflection after resolving the stored class name.
                 */
                public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
                    @Override
                    public ItemBean createFromParcel(Parcel source) {
                        return new ItemBean(source);
                    }

                    @Override
                    public ItemBean[] newArray(int size) {
                        return new ItemBean[size];
                    }
                };
            }
        }
    }
}
