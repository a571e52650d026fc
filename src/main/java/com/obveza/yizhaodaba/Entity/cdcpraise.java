/*
 * Wraps a single csczanuser as userInfo, which stays null until it is set. The class has no other
 * fields.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class cdcpraise implements Serializable{
    private csczanuser userInfo;

    public csczanuser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(csczanuser userInfo) {
        this.userInfo = userInfo;
    }

}
