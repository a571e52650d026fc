package com.obveza.yizhaodaba.Entity;

/** 地区，同 Area */
public class Rzarea extends Area {
}
