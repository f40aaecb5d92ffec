/*
 * Data holder for one story entry: id, title, short content text, cover image string and an int
 * publish time. It is built empty or in one step through the five-argument constructor. The
 * constructor takes three adjacent String arguments, which can be passed in the wrong order
 * without a compile error.
 */
package com.zalvanix.buyerapp.entity;

//车故事实体
public class VehicleStoryEntity {

	private int id;

	private String title;

	private String content_brief;

	private String cover_img;

	/**
	 * Plain int; no unit or epoch is fixed in this class.
	 */
	private int publish_time;

	public VehicleStoryEntity() {

	}

	public VehicleStoryEntity(int id, String title, String content_brief, String cover_img, int publish_time) {
		this.id = id;
		this.title = title;
		this.content_brief = content_brief;
		this.cover_img = cover_img;
		this.publish_time = publish_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent_brief() {
		return content_brief;
	}

	public void setContent_brief(String content_brief) {
		this.content_brief = content_brief;
	}

	public String getCover_img() {
		return cover_img;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public int getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(int publish_time) {
		this.publish_time = publish_time;
	}

}
