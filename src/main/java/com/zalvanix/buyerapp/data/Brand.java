/*
 * Holds a brand chosen as a filter. Two Brand objects are equal when their brandId matches,
 * whatever their names, and the hash is the id itself, so sets and maps keep one entry per id.
 */
package com.zalvanix.buyerapp.data;

/**
 * 筛选条件中的品牌
 */
public class Brand {
    private int brandId;
    private String brandName;

    public Brand(int brandId, String brandName) {
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Brand && ((Brand) o).brandId == brandId;
    }

    @Override
    public int hashCode() {
        return brandId;
    }
}
