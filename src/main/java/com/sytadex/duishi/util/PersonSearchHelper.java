/*
 * Opens search_person.db at version 1 and builds its one table when the file is first created.
 */
package com.sytadex.duishi.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The job seeker's search history: table search_person_records (id, name).
 */
public class PersonSearchHelper extends SQLiteOpenHelper {

    public PersonSearchHelper(Context context) {
        super(context, "search_person.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an id, so the lowest ids are always the earliest keywords,
        // which SearchRecordDao's oldest-first delete depends on.
        db.execSQL("create table search_person_records(id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
