/*
 * Wraps the two search-history tables behind paired public methods that differ only in the helper
 * and table they pass to five private statics. Every call builds a new open helper, opens the
 * database, runs one statement and closes it, so no connection is held between calls. The lowest
 * ids are the oldest records.
 */
package com.sytadex.duishi.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored search keywords, one table for the company side and one for the job seeker.
 */
public class SearchRecordDao {

    private static final String COMPANY_TABLE = "search_company_records";
    private static final String PERSON_TABLE = "search_person_records";

    private final Context context;

    public SearchRecordDao(Context context) {
        this.context = context;
    }

    public int countCompanyRecords() {
        return count(new CompanySearchHelper(context), COMPANY_TABLE);
    }

    public int countPersonRecords() {
        return count(new PersonSearchHelper(context), PERSON_TABLE);
    }

    /** Deletes the oldest records; count is how many (callers pass "1"). */
    public void deleteCompanyRecord(String count) {
        deleteOldest(new CompanySearchHelper(context), COMPANY_TABLE, count);
    }

    /**
     * Same as deleteCompanyRecord, on the job seeker's table.
     */
    public void deletePersonRecord(String count) {
        deleteOldest(new PersonSearchHelper(context), PERSON_TABLE, count);
    }

    /**
     * True when any row's name equals the keyword exactly. insert does not check this, so adding
     * the same keyword twice gives two rows.
     */
    public boolean hasCompanyRecord(String keyword) {
        return has(new CompanySearchHelper(context), COMPANY_TABLE, keyword);
    }

    public boolean hasPersonRecord(String keyword) {
        return has(new PersonSearchHelper(context), PERSON_TABLE, keyword);
    }

    public void insertCompanyRecord(String keyword) {
        insert(new CompanySearchHelper(context), COMPANY_TABLE, keyword);
    }

    public void insertPersonRecord(String keyword) {
        insert(new PersonSearchHelper(context), PERSON_TABLE, keyword);
    }

    public void clearCompanyRecords() {
        clear(new CompanySearchHelper(context), COMPANY_TABLE);
    }

    public void clearPersonRecords() {
        clear(new PersonSearchHelper(context), PERSON_TABLE);
    }

    private static int count(SQLiteOpenHelper helper, String table) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // count(*) always yields one row, so moveToFirst succeeds even on an empty table and the
        // result is 0.
        Cursor cursor = db.rawQuery("select count(*) from " + table, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
            db.close();
        }
    }

    private static void deleteOldest(SQLiteOpenHelper helper, String table, String count) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The subquery picks the count lowest ids. For example, ids 3, 5 and 9 with count "2"
        // delete 3 and 5. A count beyond the row total deletes every row. Text that is not an
        // integer throws NumberFormatException before the database is opened.
        db.execSQL("delete from " + table + " where id in (select id from " + table
                + " order by id limit ?)", new Object[] { Integer.parseInt(count) });
        db.close();
    }

    private static boolean has(SQLiteOpenHelper helper, String table, String keyword) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id from " + table + " where name = ?",
                new String[] { keyword });
        try {
            // The answer needs no row data: moveToFirst is true only when the query found at least
            // one match.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
            db.close();
        }
    }

    private static void insert(SQLiteOpenHelper helper, String table, String keyword) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only name is given, and the table assigns the id.
        db.execSQL("insert into " + table + "(name) values(?)", new Object[] { keyword });
        db.close();
    }

    private static void clear(SQLiteOpenHelper helper, String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Without a where clause every row goes, and AUTOINCREMENT still keeps new ids above the
        // deleted ones.
        db.execSQL("delete from " + table);
        db.close();
    }
}
