/*
 * Bundles a zan userInfo, a zan showInfo and a content string. The constructor fills all three,
 * and the setters can replace them.
 */
package com.obveza.yizhaodaba.Entity;

public class plbase {

    private zan userInfo;
    private zan showInfo;
    private String content;

    public zan getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(zan userInfo) {
        this.userInfo = userInfo;
    }

    public zan getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(zan showInfo) {
        this.showInfo = showInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This is the only constructor, so a plbase cannot be built without all three values. Any of
     * the arguments may be null.
     */
    public plbase(zan userInfo, zan showInfo,String content){
        this.userInfo=userInfo;
        this.showInfo=showInfo;
        this.content=content;
    }
}
