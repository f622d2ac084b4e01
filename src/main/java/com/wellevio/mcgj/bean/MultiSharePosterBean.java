/*
 * A serializable holder of a modelName and a list of ImgListBean pictures. Each picture has int
 * imgId and carId, a url2 string and a select flag that the caller toggles.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The poster materials of a car (ImgListBean: one picture and whether it is picked).
 */
public class MultiSharePosterBean implements Serializable {
    private List<ImgListBean> imgList;
    private String modelName;
    public List<ImgListBean> getImgList() {
        return imgList;
    }
    public String getModelName() {
        return modelName;
    }
    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public static class ImgListBean implements Serializable {
        /**
         * imgId and carId are ints defaulting to 0, so an unset id reads 0.
         */
        private int imgId;
        private int carId;
        /**
         * Starts false, and each picture keeps its own flag. Counting or limiting the picked
         * pictures therefore means walking imgList.
         */
        private boolean select;
        private String url2;
        public int getImgId() {
            return imgId;
        }
        public int getCarId() {
            return carId;
        }
        public boolean isSelect() {
            return select;
        }
        public String getUrl2() {
            return url2;
        }
        public void setSelect(boolean select) {
            this.select = select;
        }
        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
        public void setCarId(int carId) {
            this.carId = carId;
        }
        public void setUrl2(String url2) {
            this.url2 = url2;
        }
    }
}
