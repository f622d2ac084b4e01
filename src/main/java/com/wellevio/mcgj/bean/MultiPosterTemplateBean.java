/*
 * A serializable template entry: an int id, a select flag, two ImgBean images (posterImg and
 * thumbImg, each just a url2 string) and a list of PosterStyleBean entries. Each style holds int
 * type and fontSize, float width, height and inputLenght, and strings zeroPosition and colorValue.
 * Every field has a plain getter and setter.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A multi-car poster template and its styles (PosterStyleBean).
 */
public class MultiPosterTemplateBean implements Serializable {
    /**
     * Starts false. setSelect changes only this template, so allowing one pick at a time is left
     * to the caller.
     */
    private boolean select;
    private int id;
    private ImgBean posterImg;
    /**
     * The style list is stored as given, not copied, so edits to the caller's list show through
     * getPosterStyle.
     */
    private List<PosterStyleBean> posterStyle;
    private ImgBean thumbImg;
    public void setSelect(boolean select) {
        this.select = select;
    }
    public int getId() {
        return id;
    }
    public ImgBean getPosterImg() {
        return posterImg;
    }
    public List<PosterStyleBean> getPosterStyle() {
        return posterStyle;
    }
    public boolean isSelect() {
        return select;
    }
    public ImgBean getThumbImg() {
        return thumbImg;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPosterImg(ImgBean posterImg) {
        this.posterImg = posterImg;
    }
    public void setPosterStyle(List<PosterStyleBean> posterStyle) {
        this.posterStyle = posterStyle;
    }
    public void setThumbImg(ImgBean thumbImg) {
        this.thumbImg = thumbImg;
    }

    public static class PosterStyleBean implements Serializable {
        private int type;
        /**
         * width and height are floats with no unit or range fixed here. Zero is the default when
         * unset.
         */
        private float width;
        private float height;
        /**
         * zeroPosition and colorValue are strings, so any parsing of them happens outside this
         * class.
         */
        private String zeroPosition;
        /**
         * The name inputLenght is spelled this way in the field, the getter and the setter alike,
         * so callers must use that exact name.
         */
        private float inputLenght;
        private String colorValue;
        /**
         * fontSize is an int defaulting to 0, so an unset style reads as size 0.
         */
        private int fontSize;
        public int getType() {
            return type;
        }
        public float getWidth() {
            return width;
        }
        public float getHeight() {
            return height;
        }
        public String getZeroPosition() {
            return zeroPosition;
        }
        public float getInputLenght() {
            return inputLenght;
        }
        public String getColorValue() {
            return colorValue;
        }
        public int getFontSize() {
            return fontSize;
        }
        public void setType(int type) {
            this.type = type;
        }
        public void setWidth(float width) {
            this.width = width;
        }
        public void setHeight(float height) {
            this.height = height;
        }
        public void setZeroPosition(String zeroPosition) {
            this.zeroPosition = zeroPosition;
        }
        public void setInputLenght(float inputLenght) {
            this.inputLenght = inputLenght;
        }
        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }
        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }
    }

    /** An image of the template (the poster background or its thumbnail). */
    public static class ImgBean implements Serializable {
        /**
         * Both posterImg and thumbImg use this one type, so they differ only by which field holds
         * them.
         */
        private String url2;
        public String getUrl2() {
            return url2;
        }
        public void setUrl2(String url2) {
            this.url2 = url2;
        }
    }
}
