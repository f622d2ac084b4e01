/*
 * Mutable holder for the bottom bar: four int values, a tab type and a max id, all 0 until set.
 */
package com.wellevio.mcgj.sdk.librarys.main;

/**
 * Has no synchronization; the view model hands out one shared instance, so a change is seen by
 * every holder of it.
 */
public class MainBottomTableBean {
    private int mcgjUnread ;
    private int gjUnreadCount ;
    private int xmybUnreadCount ;
    private int kfAcount ;
    
    private int tabType;

    private int meApplyMaxId;

    public int getMcgjUnread() {
        return mcgjUnread;
    }

    public void setMcgjUnread(int mcgjUnread) {
        this.mcgjUnread = mcgjUnread;
    }

    public int getGjUnreadCount() {
        return gjUnreadCount;
    }

    public void setGjUnreadCount(int gjUnreadCount) {
        this.gjUnreadCount = gjUnreadCount;
    }

    public int getXmybUnreadCount() {
        return xmybUnreadCount;
    }

    public void setXmybUnreadCount(int xmybUnreadCount) {
        this.xmybUnreadCount = xmybUnreadCount;
    }

    public int getKfAcount() {
        return kfAcount;
    }

    public void setKfAcount(int kfAcount) {
        this.kfAcount = kfAcount;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Unlike the void setters above, this one and setMeApplyMaxId return the bean itself, so they
     * chain, e.g. bean.setTabType(1).setMeApplyMaxId(5).
     */
    public MainBottomTableBean setTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    public int getMeApplyMaxId() {
        return meApplyMaxId;
    }

    public MainBottomTableBean setMeApplyMaxId(int meApplyMaxId) {
        this.meApplyMaxId = meApplyMaxId;
        return this;
    }
}
