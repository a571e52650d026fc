package com.obveza.yizhaodaba.Entity;

/** 车主，同 sfcowner */
public class mycarowner extends sfcowner {
}
