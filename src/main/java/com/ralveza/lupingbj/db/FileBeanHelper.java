/*
 * Stores records in one SQLite table, file_bean in screencap.db, through a lazily created
 * process-wide instance built on the x.app() context. Inserts write the generated id back into the
 * bean. Updates and deletes match on that id and then post an update event through EventBusUtils,
 * so record lists can reload. Reads page through one state at a time, newest id first.
 */
package com.ralveza.lupingbj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The records (FileBean) in SQLite, newest first. A rename or delete sends event 3001, which
 * reloads the record lists.
 */
public class FileBeanHelper extends SQLiteOpenHelper {
    private static FileBeanHelper instance;

    /**
     * synchronized, so two threads cannot create two helpers on first use.
     */
    public static synchronized FileBeanHelper getInstance() {
        if (instance == null) instance = new FileBeanHelper();
        return instance;
    }

    public FileBeanHelper() {
        this(x.app());
    }

    private FileBeanHelper(Context context) {
        super(context, "screencap.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the indexes findFileList reads: 0 id, 1 name, 2 path, 3 size, 4
        // time, 5 type, 6 state.
        db.execSQL("CREATE TABLE file_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, size TEXT, time TEXT, type INTEGER, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves id out, so an insert gets a new autoincrement key and an update keeps the existing
     * one.
     */
    private ContentValues values(FileBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("path", bean.getPath());
        values.put("size", bean.getSize());
        values.put("time", bean.getTime());
        values.put("type", bean.getType());
        values.put("state", bean.getState());
        return values;
    }

    public void insertFileBean(FileBean bean) {
        // The new row id is narrowed to int and stored on the bean, so a later update or delete of
        // the same object finds its row.
        bean.setId((int) getWritableDatabase().insert("file_bean", null, values(bean)));
    }

    public void updateFileBean(FileBean bean) {
        getWritableDatabase().update("file_bean", values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
        // The event is sent whether or not a row matched the id.
        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Update_Screen_Shot_List));
    }

    public void deleteFileBean(FileBean bean) {
        getWritableDatabase().delete("file_bean", "id = ?", new String[]{String.valueOf(bean.getId())});
        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Update_Screen_Shot_List));
    }

    /**
     * Page page (from 1) of limit records in that state.
     */
    public List<FileBean> findFileList(int state, int page, int limit) {
        List<FileBean> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM file_bean WHERE state = ? ORDER BY id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(state), String.valueOf(limit), String.valueOf((page - 1) * limit)})) {
            while (c.moveToNext()) {
                FileBean bean = new FileBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5), c.getInt(6));
                bean.setId(c.getInt(0));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The id of the last record stored, 0 when there is none.
     */
    public int getInsertDataId() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(id) FROM file_bean", null)) {
            // MAX over an empty table still yields one row holding NULL, which getInt reads as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
