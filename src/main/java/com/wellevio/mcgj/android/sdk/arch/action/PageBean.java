/*
 * A new instance asks for page 1 with 20 rows; nothing here advances the page, so callers set the
 * next page number themselves.
 */
package com.wellevio.mcgj.android.sdk.arch.action;

/**
 * 分页信息：下一次请求的页码（从 1 开始）与每页条数
 */
public class PageBean {
    private int page = 1;
    private int pageSize = 20;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
