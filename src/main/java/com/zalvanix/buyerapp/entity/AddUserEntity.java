/*
 * Holds an error number, an error message stored as an int, and a user id stored as a String, with
 * no checks or conversion. The no-argument constructor leaves them at 0, 0 and null.
 */
package com.zalvanix.buyerapp.entity;

public class AddUserEntity {
	private int errno;
	private int errmsg;
	private String userid;

	public AddUserEntity() {
	}

	public AddUserEntity(int errno, int errmsg, String userid) {
		super();
		this.errno = errno;
		this.errmsg = errmsg;
		this.userid = userid;
	}

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public int getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(int errmsg) {
		this.errmsg = errmsg;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
