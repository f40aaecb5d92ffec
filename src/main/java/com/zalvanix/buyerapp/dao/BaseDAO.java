/*
 * Shared base for table DAOs over one SQLite database held in a static helper; initDatabase must
 * run before any query. Subclasses supply the table name, the columns, the default order, and the
 * mapping between entities and rows. Each get method goes through query, which reads every row of
 * the cursor into a list. When the database is first created, the helper creates eight tables and
 * fills the city, brand and series tables from assets/base_data.json.
 */
package com.zalvanix.buyerapp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalvanix.buyerapp.entity.BaseEntity;
import com.zalvanix.buyerapp.entity.HCBrandEntity;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.entity.SeriesEntity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有DAO的基类，共用一个数据库。数据库创建时建好每个DAO的表，并从assets的base_data.json导入城市、品牌和车系
 */
public abstract class BaseDAO {
    private static final String DB_NAME = "buyerapp.db";
    /**
     * Raising this runs onUpgrade, which makes no changes.
     */
    private static final int DB_VERSION = 1;
    private static final String BASE_DATA = "base_data.json";

    /**
     * Static and shared by every DAO; null until initDatabase runs.
     */
    private static SQLiteOpenHelper sHelper;

    protected SQLiteDatabase mDb;

    protected abstract String getTableName();

    protected abstract ContentValues getContentValues(BaseEntity object);

    protected abstract BaseEntity getEntityFromCursor(Cursor cursor);

    protected abstract String getDefaultOrderby();

    protected abstract String[] getColumns();

    /**
     * 打开（首次时创建）应用的数据库，应用启动时调用
     */
    public static void initDatabase(Context context) {
        sHelper = new DBHelper(context);
        // Opening the database here makes onCreate, with its table creation and JSON import, run
        // at startup rather than at the first query.
        sHelper.getWritableDatabase();
    }

    public List<? extends BaseEntity> get() {
        return query(null, null, null, getDefaultOrderby(), null);
    }

    public BaseEntity get(int id) {
        // The id is bound as an argument; the first matching row is returned, or null when there
        // is none.
        List<BaseEntity> list = query("id = ?", new String[] { String.valueOf(id) }, null, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<? extends BaseEntity> get(int offset, int limit) {
        // SQLite's "offset,limit" form: offset 20 and limit 10 give "20,10", which returns rows 21
        // to 30 in the default order.
        return query(null, null, null, getDefaultOrderby(), offset + "," + limit);
    }

    public List<?> get(String where) {
        // where is raw SQL with no bound arguments.
        return query(where, null, null, getDefaultOrderby(), null);
    }

    public List<? extends BaseEntity> query(String where, String groupBy, String having, String orderBy,
            String limit) {
        return query(where, null, groupBy, having, orderBy, limit);
    }

    protected List<BaseEntity> query(String where, String[] args, String groupBy, String having, String orderBy,
            String limit) {
        // Fetched on every call; the helper hands back the database it already opened.
        mDb = sHelper.getWritableDatabase();
        Cursor cursor = mDb.query(getTableName(), getColumns(), where, args, groupBy, having, orderBy, limit);
        List<BaseEntity> list = new ArrayList<BaseEntity>();
        while (cursor.moveToNext()) {
            list.add(getEntityFromCursor(cursor));
        }
        // Closed after every row has been mapped, so the entities do not depend on the cursor.
        cursor.close();
        return list;
    }

    /**
     * base_data.json的内容
     */
    private static class BaseData {
        /**
         * Gson matches fields by name, so the JSON keys must be cities, brands and series.
         */
        List<HCCityEntity> cities;
        List<HCBrandEntity> brands;
        List<SeriesEntity> series;
    }

    private static class DBHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each DAO supplies its own create statement; a table whose statement is not listed
            // here is never created.
            db.execSQL(CityDAO.CREATE_TABLE);
            db.execSQL(BrandDAO.CREATE_TABLE);
            db.execSQL(SeriesDAO.CREATE_TABLE);
            db.execSQL(BaseVehicleDAO.CREATE_TABLE);
            db.execSQL(ActivityVehicleDAO.CREATE_TABLE);
            db.execSQL(ModifiedDAO.CREATE_TABLE);
            db.execSQL(PriceCutLastDAO.CREATE_TABLE);
            db.execSQL(RecommendLastDAO.CREATE_TABLE);
            // onCreate runs inside the helper's transaction, so an exception during the import
            // rolls back the tables as well.
            BaseData data = readBaseData();
            // Rows are written through the db passed in rather than through the helper, because
            // calling getWritableDatabase inside onCreate is a recursive open and throws.
            insertAll(db, CityDAO.getInstance(), data.cities);
            insertAll(db, BrandDAO.getInstance(), data.brands);
            insertAll(db, SeriesDAO.getInstance(), data.series);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private BaseData readBaseData() {
            try {
                Reader reader = new InputStreamReader(mContext.getAssets().open(BASE_DATA), "UTF-8");
                // A list missing from the JSON stays null, and inserting it then throws.
                BaseData data = new Gson().fromJson(reader, BaseData.class);
                reader.close();
                return data;
            } catch (IOException e) {
                // Rethrown unchecked so that database creation fails instead of leaving empty
                // tables.
                throw new IllegalStateException("cannot read " + BASE_DATA, e);
            }
        }

        private void insertAll(SQLiteDatabase db, BaseDAO dao, List<? extends BaseEntity> list) {
            for (BaseEntity entity : list) {
                // The DAO supplies only the table name and the row values; the insert goes to the
                // database being created.
                db.insert(dao.getTableName(), null, dao.getContentValues(entity));
            }
        }
    }
}
