/*
 * City entry indexed by name. setFieldIndexBy and setName write the same field, so the index layer
 * can replace what getName returns. letter has a setter but no getter here, and center has only a
 * getter.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CityAddressBean implements Serializable, IndexableEntity {
    private String center;
    private String cityid;
    private String name;
    private String provinceid;
    private String letter;

    public String getCenter() {
        return center;
    }

    public String getCityid() {
        return cityid;
    }

    public String getName() {
        return name;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    /**
     * Transient, so Java serialization skips it and it holds null after deserialization until
     * setFieldPinyinIndexBy runs.
     */
    private transient String pinyin;

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
