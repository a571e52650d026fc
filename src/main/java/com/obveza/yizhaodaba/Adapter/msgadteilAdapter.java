package com.obveza.yizhaodaba.Adapter;

/**
 * msgadteil 只用它作一个未使用字段的类型，没有成员
 */
public class msgadteilAdapter {
}
