package com.obveza.yizhaodaba.Entity;

/** 司机，同 sfcdriver */
public class mycardriver extends sfcdriver {
}
