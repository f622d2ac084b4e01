package com.wellevio.mcgj.ch168module.activity.my;

/**
 * Edits the small shop's declaration ("smallShopeStr"), with the count of typed characters
 * against its limit; saved with c=my, m=myXiaodianXuanyan.
 */
public class V40MyEditNumActivity extends V40MyEditNomleActivity {

    private static final int MAX_NUM = 60;

    @Override
    protected String getEditTitle() {
        return "小店宣言";
    }

    @Override
    protected String getEditTips() {
        return "小店宣言将展示在您的小店首页，最多" + MAX_NUM + "字";
    }

    @Override
    protected String getStartContent() {
        return getIntent().getStringExtra("smallShopeStr");
    }

    @Override
    protected int getMaxLength() {
        return MAX_NUM;
    }

    @Override
    protected String getSaveMethod() {
        return "myXiaodianXuanyan";
    }
}
