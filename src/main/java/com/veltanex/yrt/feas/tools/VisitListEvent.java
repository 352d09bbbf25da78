/*
 * Immutable carrier that bundles a visit list with its identifiers, message, search keyword, image
 * URL and install flag, all fixed at construction and exposed through getters. The list reference
 * is stored as given, so the event shares it with the caller.
 */
package com.veltanex.yrt.feas.tools;

import com.veltanex.yrt.feas.network.response.VisitlistEntity;

import java.util.List;

public class VisitListEvent {
    private final String key;

    private final String runnngIdStr;
    private final String visitLogId;
    private final String runningMsg;
    private final String ps, pn;
    private final String keyWord;
    private final String imgUrl;
    private final String isKlgoInstalled;
    private final List<VisitlistEntity.Visit> list;

    /**
     * The argument order differs from the field order: the list comes fifth, before ps and pn, so
     * callers must follow this signature rather than the field layout.
     */
    public VisitListEvent(String key, String runnngIdStr, String visitLogId, String runningMsg, List<VisitlistEntity.Visit> list, String ps, String pn, String keyWord, String imgUrl, String isKlgoInstalled) {
        this.key = key;
        this.runnngIdStr = runnngIdStr;
        this.visitLogId = visitLogId;
        this.runningMsg = runningMsg;
        this.list = list;
        this.ps = ps;
        this.pn = pn;
        this.keyWord = keyWord;
        this.imgUrl = imgUrl;
        this.isKlgoInstalled = isKlgoInstalled;
    }

    public String getRunnngIdStr() {
        return runnngIdStr;
    }

    public String getRunningMsg() {
        return runningMsg;
    }

    public String getKey() {
        return key;
    }

    public List<VisitlistEntity.Visit> getList() {
        return list;
    }

    public String getPs() {
        return ps;
    }

    public String getPn() {
        return pn;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getVisitLogId() {
        return visitLogId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the isKlgoInstalled string unchanged, under a getter name that drops the Klgo part.
     */
    public String getInstalled() {
        return isKlgoInstalled;
    }
}
