/*
 * Represents one posted item: text content, pictures, the posting user as a cdcuserinfo, counts of
 * comments and praises, and a read value. commentData and praiseData are kept as Strings beside
 * the int counters, and nothing here keeps numComment or numPraise in step with them.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class cdcitems implements Serializable{

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public String getPraiseData() {
        return praiseData;
    }

    public void setPraiseData(String praiseData) {
        this.praiseData = praiseData;
    }

    /**
     * commentData and praiseData are raw Strings. This class does not parse them, so callers work
     * with whatever text was stored.
     */
    private String commentData;

    private String praiseData;

    private String pictures;

    private cdcuserinfo userInfo;

    private String content;

    /**
     * read, numComment and numPraise are ints that read 0 until set. A fresh object therefore
     * reports no comments, no praises and a read value of 0.
     */
    private int read;

    private String coltime;

    private int numComment;

    private int numPraise;

    private String id;

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public cdcuserinfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(cdcuserinfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getColtime() {
        return coltime;
    }

    public void setColtime(String coltime) {
        this.coltime = coltime;
    }

    public int getNumComment() {
        return numComment;
    }

    public void setNumComment(int numComment) {
        this.numComment = numComment;
    }

    public int getNumPraise() {
        return numPraise;
    }

    public void setNumPraise(int numPraise) {
        this.numPraise = numPraise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
