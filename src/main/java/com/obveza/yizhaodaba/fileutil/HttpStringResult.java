/*
 * Serializable holder for a text response: resCode starts at -1, and msg and result are filled
 * through the two setters or directly.
 */
package com.obveza.yizhaodaba.fileutil;

import java.io.Serializable;

public class HttpStringResult implements Serializable {

    private static final long serialVersionUID = -3499016800119861019L;

    /****
     * 返回code 需要设置这个返回
     * 如果 返回-1 表示失败，其他可以根据自己的情况设置
     */
    public int resCode=-1;
    /***
     * 返回的msg
     */
    public String msg;

    /***
     * 返回xml
     */
    public String result;

    /**
     * Sets only msg; resCode keeps its current value, so callers set it separately.
     */
    public void setErrorMsg(String msg) {
        this.msg = msg;


    }

    public void setResult(String xml) {
        this.result = xml;
    }
}
