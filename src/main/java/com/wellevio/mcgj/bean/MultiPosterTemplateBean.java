package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A multi-car poster template and its styles (PosterStyleBean).
 */
public class MultiPosterTemplateBean implements Serializable {
    private boolean select;
    private String id;
    private String posterImg;
    private List<PosterStyleBean> posterStyle;
    private String thumbImg;
    public void setSelect(boolean select) {
        this.select = select;
    }
    public String getId() {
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
    public void setId(String id) {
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
        private String width;
        private String height;
        private String zeroPosition;
        private String inputLenght;
        private String colorValue;
        private String fontSize;
        public int getType() {
            return type;
        }
        public String getWidth() {
            return width;
        }
        public String getHeight() {
            return height;
        }
        public String getZeroPosition() {
            return zeroPosition;
        }
        public String getInputLenght() {
            return inputLenght;
        }
        public String getColorValue() {
            return colorValue;
        }
        public String getFontSize() {
            return fontSize;
        }
        public void setType(int type) {
            this.type = type;
        }
        public void setWidth(String width) {
            this.width = width;
        }
        public void setHeight(String height) {
            this.height = height;
        }
        public void setZeroPosition(String zeroPosition) {
            this.zeroPosition = zeroPosition;
        }
        public void setInputLenght(String inputLenght) {
            this.inputLenght = inputLenght;
        }
        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }
        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }
    }
}
