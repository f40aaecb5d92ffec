/*
 * Stores pairs of a last update id and a city code in the pricezone_last_record table, mapped to
 * PriceCutLastEntity, and exposes one shared instance. Besides the standard overrides it narrows
 * get() and query to typed lists. query lets callers filter with raw where, group by, having,
 * order by and limit clauses.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.PriceCutLastEntity;

import java.util.List;

public class PriceCutLastDAO extends BaseDAO{
	private static final String[] COLUMNS = {"id", "city"};
	public static final String TABLE_NAME = "pricezone_last_record";
	
	/**
	 * Neither column is a key, so the same id or city may appear in several rows.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " (" + COLUMNS[0] + " integer not null ,"
            + COLUMNS[1] + "			  integer not null);";
	/**
	 * Highest id first. For example, rows with ids 4 and 12 return 12 first.
	 */
	private static final String DEFAULT_ORDER_BY = COLUMNS[0] + " desc";
	
	private static PriceCutLastDAO dao = new PriceCutLastDAO();

    public static PriceCutLastDAO getInstance() {
        return dao;
    }
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(BaseEntity object) {
		PriceCutLastEntity last = (PriceCutLastEntity)object;
		ContentValues mValues = new ContentValues();
		// The entity's last update id goes into the column named id and is read back from position
		// 0.
		mValues.put(COLUMNS[0], last.getLastUpdateId());
		mValues.put(COLUMNS[1], last.getCity());
		return mValues;
	}

	@Override
	protected BaseEntity getEntityFromCursor(Cursor mCursor) {
		PriceCutLastEntity last = new PriceCutLastEntity();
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
	public List<PriceCutLastEntity> get() {
		return (List<PriceCutLastEntity>)super.get();
	}

    @SuppressWarnings("unchecked")
    @Override
    public List<PriceCutLastEntity> query(String where, String groupby, String having, String orderby, String limit) {
        // Hands the raw clause strings to the superclass and casts the result. The elements are
        // PriceCutLastEntity objects because getEntityFromCursor builds that type.
        return (List<PriceCutLastEntity>)super.query(where, groupby, having, orderby, limit);
    }
}
