/*
 * Holds a last update id and a city number, which default to 0 and 12 when built empty. The
 * two-argument constructor stores both through the setters, so a subclass that overrides them
 * changes what construction stores.
 */
package com.zalvanix.buyerapp.entity;

public class RecommendLastEntity extends BaseEntity {

    protected int lastUpdateId = 0;
    protected int city = 12;

    public RecommendLastEntity() {
    }

    public RecommendLastEntity(int lastUpdateId, int city) {

        this.setLastUpdateId(lastUpdateId);
        this.setCity(city);
    }

    public int getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(int lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

}
