/*
 * Maps ActivityVehicleEntity objects to and from rows of the activity_vehicle SQLite table. It
 * exposes one shared instance, which gives the BaseDAO superclass the table name, a 27-name column
 * list, the default ordering and two conversion methods. getContentValues turns an entity into a
 * row for writing, and getEntityFromCursor rebuilds an entity from a row that has been read. Both
 * conversions work by position in COLUMNS, so the array, the CREATE_TABLE text and the cursor
 * indexes must stay in the same order.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvanix.buyerapp.entity.ActivityVehicleEntity;
import com.zalvanix.buyerapp.entity.BaseEntity;

import java.util.List;

public class ActivityVehicleDAO extends BaseDAO {
	/**
	 * Column order matters here. Index i is both the key that getContentValues writes and the
	 * cursor position that getEntityFromCursor reads. Inserting a name in the middle of the array
	 * would shift every later read by one.
	 */
	private static final String[] COLUMNS = {"id", "register_year", "register_month", "seller_price", "miles",
			"gearbox", "url", "vehicle_source_id", "vehicle_name", "liked", "city", "seller_name", "seller_job",
			"seller_address", "seller_photo", "status", "cut_price", "award_info", "start_time", "brand_name",
			"brand_id", "seller_job_desc", "sex", "offline", "cheap_price", "class_name", "refresh_time"};
	/**
	 * Newest id first. For example, rows with ids 3, 9 and 5 come back as 9, 5, 3.
	 */
	private static final String DEFAULT_ORDER_BY = COLUMNS[0] + " desc";
	
	/**
	 * In the CREATE_TABLE text below, id is an integer primary key, so SQLite treats it as the
	 * rowid and two rows cannot share an id. Every other column is not null, so a null value put
	 * for any of them makes SQLite reject the row.
	 */
	public static final String TABLE_NAME = "activity_vehicle";
	// 创建 table 的 sql
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " ("
			+ COLUMNS[0] + "             integer primary key ,"
			+ COLUMNS[1] + "  integer not null,"
			+ COLUMNS[2] + " integer not null,"
			+ COLUMNS[3] + "   float not null,"
			+ COLUMNS[4] + " 		  float not null,"
			+ COLUMNS[5] + " 		  integer not null,"
			+ COLUMNS[6] + "			  text not null,"
			+ COLUMNS[7] + " integer not null,"
			+ COLUMNS[8] + "   text not null,"
			+ COLUMNS[9] + "		  integer not null,"
			+ COLUMNS[10] + " 		  integer not null,"
			+ COLUMNS[11] + "    text not null,"
			+ COLUMNS[12] + " 	  text not null,"
			+ COLUMNS[13] + " text not null,"
			+ COLUMNS[14] + "   text not null,"
			+ COLUMNS[15] + " 		  integer not null,"
			+ COLUMNS[16] + " 	  float not null,"
			+ COLUMNS[17] + "	  text not null,"
			+ COLUMNS[18] + "    integer not null,"
			+ COLUMNS[19] + "     text not null,"
			+ COLUMNS[20] + "       integer not null,"
			+ COLUMNS[21] + " text not null,"
			+ COLUMNS[22] + " 			  integer not null,"
			+ COLUMNS[23] + "        integer not null,"
			+ COLUMNS[24] + "    float not null,"
			+ COLUMNS[25] + "     text not null,"
			+ COLUMNS[26] +"   integer not null);";
	/**
	 * Created eagerly and returned by every getInstance call, so all callers share this one object
	 * and whatever state it inherits.
	 */
	private static ActivityVehicleDAO dao = new ActivityVehicleDAO();

	public static ActivityVehicleDAO getInstance() {
		return dao;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(BaseEntity object) {
		// The cast throws ClassCastException if any other BaseEntity subtype is passed in.
		ActivityVehicleEntity newVehicle = (ActivityVehicleEntity) object;
		ContentValues mValues = new ContentValues();
		// Each put uses the COLUMNS entry whose index matches the position read back in
		// getEntityFromCursor. For example, COLUMNS[6] "url" receives the cover image, which is
		// later read from cursor position 6.
		mValues.put(COLUMNS[0], newVehicle.getId());
		mValues.put(COLUMNS[1], newVehicle.getRegistYear());
		mValues.put(COLUMNS[2], newVehicle.getRegistMonth());
		mValues.put(COLUMNS[3], newVehicle.getVehiclePrice());
		mValues.put(COLUMNS[4], newVehicle.getMiles());
		mValues.put(COLUMNS[5], newVehicle.getGearboxType());
		mValues.put(COLUMNS[6], newVehicle.getVehicleCoverImg());
		mValues.put(COLUMNS[7], newVehicle.getVehicleSourceId());
		mValues.put(COLUMNS[8], newVehicle.getVehicleName());
		mValues.put(COLUMNS[9], newVehicle.getLiked());
		mValues.put(COLUMNS[10], newVehicle.getCityCode());
		mValues.put(COLUMNS[11], newVehicle.getSellerName());
		mValues.put(COLUMNS[12], newVehicle.getSellerJob());
		mValues.put(COLUMNS[13], newVehicle.getSellerAdress());
		mValues.put(COLUMNS[14], newVehicle.getSellerPhoto());
		mValues.put(COLUMNS[15], newVehicle.getStatus());
		mValues.put(COLUMNS[16], newVehicle.getCutPrice());
		mValues.put(COLUMNS[17], newVehicle.getAward_info());
		mValues.put(COLUMNS[18], newVehicle.getOnStartTime());
		mValues.put(COLUMNS[19], newVehicle.getBrandName());
		mValues.put(COLUMNS[20], newVehicle.getBrandId());
		mValues.put(COLUMNS[21], newVehicle.getSellerJobDesc());
		mValues.put(COLUMNS[22], newVehicle.getSellerSex());
		mValues.put(COLUMNS[23], newVehicle.getOffline());
		mValues.put(COLUMNS[24], newVehicle.getCheapPrice());
		
		mValues.put(COLUMNS[25], newVehicle.getClassName());
		mValues.put(COLUMNS[26], newVehicle.getReFreshTime());
		return mValues;
	}

	@Override
	protected BaseEntity getEntityFromCursor(Cursor mCursor) {
		// Reads by position, not by column name, so the result is correct only when the cursor's
		// columns arrive in COLUMNS order. getFloat is used for exactly the columns declared
		// float: seller_price, miles, cut_price and cheap_price.
		ActivityVehicleEntity newVehicle = new ActivityVehicleEntity();
		newVehicle.setId(mCursor.getInt(0));
		newVehicle.setRegistYear(mCursor.getInt(1));
		newVehicle.setRegistMonth(mCursor.getInt(2));
		newVehicle.setVehiclePrice(mCursor.getFloat(3));
		newVehicle.setMiles(mCursor.getFloat(4));
		newVehicle.setGearboxType(mCursor.getInt(5));
		newVehicle.setVehicleCoverImg(mCursor.getString(6));
		newVehicle.setVehicleSourceId(mCursor.getInt(7));
		newVehicle.setVehicleName(mCursor.getString(8));
		newVehicle.setLiked(mCursor.getInt(9));
		newVehicle.setCityCode(mCursor.getInt(10));
		newVehicle.setSellerName(mCursor.getString(11));
		newVehicle.setSellerJob(mCursor.getString(12));
		newVehicle.setSellerAdress(mCursor.getString(13));
		newVehicle.setSellerPhoto(mCursor.getString(14));
		newVehicle.setStatus(mCursor.getInt(15));
		newVehicle.setCutPrice(mCursor.getFloat(16));
		newVehicle.setAward_info(mCursor.getString(17));
		newVehicle.setOnStartTime(mCursor.getInt(18));
		newVehicle.setBrandName(mCursor.getString(19));
		newVehicle.setBrandId(mCursor.getInt(20));
		newVehicle.setSellerJobDesc(mCursor.getString(21));
		newVehicle.setSellerSex(mCursor.getInt(22));
		newVehicle.setOffline(mCursor.getInt(23));
		newVehicle.setCheapPrice(mCursor.getFloat(24));
		newVehicle.setClassName(mCursor.getString(25));
		newVehicle.setReFreshTime(mCursor.getInt(26));
		return newVehicle;
	}

	@Override
	protected String getDefaultOrderby() {
		return DEFAULT_ORDER_BY;
	}

	@Override
	protected String[] getColumns() {
		return COLUMNS;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ActivityVehicleEntity> get() {
		// Narrows the superclass result with an unchecked cast. The list holds
		// ActivityVehicleEntity objects because getEntityFromCursor builds that type.
		return (List<ActivityVehicleEntity>) super.get();
	}
}
