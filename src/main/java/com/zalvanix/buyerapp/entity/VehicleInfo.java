/*
 * Vehicle record that keeps nearly every value as text, including ids, years, months, prices,
 * mileage and times. Only cut_price is a float and status an int. Callers must parse the strings
 * themselves, and nothing here checks their format or that they are non-null. Two cover image
 * fields and seller_info are also plain strings.
 */
package com.zalvanix.buyerapp.entity;

public class VehicleInfo {

	/**
	 * Stored as a String, unlike the int ids in CheapVehicleEntity and ModifiedEntity, so matching
	 * against them needs a parse.
	 */
	private String id;
	private String vehicle_name;
	private String register_year;
	private String register_month;
	private String gearbox;
	/**
	 * Price held as text. Comparing two prices as strings puts "90" after "100", so parse them
	 * before comparing or sorting.
	 */
	private String seller_price;
	private String miles;
	private String online_time;
	private String brand_name;
	private String brand_id;
	/**
	 * 车系名
	 */
	private String class_name;
	/**
	 * 砍价价格
	 */
	private float cut_price;

	/**
	 * 车源状态
	 */
	private int status;
	/**
	 * 是否下架
	 */
	private String offline;
	/**
	 * 城市代号
	 */
	private String city;

	/**
	 * cheap_price is text and separate from the float cut_price; nothing in this class links the
	 * two.
	 */
	private String cheap_price;
	private String refresh_time;
	/**
	 * The two cover image fields are independent, and setting one leaves the other untouched. Code
	 * choosing between them must check each for null.
	 */
	private String cover_img_url;
	private String cover_img_url_niu;//七牛图片

	/**
	 * 获奖信息
	 */
	private String award_info;

	/**
	 * 车主信息
	 */
	private String seller_info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVehicle_name() {
		return vehicle_name;
	}

	public void setVehicle_name(String vehicle_name) {
		this.vehicle_name = vehicle_name;
	}

	public String getRegister_year() {
		return register_year;
	}

	public void setRegister_year(String register_year) {
		this.register_year = register_year;
	}

	public String getRegister_month() {
		return register_month;
	}

	public void setRegister_month(String register_month) {
		this.register_month = register_month;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getSeller_price() {
		return seller_price;
	}

	public void setSeller_price(String seller_price) {
		this.seller_price = seller_price;
	}

	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	public String getOnline_time() {
		return online_time;
	}

	public void setOnline_time(String online_time) {
		this.online_time = online_time;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	/**
	 * Returns 0.0 if setCut_price was never called, since the float field has no other default.
	 */
	public float getCut_price() {
		return cut_price;
	}

	public void setCut_price(float cut_price) {
		this.cut_price = cut_price;
	}

	/**
	 * Returns 0 when never set; unlike most fields here, status is an int rather than text.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCheap_price() {
		return cheap_price;
	}

	public void setCheap_price(String cheap_price) {
		this.cheap_price = cheap_price;
	}

	public String getRefresh_time() {
		return refresh_time;
	}

	public void setRefresh_time(String refresh_time) {
		this.refresh_time = refresh_time;
	}

	public String getCover_img_url() {
		return cover_img_url;
	}

	public void setCover_img_url(String cover_img_url) {
		this.cover_img_url = cover_img_url;
	}

	public String getCover_img_url_niu() {
		return cover_img_url_niu;
	}

	public void setCover_img_url_niu(String cover_img_url_niu) {
		this.cover_img_url_niu = cover_img_url_niu;
	}

	public String getAward_info() {
		return award_info;
	}

	public void setAward_info(String award_info) {
		this.award_info = award_info;
	}

	public String getSeller_info() {
		return seller_info;
	}

	public void setSeller_info(String seller_info) {
		this.seller_info = seller_info;
	}
}
