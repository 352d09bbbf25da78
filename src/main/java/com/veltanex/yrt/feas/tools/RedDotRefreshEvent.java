/*
 * Immutable event carrying one action string; REFRESH is the only action value defined here.
 */
package com.veltanex.yrt.feas.tools;

/**
 * EventBus 事件：刷新首页红点
 */
public class RedDotRefreshEvent {
    public static final String REFRESH = "RedDotRefreshEvent_REFRESH";

    private final String action;

    public RedDotRefreshEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
