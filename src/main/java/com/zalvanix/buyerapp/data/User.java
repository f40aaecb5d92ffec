/*
 * Holds one user id, which reads 0 until setUserId is called.
 */
package com.zalvanix.buyerapp.data;

public class User
{
	private int UserId = 0;
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	
}
