/*
 * Decimal arithmetic on doubles through BigDecimal built from each value's string form, which
 * avoids binary results such as 0.1*3 giving 0.30000000000000004.
 */
package com.lorleno.jnjktkdq.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算
 */
public class DoubleUtils {

    private static final int DEF_DIV_SCALE = 10;

    public static Double divide(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds the quotient half-up to 10 places, so 1/3 gives 0.3333333333. A zero divisor
        // throws ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    public static double mul(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
