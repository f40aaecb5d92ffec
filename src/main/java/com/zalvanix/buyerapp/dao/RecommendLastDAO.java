/*
 * Stores pairs of a last update id and a city code in recommend_last_record, mapped to
 * RecommendLastEntity, and exposes one shared instance. Its one typed override is the paged
 * get(offset, limit).
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.RecommendLastEntity;

import java.util.List;

public class RecommendLastDAO extends BaseDAO {
	private static final String[] COLUMNS = {"id", "city"};
	public static final String TABLE_NAME = "recommend_last_record";
	
	/**
	 * No key or uniqueness constraint, so repeated ids or cities are accepted.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " (" + COLUMNS[0] + " integer not null ,"
            + COLUMNS[1] + "			  integer not null);";
	private static final String DEFAULT_ORDER_BY = COLUMNS[0] + " desc";
	
	private static RecommendLastDAO dao = new RecommendLastDAO();

    public static RecommendLastDAO getInstance() {
        return dao;
    }
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(BaseEntity object) {
		RecommendLastEntity last = (RecommendLastEntity)object;
		ContentValues mValues = new ContentValues();
		// The last update id is stored in the column named id and read back from position 0.
		mValues.put(COLUMNS[0], last.getLastUpdateId());
		mValues.put(COLUMNS[1], last.getCity());
		return mValues;
	}

	@Override
	protected BaseEntity getEntityFromCursor(Cursor mCursor) {
		RecommendLastEntity last = new RecommendLastEntity();
		last.setLastUpdateId(mCursor.getInt(0));
		last.setCity(mCursor.getInt(1));
		
		return last;
	}
	@Override
	protected String[] getColumns() {
		return COLUMNS;
	}
	@Override
	protected String getDefaultOrderby() {
		return DEFAULT_ORDER_BY;
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<RecommendLastEntity> get(int offset, int limit) {
		// Unchecked cast of the superclass page. For example, get(0, 1) asks for at most one row
		// from the start of the result.
		return (List<RecommendLastEntity>)super.get(offset, limit);
	}
}
