package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A multi-car poster template and its styles (PosterStyleBean).
 */
public class MultiPosterTemplateBean implements Serializable {
    private boolean select;
    private int id;
    private String posterImg;
    private List<PosterStyleBean> posterStyle;
    private String thumbImg;
    public void setSelect(boolean select) {
        this.select = select;
    }
    public int getId() {
        return id;
    }
    public String getPosterImg() {
        return posterImg;
    }
    public List<PosterStyleBean> getPosterStyle() {
        return posterStyle;
    }
    public boolean isSelect() {
        return select;
    }
    public String getThumbImg() {
        return thumbImg;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }
    public void setPosterStyle(List<PosterStyleBean> posterStyle) {
        this.posterStyle = posterStyle;
    }
    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public static class PosterStyleBean implements Serializable {
        private int type;
        private float width;
        private float height;
        private String zeroPosition;
        private float inputLenght;
        private int colorValue;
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
        public int getColorValue() {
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
        public void setColorValue(int colorValue) {
            this.colorValue = colorValue;
        }
        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }
    }
}
