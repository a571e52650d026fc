/*
 * A callback for picked dates: TimeDialog calls gettime and TimedataDialog calls getdata.
 */
package com.obveza.yizhaodaba.Callback;

public interface TimeCb {


	void gettime(int year, int month, int day);

	void getdata(int year, int month, int day, int hour, int minute);

}
