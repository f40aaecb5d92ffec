/*
 * Maps HCBrandEntity objects to rows of the brand table and back, filling the BaseDAO hooks for
 * table name, column list, row conversion and default ordering. One shared instance is reached
 * through getInstance.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.HCBrandEntity;

/**
 * 品牌表，每行为一个HCBrandEntity
 */
public class BrandDAO extends BaseDAO {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BrandDAO dao = new BrandDAO();

    public static BrandDAO getInstance() {
        return dao;
    }

    public static final String TABLE_NAME = "brand";
    /**
     * The order matters: getContentValues writes by these names and getEntityFromCursor reads by
     * positions 0 to 2, so both must change together.
     */
    private static final String[] COLUMNS = { "id", "brand_name", "series" };
    public static final String CREATE_TABLE = "create table brand ("
            + "id integer primary key, "
            + "brand_name text not null, "
            + "series text not null);";

    private static final String DEFAULT_ORDER_BY = "`id` ASC";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ContentValues getContentValues(BaseEntity obj) {
        HCBrandEntity brand = (HCBrandEntity) obj;
        ContentValues mValues = new ContentValues();
        // The entity's brand_id is stored in the id primary key column.
        mValues.put(COLUMNS[0], brand.getBrand_id());
        mValues.put(COLUMNS[1], brand.getBrand_name());
        mValues.put(COLUMNS[2], brand.getSeries());
        return mValues;
    }

    @Override
    protected BaseEntity getEntityFromCursor(Cursor mCursor) {
        HCBrandEntity brand = new HCBrandEntity();
        // Reads by index, which assumes the cursor's columns arrive in COLUMNS order.
        brand.setBrand_id(mCursor.getInt(0));
        brand.setBrand_name(mCursor.getString(1));
        brand.setSeries(mCursor.getString(2));
        return brand;
    }

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    @Override
    protected String getDefaultOrderby() {
        return DEFAULT_ORDER_BY;
    }
}
