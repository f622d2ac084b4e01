/*
 * Plain data holder for one entry of a list, made of many independent text fields plus three ints,
 * with every accessor reading or writing a single field. Fields are declared between their
 * accessors rather than at the top, so a field may appear below the getter that uses it. Nothing
 * here parses the counts, flags or URLs; they are kept exactly as stored, and the class does not
 * implement Serializable.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

public class MarketTempleteListBean {

    private String aid;
    private String title;
    private String cover;
    private String create_time;
    /**
     * noedit and editstatus are strings, not booleans; this class does not decide which values
     * mean yes or no.
     */
    private String noedit;
    private String editstatus;
    private String views;

    /**
     * Returns a string here, while MarketTempleteInfo stores top as an int, so moving the value
     * between them needs a conversion.
     */
    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    private String top;

    public String getGd_tag() {
        return gd_tag;
    }

    public void setGd_tag(String gd_tag) {
        this.gd_tag = gd_tag;
    }

    private String gd_tag;
    /**
     * One of only three int fields, along with activityStatusMd and activityStatusHx; all default
     * to 0 when unset.
     */
    private int roleSale;

    public int getRoleSale() {
        return roleSale;
    }

    public void setRoleSale(int roleSale) {
        this.roleSale = roleSale;
    }

    /**
     * Separate from share_img; both are image strings with their own accessors and no fallback
     * between them.
     */
    private String act_share_img_url;

    public String getAct_share_img_url() {
        return act_share_img_url;
    }

    public void setAct_share_img_url(String act_share_img_url) {
        this.act_share_img_url = act_share_img_url;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNoedit() {
        return noedit;
    }

    public void setNoedit(String noedit) {
        this.noedit = noedit;
    }

    public String getEditstatus() {
        return editstatus;
    }

    public void setEditstatus(String editstatus) {
        this.editstatus = editstatus;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Null until set; no URL format is checked here.
     */
    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    private String detail_url;

    /**
     * Kept as text; this class does not turn it into a page number or detect the last page.
     */
    public String getNext_page() {
        return next_page;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }

    private String next_page;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_intro() {
        return share_intro;
    }

    public void setShare_intro(String share_intro) {
        this.share_intro = share_intro;
    }

    /**
     * share_url and shareUrl are two distinct fields with separate accessors; setting one leaves
     * the other null.
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    private String share_title;
    private String share_intro;
    private String share_url;
    private String share_img;

    /**
     * The four xcx fields are independent strings; none is checked against the others.
     */
    private String xcxId;
    private String xcxUrl;
    private String xcxTitle;
    private String xcxCover;

    public String getXcxId() {
        return xcxId;
    }

    public void setXcxId(String xcxId) {
        this.xcxId = xcxId;
    }

    public String getXcxUrl() {
        return xcxUrl;
    }

    public void setXcxUrl(String xcxUrl) {
        this.xcxUrl = xcxUrl;
    }

    public String getXcxTitle() {
        return xcxTitle;
    }

    public void setXcxTitle(String xcxTitle) {
        this.xcxTitle = xcxTitle;
    }

    public String getXcxCover() {
        return xcxCover;
    }

    public void setXcxCover(String xcxCover) {
        this.xcxCover = xcxCover;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;

    private String acid;
    private String draft;
    private String signup;
    /**
     * Default 0 on a new object, so an unset status cannot be told apart from a stored 0.
     */
    private int activityStatusMd;
    private int activityStatusHx;

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    /**
     * Held as a string like views and total, so a count has to be parsed before any arithmetic.
     */
    public String getSignup_num() {
        return signup_num;
    }

    public void setSignup_num(String signup_num) {
        this.signup_num = signup_num;
    }

    public int getActivityStatusMd() {
        return activityStatusMd;
    }

    public void setActivityStatusMd(int activityStatusMd) {
        this.activityStatusMd = activityStatusMd;
    }

    public int getActivityStatusHx() {
        return activityStatusHx;
    }

    public void setActivityStatusHx(int activityStatusHx) {
        this.activityStatusHx = activityStatusHx;
    }

    private String signup_num;
    /**
     * A single string; no address parts are split out here.
     */
    private String user_address;

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String total;

    public String getArticlesPreviewUrl() {
        return articlesPreviewUrl;
    }

    public void setArticlesPreviewUrl(String articlesPreviewUrl) {
        this.articlesPreviewUrl = articlesPreviewUrl;
    }

    public String getBargainPreviewUrl() {
        return bargainPreviewUrl;
    }

    public void setBargainPreviewUrl(String bargainPreviewUrl) {
        this.bargainPreviewUrl = bargainPreviewUrl;
    }

    public String getNewsPreviewUrl() {
        return newsPreviewUrl;
    }

    public void setNewsPreviewUrl(String newsPreviewUrl) {
        this.newsPreviewUrl = newsPreviewUrl;
    }

    /**
     * The three preview URLs are set and read separately; no getter falls back to another when one
     * is null.
     */
    private String articlesPreviewUrl;
    private String bargainPreviewUrl;
    private String newsPreviewUrl;
}
