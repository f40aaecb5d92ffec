/*
 * Same fields as RecommendLastEntity; the constructor passes both values straight through.
 */
package com.zalvanix.buyerapp.entity;

public class PriceCutLastEntity extends RecommendLastEntity {

    public PriceCutLastEntity() {
    }

    public PriceCutLastEntity(int updateId, int city) {
        super(updateId, city);
    }

}
