/*
 * Maps BaseVehicleEntity objects to and from the vehicle table, and adds a summary query of
 * brands. Like the other DAOs it exposes one shared instance, and it hands BaseDAO its table name,
 * 28 column names, default ordering and row conversions. getBrands does not use that path; it runs
 * raw SQL on the inherited mDb handle. Its columns differ from activity_vehicle: it has no
 * vehicle_source_id or cheap_price but adds create_time, online_time, type and car_type, so
 * positions do not line up between the two classes.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalvanix.buyerapp.data.Brand;
import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.BaseVehicleEntity;

import java.util.ArrayList;
import java.util.List;

public class BaseVehicleDAO extends BaseDAO {
	/**
	 * Index order must match both the getContentValues keys and the getEntityFromCursor positions.
	 * For example, position 7 here is vehicle_name, while in ActivityVehicleDAO position 7 is
	 * vehicle_source_id.
	 */
	private static final String[] COLUMNS = {"id", "register_year", "register_month", "seller_price", "miles",
			"gearbox", "url", "vehicle_name", "liked", "city", "seller_name", "seller_job", "seller_address",
			"seller_photo", "status", "cut_price", "award_info", "brand_name", "brand_id", "seller_job_desc", "sex",
			"create_time", "online_time", "type", "offline", "class_name", "refresh_time", "car_type"};
	/**
	 * Sorts by refresh_time, most recently refreshed vehicle first. The backticks quote the
	 * identifier for SQLite.
	 */
	private static final String DEFAULT_ORDER_BY = "`"+COLUMNS[26]+"`" + " DESC";
	public static final String TABLE_NAME = "vehicle";
	/**
	 * id is only integer not null, not a primary key, so several rows may carry the same id.
	 * car_type is the only column with a default (0), which SQLite uses when an insert leaves it
	 * out.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " ("
			+ COLUMNS[0] + "             integer not null,"
			+ COLUMNS[1] + "  integer not null,"
			+ COLUMNS[2] + " integer not null,"
			+ COLUMNS[3] + "   float not null,"
			+ COLUMNS[4] + " 		  float not null,"
			+ COLUMNS[5] + " 		  integer not null,"
			+ COLUMNS[6] + "			  text not null,"
			+ COLUMNS[7] + "   text not null,"
			+ COLUMNS[8] + "		  integer not null,"
			+ COLUMNS[9] + " 		  integer not null,"
			+ COLUMNS[10] + "    text not null,"
			+ COLUMNS[11] + " 	  text not null,"
			+ COLUMNS[12] + " text not null,"
			+ COLUMNS[13] + "   text not null,"
			+ COLUMNS[14] + " 		  integer not null,"
			+ COLUMNS[15] + " 	  float not null,"
			+ COLUMNS[16] + "	  text not null,"
			+ COLUMNS[17] + "     text not null,"
			+ COLUMNS[18] + "  	  integer not null,"
			+ COLUMNS[19] + " text not null,"
			+ COLUMNS[20] + "			  integer not null,"
			+ COLUMNS[21] + "    integer not null,"
			+ COLUMNS[22] + "    integer not null,"
			+ COLUMNS[23] + "           integer not null,"
			+ COLUMNS[24] + "        integer not null,"
			+ COLUMNS[25] + "     text not null,"
			+ COLUMNS[26] + "   integer not null,"
			+ COLUMNS[27] + "       integer not null default 0);";
	
	
	
	
	/**
	 * Eager single instance that getInstance always returns.
	 */
	private static BaseVehicleDAO dao = new BaseVehicleDAO();
	public static BaseVehicleDAO getInstance() {
		return dao;
	}
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(BaseEntity object) {
		// The cast throws ClassCastException for any BaseEntity that is not a BaseVehicleEntity.
		BaseVehicleEntity newVehicle = (BaseVehicleEntity) object;
		ContentValues mValues = new ContentValues();
		mValues.put(COLUMNS[0], newVehicle.getId());
		mValues.put(COLUMNS[1], newVehicle.getRegistYear());
		mValues.put(COLUMNS[2], newVehicle.getRegistMonth());
		mValues.put(COLUMNS[3], newVehicle.getVehiclePrice());
		mValues.put(COLUMNS[4], newVehicle.getMiles());
		mValues.put(COLUMNS[5], newVehicle.getGearboxType());
		mValues.put(COLUMNS[6], newVehicle.getVehicleCoverImg());
		mValues.put(COLUMNS[7], newVehicle.getVehicleName());
		mValues.put(COLUMNS[8], newVehicle.getLiked());
		mValues.put(COLUMNS[9], newVehicle.getCityCode());
		mValues.put(COLUMNS[10], newVehicle.getSellerName());
		mValues.put(COLUMNS[11], newVehicle.getSellerJob());
		mValues.put(COLUMNS[12], newVehicle.getSellerAdress());
		mValues.put(COLUMNS[13], newVehicle.getSellerPhoto());
		mValues.put(COLUMNS[14], newVehicle.getStatus());
		mValues.put(COLUMNS[15], newVehicle.getCutPrice());
		mValues.put(COLUMNS[16], newVehicle.getAward_info());
		mValues.put(COLUMNS[17], newVehicle.getBrandName());
		mValues.put(COLUMNS[18], newVehicle.getBrandId());
		mValues.put(COLUMNS[19], newVehicle.getSellerJobDesc());
		mValues.put(COLUMNS[20], newVehicle.getSellerSex());
		mValues.put(COLUMNS[21], newVehicle.getCreateTime());
		mValues.put(COLUMNS[22], newVehicle.getOnLineTime());
		mValues.put(COLUMNS[23], newVehicle.getType());
		mValues.put(COLUMNS[24], newVehicle.getOffline());
		mValues.put(COLUMNS[25], newVehicle.getClassName());
		mValues.put(COLUMNS[26], newVehicle.getReFreshTime());
		mValues.put(COLUMNS[27], newVehicle.getCar_type());
		return mValues;
	}
	@Override
	protected BaseEntity getEntityFromCursor(Cursor mCursor) {
		// Positional reads: this is correct only when the cursor columns follow COLUMNS order,
		// with getFloat at the three float columns 3, 4 and 15.
		BaseVehicleEntity newVehicle = new BaseVehicleEntity();
		newVehicle.setId(mCursor.getInt(0));
		newVehicle.setRegistYear(mCursor.getInt(1));
		newVehicle.setRegistMonth(mCursor.getInt(2));
		newVehicle.setVehiclePrice(mCursor.getFloat(3));
		newVehicle.setMiles(mCursor.getFloat(4));
		newVehicle.setGearboxType(mCursor.getInt(5));
		newVehicle.setVehicleCoverImg(mCursor.getString(6));
		newVehicle.setVehicleName(mCursor.getString(7));
		newVehicle.setLiked(mCursor.getInt(8));
		newVehicle.setCityCode(mCursor.getInt(9));
		newVehicle.setSellerName(mCursor.getString(10));
		newVehicle.setSellerJob(mCursor.getString(11));
		newVehicle.setSellerAdress(mCursor.getString(12));
		newVehicle.setSellerPhoto(mCursor.getString(13));
		newVehicle.setStatus(mCursor.getInt(14));
		newVehicle.setCutPrice(mCursor.getFloat(15));
		newVehicle.setAward_info(mCursor.getString(16));
		newVehicle.setBrandName(mCursor.getString(17));
		newVehicle.setBrandId(mCursor.getInt(18));
		newVehicle.setSellerJobDesc(mCursor.getString(19));
		newVehicle.setSellerSex(mCursor.getInt(20));
		newVehicle.setCreateTime(mCursor.getInt(21));
		newVehicle.setOnLineTime(mCursor.getInt(22));
		newVehicle.setType(mCursor.getInt(23));
		newVehicle.setOffline(mCursor.getInt(24));
		newVehicle.setClassName(mCursor.getString(25));
		newVehicle.setReFreshTime(mCursor.getInt(26));
		newVehicle.setCar_type(mCursor.getInt(27));
		return newVehicle;
	}
	@Override
	protected String[] getColumns() {
		return COLUMNS;
	}

	@Override
	protected String getDefaultOrderby() {
		return DEFAULT_ORDER_BY;
	}
	
    @Override
    public BaseVehicleEntity get(int id) {
            // Narrows the superclass lookup by id to BaseVehicleEntity. What comes back when no
            // row matches is up to BaseDAO.get(int).
            return (BaseVehicleEntity) super.get(id);
    }
	
    /**
     *
     * 分页查找
     *
     * @param offset 查找的结果开始位置
     * @param limit  最多查找多少条
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<BaseVehicleEntity> get(int offset, int limit) {
        // For example, offset 20 and limit 10 ask for the 21st through 30th rows of the result.
        return (List<BaseVehicleEntity>) super.get(offset, limit);
    }
    
    /**
     * 获取所有品牌
     */
    public List<Brand> getBrands() {
		// Returns null, not an empty list, when there is no database handle, so callers must
		// handle both null and empty.
		if (mDb == null) {
			return null;
		}
		
		// Groups rows by brand_id and orders the groups by vehicle count, so the most common brand
		// comes first. brand_name is a bare column in an aggregate, so SQLite takes it from one
		// row of the group. If names differ within a brand, which one appears is not fixed.
		String sql = "select brand_id, brand_name from " + TABLE_NAME
				+ " group by brand_id order by count(*) desc;";
		
		List<Brand> brands = new ArrayList<Brand>();
		// Runs the SQL through an instrumentation wrapper around rawQuery, with no bind arguments.
		Cursor cursor = SQLiteInstrumentation.rawQuery(mDb, sql, null);
		// The loop is bounded by getCount, not by the result of moveToNext. On an empty table the
		// count is 0, the body never runs and an empty list is returned.
		cursor.moveToFirst();
		int count = cursor.getCount();
		for (int i = 0; i < count; i++) {
			Brand brand = new Brand(cursor.getInt(0), cursor.getString(1));
			brands.add(brand);
			cursor.moveToNext();
		}
		// Every row is already copied into Brand objects, so the returned list does not depend on
		// the cursor.
		cursor.close();
		
		return brands;
	}
}
