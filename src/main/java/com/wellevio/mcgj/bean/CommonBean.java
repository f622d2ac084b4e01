package com.wellevio.mcgj.bean;

/**
 * A name/value item of the app's filters and pick lists: the old module's bean, reached under this
 * package.
 */
public class CommonBean extends com.wellevio.mcgj.android.sdk.old.bean.CommonBean {
    public CommonBean() {
        super();
    }

    public CommonBean(String name, String value) {
        super(name, value);
    }

    public CommonBean(String name, String value, boolean selected) {
        super(name, value, selected);
    }
}
