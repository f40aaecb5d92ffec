/*
 * Groups five BaseItem values, one each for activity, new vehicle, price cut, recommend and
 * modify. The constructor stores whatever it is given, null included, and the setters replace any
 * one of them later.
 */
package com.zalvanix.buyerapp.data;

public class RequestFormat{
	private BaseItem activity;
	private BaseItem new_vehicle;
	private BaseItem pricecut;
	private BaseItem recommend;
	private BaseItem modify;
	public RequestFormat(BaseItem activity, BaseItem newvehicle,
			BaseItem pricecut, BaseItem recommend, BaseItem modify) {
		super();
		this.activity = activity;
		this.new_vehicle = newvehicle;
		this.pricecut = pricecut;
		this.recommend = recommend;
		this.modify = modify;
	}
	public BaseItem getActivity() {
		return activity;
	}
	public void setActivity(BaseItem activity) {
		this.activity = activity;
	}
	/**
	 * getNewvehicle/setNewvehicle and getNew_vehicle/setNew_vehicle read and write the same
	 * new_vehicle field, so a value set through either pair shows through both.
	 */
	public BaseItem getNewvehicle() {
		return new_vehicle;
	}
	public void setNewvehicle(BaseItem newvehicle) {
		this.new_vehicle = newvehicle;
	}
	public BaseItem getPricecut() {
		return pricecut;
	}
	public void setPricecut(BaseItem pricecut) {
		this.pricecut = pricecut;
	}
	public BaseItem getRecommend() {
		return recommend;
	}
	public void setRecommend(BaseItem recommend) {
		this.recommend = recommend;
	}
	public BaseItem getModify() {
		return modify;
	}
	public void setModify(BaseItem modify) {
		this.modify = modify;
	}
	/**
	 * Same field as getNewvehicle, under the underscore spelling.
	 */
	public BaseItem getNew_vehicle() {
		return new_vehicle;
	}
	public void setNew_vehicle(BaseItem new_vehicle) {
		this.new_vehicle = new_vehicle;
	}
	
	
	
}
