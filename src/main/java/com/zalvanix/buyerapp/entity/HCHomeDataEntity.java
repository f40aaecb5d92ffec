/*
 * Holds the home screen data: a buy phone number, a set of icon strings, one login image and a
 * list of promotion images. It only stores references, with no checks, and each field is null
 * until set.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

/**
 * 首页数据实体类
 */
public class HCHomeDataEntity {
    private String buy_phone;
    private HomeIconEntity icons;

    /**
     * Uses the same type as each entry in promote_images.
     */
    private PromoteImagesEntity login;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<PromoteImagesEntity> promote_images;

    public PromoteImagesEntity getLogin() {
        return login;
    }

    public void setLogin(PromoteImagesEntity login) {
        this.login = login;
    }

    public List<PromoteImagesEntity> getPromote_images() {
        return promote_images;
    }

    public void setPromote_images(List<PromoteImagesEntity> promote_images) {
        this.promote_images = promote_images;
    }

    public String getBuy_phone() {
        return buy_phone;
    }

    public void setBuy_phone(String buy_phone) {
        this.buy_phone = buy_phone;
    }

    public HomeIconEntity getIcons() {
        return icons;
    }

    public void setIcons(HomeIconEntity icons) {
        this.icons = icons;
    }


}
