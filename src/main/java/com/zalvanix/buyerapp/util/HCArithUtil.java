/*
 * Does decimal arithmetic by going through each double's shortest text form, e.g. sub(0.3, 0.1) is
 * 0.2 where plain subtraction gives 0.19999999999999998, and round(2.345, 2) gives 2.35.
 */
package com.zalvanix.buyerapp.util;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class HCArithUtil {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 四舍五入，保留scale位小数
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
