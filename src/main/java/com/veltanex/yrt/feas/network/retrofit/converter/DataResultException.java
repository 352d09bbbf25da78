/*
 * IOException that carries a business message and the raw success text, so it travels the same
 * failure path as network errors; super(msg) also makes getMessage return the same text as getMsg.
 */
package com.veltanex.yrt.feas.network.retrofit.converter;

import java.io.IOException;

/**
 * @describe 业务状态失败时由转换器抛出，交给ExceptionEngine处理
 */
public class DataResultException extends IOException {

    private String msg;
    private String success;

    public DataResultException(String msg, String success) {
        super(msg);
        this.msg = msg;
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
