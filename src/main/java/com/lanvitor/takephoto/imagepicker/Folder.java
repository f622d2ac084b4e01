/*
 * Album folder model grouping images under a directory path; identity rests on the path alone.
 */
package com.lanvitor.takephoto.imagepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录: 名称, 路径, 封面, 其中的图片. Two folders are the same folder when their paths are equal.
 */
public class Folder {

    private String name;
    private String path;
    private ImageItem cover;
    /**
     * Starts empty, so getImageItems never returns null unless setImageItems is given null.
     */
    private List<ImageItem> imageItems = new ArrayList<>();

    public static Folder newFolder() {
        return new Folder();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ImageItem getCover() {
        return cover;
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Folder)) return false;
        Folder folder = (Folder) o;
        // Name, cover and images are ignored: two folders with the same path are equal, and two
        // with null paths are equal too; List.indexOf relies on this to find an existing folder.
        return path != null ? path.equals(folder.path) : folder.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
