/*
 * Wraps the list of RecommendApp entries in recommend_apps, with one getter and one setter.
 */
package com.zalvanix.buyerapp.entity;

import java.util.List;

public class HCRecommendEntity {

    private List<RecommendApp> recommend_apps;

    public List<RecommendApp> getRecommend_apps() {
        return recommend_apps;
    }

    public void setRecommend_apps(List<RecommendApp> recommend_apps) {
        this.recommend_apps = recommend_apps;
    }

}
