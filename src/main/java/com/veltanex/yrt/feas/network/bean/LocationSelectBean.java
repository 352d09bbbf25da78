/*
 * Pairs a value string with a text string, both set through the constructor and left public.
 */
package com.veltanex.yrt.feas.network.bean;

public class LocationSelectBean {
    public String value;
    public String text;

    public LocationSelectBean(String value, String text) {
        this.value = value;
        this.text = text;
    }
}
