package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DaiFollowBean implements Serializable {
    private String curPage;
    private int filterLevel;
    private List<FilterSalerBean> filterSaler;
    private List<InfoBean> info;
    private List<FilterMenuBean> level;
    private String nextPage;
    private String title;
    private String total;
    private String type;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public List<FilterSalerBean> getFilterSaler() {
        return filterSaler;
    }

    public void setFilterSaler(List<FilterSalerBean> filterSaler) {
        this.filterSaler = filterSaler;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public List<FilterMenuBean> getLevel() {
        return level;
    }

    public void setLevel(List<FilterMenuBean> level) {
        this.level = level;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class InfoBean implements Serializable, MultiItemEntity {
        @Override
        public int getItemType() {
            return 0;
        }

        private int bao;
        private String car;
        private String createTime;
        private String customerId;
        private int dai;
        private String dealTime;
        private String insuranceStr;
        private int jing;
        private String lastFollow;
        private String level;
        private int levelId;
        private String name;
        private String nextFollow;
        private String num;
        private String price;
        private int quan;
        private String sex;
        private int shang;
        private int shou;
        private String sourceName;
        private String sysName;
        private String waitFollowDayStr;
        private int zeng;
        private int zhi;

        public int getBao() {
            return bao;
        }

        public void setBao(int bao) {
            this.bao = bao;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public int getDai() {
            return dai;
        }

        public void setDai(int dai) {
            this.dai = dai;
        }

        public String getDealTime() {
            return dealTime;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public String getInsuranceStr() {
            return insuranceStr;
        }

        public void setInsuranceStr(String insuranceStr) {
            this.insuranceStr = insuranceStr;
        }

        public int getJing() {
            return jing;
        }

        public void setJing(int jing) {
            this.jing = jing;
        }

        public String getLastFollow() {
            return lastFollow;
        }

        public void setLastFollow(String lastFollow) {
            this.lastFollow = lastFollow;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNextFollow() {
            return nextFollow;
        }

        public void setNextFollow(String nextFollow) {
            this.nextFollow = nextFollow;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuan() {
            return quan;
        }

        public void setQuan(int quan) {
            this.quan = quan;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getShang() {
            return shang;
        }

        public void setShang(int shang) {
            this.shang = shang;
        }

        public int getShou() {
            return shou;
        }

        public void setShou(int shou) {
            this.shou = shou;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        public String getWaitFollowDayStr() {
            return waitFollowDayStr;
        }

        public void setWaitFollowDayStr(String waitFollowDayStr) {
            this.waitFollowDayStr = waitFollowDayStr;
        }

        public int getZeng() {
            return zeng;
        }

        public void setZeng(int zeng) {
            this.zeng = zeng;
        }

        public int getZhi() {
            return zhi;
        }

        public void setZhi(int zhi) {
            this.zhi = zhi;
        }
    }
}
