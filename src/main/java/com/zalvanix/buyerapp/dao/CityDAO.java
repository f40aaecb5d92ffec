/*
 * Maps rows of the SQLite city table to HCCityEntity objects by overriding the base DAO's hooks
 * for table name, columns, default order and the conversion in each direction between a row and an
 * entity. Callers reach it through the shared instance from getInstance. getAllCities reads every
 * row. queryByCityName normalises the name it is given, then scans that full list in memory
 * instead of running a filtered query.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;

import java.util.List;

public class CityDAO extends BaseDAO {

    /**
     * Created once when the class loads; getAllCities calls through this instance rather than
     * through this.
     */
    private static CityDAO dao = new CityDAO();

    public static CityDAO getInstance() {
        return dao;
    }

    public static final String TABLE_NAME = "city";
    /**
     * getContentValues and getEntityFromCursor both depend on this order: index 0 is id, 1 is
     * city_name, 2 is domain, so reordering here means updating both.
     */
    private static final String[] COLUMNS = { "id", "city_name", "domain" };
    /**
     * id is the integer primary key, so the entity's city id becomes the row key; city_name and
     * domain are NOT NULL, so an entity with either one null fails the insert.
     */
    public static final String CREATE_TABLE = "create table city ("
            + "id             integer primary key ,"
            + "city_name\t\t\ttext not null , "
            + "domain text not null );";

    /**
     * Backticks quote the column name; rows sort with the highest id first.
     */
    private static final String DEFAULT_ORDER_BY = "`id` DESC";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ContentValues getContentValues(BaseEntity obj) {
        HCCityEntity city = (HCCityEntity) obj;

        ContentValues mValues = new ContentValues();
        mValues.put(COLUMNS[0], city.getCity_id());
        mValues.put(COLUMNS[1], city.getCity_name());
        mValues.put(COLUMNS[2], city.getDomain());
        return mValues;
    }

    @Override
    protected BaseEntity getEntityFromCursor(Cursor mCursor) {
        HCCityEntity city = new HCCityEntity();
        // Reads by position, so this relies on the column order in COLUMNS.
        city.setCity_id(mCursor.getInt(0));
        city.setCity_name(mCursor.getString(1));
        city.setDomain(mCursor.getString(2));
        return city;
    }

    @Override
    protected String[] getColumns() {
        return COLUMNS;
    }

    @Override
    protected String getDefaultOrderby() {
        return DEFAULT_ORDER_BY;
    }

    public List<HCCityEntity> getAllCities() {
        // The condition 1 = 1 is always true, so every row is returned; the cast to the typed list
        // is unchecked.
        return (List<HCCityEntity>) getInstance().get(" 1 = 1 ");
    }

    /**
     * Returns null for a null or empty name, or one not ending in "市"; e.g. "北京市" is looked up as
     * "北京". Only the last "市" is cut.
     */
    public HCCityEntity queryByCityName(String city_name) {
        if (TextUtils.isEmpty(city_name) || !city_name.endsWith("市")) {
            return null;
        }
        // 去掉末尾的"市"后与库中城市名比较
        String cityName = city_name.substring(0, city_name.lastIndexOf("市"));

        // The whole table is loaded on every call and scanned in order; the first exact,
        // case-sensitive match wins, and no match, including an empty table, falls through to
        // null.
        List<HCCityEntity> lists = getAllCities();
        String entityCityName = "";
        for (HCCityEntity entity : lists) {
            entityCityName = entity.getCity_name();
            if (entityCityName.equals(cityName)) {
                return entity;
            }
        }
        return null;
    }
}
