/*
 * Declares an empty class with no fields or methods.
 */
package com.obveza.yizhaodaba.Util;

public class CaremImage {
}
