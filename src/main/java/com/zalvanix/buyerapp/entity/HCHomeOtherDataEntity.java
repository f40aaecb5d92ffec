/*
 * Plain holder for home-screen data: lists of supported cities, prices, forum entries and
 * evaluations, plus two PromoteImagesEntity values named check and login. No field is initialized,
 * so each getter returns null until its setter has run.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

public class HCHomeOtherDataEntity {

    private List<HCCityEntity> support_city;
    private List<HomePriceEntity> price;
    private List<HomeForumEntity> forum;
    /**
     * check and login share the same type and differ only by name.
     */
    private PromoteImagesEntity check;
    private List<HomeEvaluationEntity> comment;
    private PromoteImagesEntity login;

    public List<HCCityEntity> getSupport_city() {
        return support_city;
    }

    public void setSupport_city(List<HCCityEntity> support_city) {
        this.support_city = support_city;
    }

    public List<HomePriceEntity> getPrice() {
        return price;
    }

    public void setPrice(List<HomePriceEntity> price) {
        this.price = price;
    }

    public List<HomeForumEntity> getForum() {
        return forum;
    }

    public void setForum(List<HomeForumEntity> forum) {
        this.forum = forum;
    }

    public PromoteImagesEntity getCheck() {
        return check;
    }

    public void setCheck(PromoteImagesEntity check) {
        this.check = check;
    }

    public List<HomeEvaluationEntity> getComment() {
        return comment;
    }

    public void setComment(List<HomeEvaluationEntity> comment) {
        this.comment = comment;
    }

    public void setLogin(PromoteImagesEntity login) {
        this.login = login;
    }

    public PromoteImagesEntity getLogin() {
        return login;
    }
}
