package com.obveza.yizhaodaba.Entity;

/** 用户，同 userInfo */
public class AsuserInfo extends userInfo {
}
