/*
 * Holds one message: content, id and coltime strings, int type and read values, a queryChildren
 * string, and nested msguserinfo and showinfo objects. Each is reached through a plain getter and
 * setter.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class msgbean implements Serializable{
    /**
     * type and read are ints that default to 0, so an unset message cannot be told apart from one
     * whose value is 0. Any meaning of these numbers lives with the callers.
     */
    private int type;
    private msguserinfo userInfo;
    private String coltime;
    private String content;
    private String id;
    private int read;
    /**
     * queryChildren is stored as a String, and nothing in this class reads or parses it.
     */
    private String queryChildren;
    private showinfo showInfo;

    public msguserinfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(msguserinfo userInfo) {
        this.userInfo = userInfo;
    }

    public showinfo getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(showinfo showInfo) {
        this.showInfo = showInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColtime() {
        return coltime;
    }

    public void setColtime(String coltime) {
        this.coltime = coltime;
    }

    public String getQueryChildren() {
        return queryChildren;
    }

    public void setQueryChildren(String queryChildren) {
        this.queryChildren = queryChildren;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
