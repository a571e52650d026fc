package com.obveza.yizhaodaba.fileutil;

import java.io.Serializable;

/**
 * 功能: 文件下载成功之后返回 包含文件url,和缓存到sd卡的路径
 *
 */
public class HttpResult implements Serializable {

    private static final long serialVersionUID = 3289545910542470664L;

    /****
     * 返回code 需要设置这个返回 如果 返回-1 表示失败，其他可以根据自己的情况设置
     */
    public int resCode = -1;

    /***
     * 返回的msg
     */
    public String msg;

    /***
     * 下载文件绝对路径
     */
    public String result;
    /***
     * 文件在网上的url
     */
    public String url;

    /**
     * The given code replaces the -1 failure default; msg, result and url remain null until
     * assigned.
     */
    public HttpResult(int resCode) {
        super();
        this.resCode = resCode;
    }


}
