/*
 * Adds and multiplies doubles through BigDecimal built from their decimal strings. For example,
 * 0.1 + 0.2 gives exactly 0.3 here.
 */
package com.veltanex.yrt.feas.tools;

import java.math.BigDecimal;

/**
 * 精确的加法和乘法（避免 double 的二进制误差，如 0.1 + 0.2）
 */
public class CalcUtils {

    public static Double add(Double a, Double b) {
        // Double.toString gives the shortest decimal form. A null argument throws on unboxing, and
        // NaN or infinity makes BigDecimal throw.
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static Double multiply(Double a, Double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
