/*
 * Holds a last update id and a city, plus a user id taken from GlobalData when each instance is
 * created.
 */
package com.zalvanix.buyerapp.data;

import com.zalvanix.buyerapp.GlobalData;

public class BaseItem {

	/**
	 * This initializer runs before the constructor body, so the user id must already be set in
	 * GlobalData when an item is built.
	 */
	private int userid = GlobalData.userDataHelper.getUserId();
	private int last_update_id;
	private int city;
	public BaseItem(int last_update_id,int city) {
		super();
		this.last_update_id = last_update_id;
		this.city = city;
	}
	public int getLast_update_id() {
		return last_update_id;
	}
	public void setLast_update_id(int last_update_id) {
		this.last_update_id = last_update_id;
	}
	public int getCity() {
		return city;
	}
	
	
}
