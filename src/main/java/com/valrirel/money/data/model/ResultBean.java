/*
 * Wraps a server response: a payload of type T, a status code and an error message. The getters
 * getErrorCode, getMsg and getResults use names that differ from the fields they return.
 */
package com.valrirel.money.data.model;

import java.io.Serializable;

public class ResultBean<T> implements Serializable {

    /**
     * 数据
     */
    private T Data;
    /**
     * 状态码
     */
    private String ErroCode;
    /**
     * 错误信息
     */
    private String ErrorMessage;

    /**
     * The status code: "000" when the request succeeded.
     */
    public String getErrorCode() {
        return ErroCode;
    }

    public void setErrorCode(String erroCode) {
        this.ErroCode = erroCode;
    }

    public String getMsg() {
        return ErrorMessage;
    }

    public void setMsg(String msg) {
        this.ErrorMessage = msg;
    }

    public T getResults() {
        return Data;
    }

    public void setResults(T results) {
        this.Data = results;
    }

    @Override
    public String toString() {
        // Prints the status code, and adds the payload only when it is not null, so an empty
        // result still gives a readable string.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("title=" + ErroCode);
        if (Data != null)
            buffer.append(" results:" + Data.toString());
        return buffer.toString();
    }
}
