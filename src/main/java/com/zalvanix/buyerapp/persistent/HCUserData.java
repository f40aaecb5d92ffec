/*
 * Keeps user settings in a private SharedPreferences file. The push-binding, server-binding,
 * client id and user id setters share one lazily created Editor and only stage their changes.
 * Nothing is written until commit(), which writes synchronously and drops the editor so the next
 * setter starts a fresh one. City and filter terms are stored as Gson JSON, each written at once
 * through its own editor and independent of any staged changes.
 */
package com.zalvanix.buyerapp.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.entity.HCCityEntity;
import com.zalvanix.buyerapp.util.FilterUtils;

/**
 * 用户数据，存在SharedPreferences中。链式的setter先记下改动，commit()时一次保存；城市和筛选条件设置后立即保存
 */
public class HCUserData {
    private static final String SP_NAME = "hc_user_data";
    private static final String KEY_BIND_GETUI_PUSH = "bindGetuiPush";
    private static final String KEY_BIND_SERVER = "bindServer";
    private static final String KEY_GETUI_CLIENT_ID = "getuiClientId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CITY = "city";
    private static final String KEY_NORMAL_FILTERTERM = "normalFilterterm";

    private final SharedPreferences mSp;
    /**
     * Editor holding the chained setters' pending changes; it is null when nothing is staged.
     */
    private SharedPreferences.Editor mEditor;
    private final Gson mGson = new Gson();

    public HCUserData(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        // Reusing one editor lets several chained setters be saved by a single commit.
        if (mEditor == null) {
            mEditor = mSp.edit();
        }
        return mEditor;
    }

    public HCUserData bindGetuiPush() {
        edit().putBoolean(KEY_BIND_GETUI_PUSH, true);
        return this;
    }

    public HCUserData bindServer() {
        edit().putBoolean(KEY_BIND_SERVER, true);
        return this;
    }

    public HCUserData setGetuiClientId(String clientId) {
        edit().putString(KEY_GETUI_CLIENT_ID, clientId);
        return this;
    }

    public HCUserData setUserId(int userId) {
        edit().putInt(KEY_USER_ID, userId);
        return this;
    }

    public void commit() {
        // commit() writes synchronously. Clearing the field afterwards means later setters stage
        // changes for a new commit. If nothing was staged, a fresh editor is created and committed
        // with no changes.
        edit().commit();
        mEditor = null;
    }

    public boolean hasBindServer() {
        // Returns false until a bindServer() call has been committed.
        return mSp.getBoolean(KEY_BIND_SERVER, false);
    }

    public int getUserId() {
        // Returns 0 when no user id is stored.
        return mSp.getInt(KEY_USER_ID, 0);
    }

    /**
     * 未选过城市时为默认城市
     */
    public HCCityEntity getCity() {
        String json = mSp.getString(KEY_CITY, null);
        // A missing key yields the default city. Otherwise each call parses the JSON into a new
        // object.
        return json == null ? FilterUtils.defaultCityEntity : mGson.fromJson(json, HCCityEntity.class);
    }

    public void setCity(HCCityEntity city) {
        // Uses its own editor, so changes staged by the chained setters stay pending.
        mSp.edit().putString(KEY_CITY, mGson.toJson(city)).commit();
    }

    /**
     * 每次返回一个新的对象，改动后需setNewFilterterm保存
     */
    public Filterterm getNormalFilterterm() {
        String json = mSp.getString(KEY_NORMAL_FILTERTERM, null);
        return json == null ? new Filterterm() : mGson.fromJson(json, Filterterm.class);
    }

    public void setNewFilterterm(Filterterm term) {
        mSp.edit().putString(KEY_NORMAL_FILTERTERM, mGson.toJson(term)).commit();
    }
}
