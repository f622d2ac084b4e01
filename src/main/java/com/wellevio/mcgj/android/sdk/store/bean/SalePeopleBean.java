package com.wellevio.mcgj.android.sdk.store.bean;

import com.wellevio.mcgj.android.sdk.store.adapter.SaleAdapter;
import com.wellevio.mcgj.android.sdk.store.view.entity.OrderBaseMultiItemEntity;

import java.util.List;

/**
 * The shop's salespeople, one list for those shown in the shop and one for those not shown.
 */
public class SalePeopleBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One salesperson's card: gd_tag is the business tag, description the job number or note.
     */
    public static class ListBean implements OrderBaseMultiItemEntity {
        private String id;
        private String name;
        private String gd_tag;
        private String avatar;
        private String post;
        private String phone;
        private String description;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGd_tag() {
            return gd_tag;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPost() {
            return post;
        }

        public String getPhone() {
            return phone;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public int getItemType() {
            return SaleAdapter.ITEM_TYPE_00;
        }
    }
}
