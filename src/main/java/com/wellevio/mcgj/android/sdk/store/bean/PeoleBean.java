package com.wellevio.mcgj.android.sdk.store.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

/**
 * The online shop's profile as information/getInformations answers it: the seller's own fields
 * (avatar, names, post, phone, wechat), the shop's title, introduction and short name, its head
 * photos and its delivery phones.
 */
public class PeoleBean {

    private String avatar;
    private String outside_name;
    private String post;
    /** Post names offered as presets when the post is edited. */
    private List<String> post_list;
    private String phone;
    private String wechat;
    /** "0" locks the shop nickname and short name against self-editing. */
    private String yilu_power_status;
    private String title;
    private String content;
    private String shop_short_name;
    /** "1" shows the coupon shop's rows (short name, head photos, sales, delivery phones). */
    private String isCoupon;
    private String sales_value;
    private List<ShopHeadImagesBean> shop_head_images;
    /** Delivery phones, each a map of the contact's fields (phone, is_common_use, ...). */
    private List<Map<String, String>> connect_list;

    public String getAvatar() {
        return avatar;
    }

    public String getOutside_name() {
        return outside_name;
    }

    public String getPost() {
        return post;
    }

    public List<String> getPost_list() {
        return post_list;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getYilu_power_status() {
        return yilu_power_status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShop_short_name() {
        return shop_short_name;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public String getSales_value() {
        return sales_value;
    }

    public List<ShopHeadImagesBean> getShop_head_images() {
        return shop_head_images;
    }

    public List<Map<String, String>> getConnect_list() {
        return connect_list;
    }

    /**
     * One shop head photo: url is the stored base name, show_url the address to display, is_cover
     * 1 marks the cover. Item type 0 is a photo, 1 the add tile of the photo grid.
     */
    public static class ShopHeadImagesBean implements MultiItemEntity {
        private String url;
        private String show_url;
        private int is_cover;
        private int itemType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_url() {
            return show_url;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }

        public int getIs_cover() {
            return is_cover;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
