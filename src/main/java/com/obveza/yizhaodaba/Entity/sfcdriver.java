/*
 * A driver; it is Serializable so it can travel inside Intent extras with the objects that hold
 * it.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/** 司机 {"name":..,"phone":..,"driverAge":..} */
public class sfcdriver implements Serializable {

	private String name;
	private String phone;
	/**
	 * A String, not a number, so whatever text the server sends is kept as it is.
	 */
	private String driverAge;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDriverAge() {
		return driverAge;
	}

}
