/*
 * Wraps a BaseVehicleEntity with the index and title of the list section it belongs to. It is
 * Serializable, and so is the wrapped vehicle, so a whole entry can be passed on as serialized
 * data. The setters let the same entry be moved to another section or given another vehicle.
 */
package com.zalvanix.buyerapp.data;

import com.zalvanix.buyerapp.entity.BaseVehicleEntity;

import java.io.Serializable;

public class Vehicles implements Serializable{
	private static final long serialVersionUID = 1L;
	private int sectionIndex;
	private String SectionTitle;
	private BaseVehicleEntity vehicle;
	public Vehicles(int sectionIndex, String sectionTitle,
			BaseVehicleEntity vehicle) {
		super();
		this.sectionIndex = sectionIndex;
		SectionTitle = sectionTitle;
		this.vehicle = vehicle;
	}
	public int getSectionIndex() {
		return sectionIndex;
	}
	public void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}
	public String getSectionTitle() {
		return SectionTitle;
	}
	public void setSectionTitle(String sectionTitle) {
		SectionTitle = sectionTitle;
	}
	public BaseVehicleEntity getVehicle() {
		return vehicle;
	}
	public void setVehicle(BaseVehicleEntity vehicle) {
		this.vehicle = vehicle;
	}
	
	


	
}
