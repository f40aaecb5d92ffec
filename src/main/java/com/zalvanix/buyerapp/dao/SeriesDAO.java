/*
 * Maps SeriesEntity objects to rows of the series table, filling the BaseDAO hooks the same way
 * the brand table does. It also looks up several series at once from a comma-separated id list,
 * the same form as a brand's series field. One shared instance comes from getInstance.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;

import java.util.Collections;
import java.util.List;

/**
 * 车系表，每行为一个SeriesEntity
 */
public class SeriesDAO extends BaseDAO {

    private static SeriesDAO dao = new SeriesDAO();

    public static SeriesDAO getInstance() {
        return dao;
    }

    public static final String TABLE_NAME = "series";
    /**
     * getContentValues and getEntityFromCursor both depend on this order: indexes 0 and 2 are read
     * as ints, and 1 and 3 as strings.
     */
    private static final String[] COLUMNS = { "id", "name", "brand_id", "brand_name" };
    public static final String CREATE_TABLE = "create table series ("
            + "id integer primary key, "
            + "name text not null, "
            + "brand_id integer not null, "
            + "brand_name text not null);";

    private static final String DEFAULT_ORDER_BY = "`id` ASC";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ContentValues getContentValues(BaseEntity obj) {
        SeriesEntity series = (SeriesEntity) obj;
        ContentValues mValues = new ContentValues();
        mValues.put(COLUMNS[0], series.getId());
        mValues.put(COLUMNS[1], series.getName());
        mValues.put(COLUMNS[2], series.getBrand_id());
        mValues.put(COLUMNS[3], series.getBrand_name());
        return mValues;
    }

    @Override
    protected BaseEntity getEntityFromCursor(Cursor mCursor) {
        SeriesEntity series = new SeriesEntity();
        series.setId(mCursor.getInt(0));
        series.setName(mCursor.getString(1));
        series.setBrand_id(mCursor.getInt(2));
        series.setBrand_name(mCursor.getString(3));
        return series;
    }

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    @Override
    protected String getDefaultOrderby() {
        return DEFAULT_ORDER_BY;
    }

    /**
     * 按id查找车系，ids以逗号分隔，如"101,102,103"
     */
    @SuppressWarnings("unchecked")
    public List<SeriesEntity> findSeriesById(String ids) {
        // With "101,102,103" this gives three args and the clause id in (?,?,?), so each id is
        // bound as a parameter rather than pasted into the SQL. A null ids throws
        // NullPointerException here.
        String[] args = ids.split(",");
        String where = "id in (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")";
        // The double cast through List<?> is unchecked, so an element of another type would only
        // fail where it is read as SeriesEntity.
        return (List<SeriesEntity>) (List<?>) query(where, args, null, null, getDefaultOrderby(), null);
    }
}
