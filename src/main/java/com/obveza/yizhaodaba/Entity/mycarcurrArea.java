package com.obveza.yizhaodaba.Entity;

/** 地区，同 Area */
public class mycarcurrArea extends Area {
}
