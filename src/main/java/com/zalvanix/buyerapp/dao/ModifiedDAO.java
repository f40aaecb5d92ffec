/*
 * Stores pairs of an integer id and a city code in the modified_log table, one ModifiedEntity per
 * row, and exposes one shared instance. The overrides give BaseDAO the table name, descending id
 * ordering, and the conversions between an entity and a row.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.ModifiedEntity;

public class ModifiedDAO extends BaseDAO {
	private static final String[] COLUMNS = {"id", "city"};
	private static final String DEFAULT_ORDER_BY = "`" + COLUMNS[0] + "`"
			+ " DESC";
	/**
	 * The id column is declared integer primary key below, so SQLite allows each id at most once.
	 */
	public static final String TABLE_NAME = "modified_log";
	// 创建 table 的 sql
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " (" + COLUMNS[0] + "             integer primary key ,"
			+ COLUMNS[1] +"			  integer not null);";
	
	private static ModifiedDAO dao = new ModifiedDAO();
	
	public static ModifiedDAO getInstance() {
		return dao;
	}
	
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(BaseEntity object) {
		// Any other BaseEntity subtype makes this cast throw ClassCastException.
		ModifiedEntity modify = (ModifiedEntity) object;
		ContentValues values = new ContentValues();
		values.put(COLUMNS[0], modify.getId());
		values.put(COLUMNS[1], modify.getCityCode());
		return values;
	}
	@Override
	protected BaseEntity getEntityFromCursor(Cursor mCursor) {
		ModifiedEntity modify = new ModifiedEntity();
		// Positions 0 and 1 are id and city, in the order the table declares them.
		modify.setId(mCursor.getInt(0));
		modify.setCityCode(mCursor.getInt(1));
		return modify;
	}
	@Override
	protected String[] getColumns() {
		return null;
	}
	@Override
	protected String getDefaultOrderby() {
		return DEFAULT_ORDER_BY;
	}

}
