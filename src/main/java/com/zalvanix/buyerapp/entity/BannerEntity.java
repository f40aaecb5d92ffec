/*
 * Holds one banner's title, image URL, redirect URL and city id. Equality and hashing both cover
 * all four fields, so banners with the same values count as duplicates in sets and maps. toString
 * prints all four for logging.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 首页banner实体
 */
public class BannerEntity {
    /**
     * banner 标题
     */
    private String title;
    /**
     * 跳转地址
     */
    private String redirect_url;
    /**
     * banner图片
     */
    private String pic_url;

    private int city_id;

    /**
     * Private, so outside code must supply all four values through the public constructor; the
     * setters can still change them afterwards.
     */
    private BannerEntity() {
    }

    /**
     * pic_url comes before redirectUrl here, unlike the field order; both are Strings, so swapped
     * arguments compile unnoticed.
     */
    public BannerEntity(String title, String pic_url, String redirectUrl, int cityId) {
        this.title = title;
        this.pic_url = pic_url;
        this.redirect_url = redirectUrl;
        this.city_id = cityId;
    }

    @Override
    public String toString() {
        return "BannerEntity [title=" + title + ", pic_url=" + pic_url
                + ", redirect_url=" + redirect_url + ", city_id="
                + city_id + "]";
    }

    /**
     * Must stay in step with equals, which compares the same four fields. A null string adds 0:
     * with all three strings null and city_id 5, the result goes 31*1+5=36, then 36*31=1116, 34596
     * and 1072476.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + city_id;
        result = prime * result + ((pic_url == null) ? 0 : pic_url.hashCode());
        result = prime * result + ((redirect_url == null) ? 0 : redirect_url.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BannerEntity.
        if (getClass() != obj.getClass())
            return false;
        BannerEntity other = (BannerEntity) obj;
        if (city_id != other.city_id)
            return false;
        // Two null values count as equal; a null and a non-null value never do.
        if (pic_url == null) {
            if (other.pic_url != null)
                return false;
        } else if (!pic_url.equals(other.pic_url))
            return false;
        if (redirect_url == null) {
            if (other.redirect_url != null)
                return false;
        } else if (!redirect_url.equals(other.redirect_url))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters change fields used by hashCode, so changing a banner already held in a HashSet
     * or used as a HashMap key leaves it filed under its old hash.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirectUrl) {
        this.redirect_url = redirectUrl;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
