/*
 * Carries one page of results: paging counts, a numeric flag with its message, and a list of
 * AsreturnList records. Every value is set and read through plain accessors, and nothing checks
 * that pageNo, pageSize and totalCount agree with each other or with the list's length.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AsfcBean implements Serializable{

    /**
     * These int fields read 0 until set, so an unset count cannot be told apart from a real 0 by
     * this class alone.
     */
    private int totalCount;
    private int pageNo;
    private String returnMsg;
    private int pageSize;
    private int returnFlag;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(int returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ArrayList<AsreturnList> getReturnList() {
        return returnList;
    }

    public void setReturnList(ArrayList<AsreturnList> returnList) {
        this.returnList = returnList;
    }

    /**
     * returnList stays null until setReturnList runs. The getter returns the stored list itself,
     * so changes made through it show up in this bean.
     */
    private ArrayList<AsreturnList> returnList;


}
