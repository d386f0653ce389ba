/*
 * Wraps the app's SQLite file of saved bills, kept in table tbl_wapda. The tables are not built
 * with SQL: createDataBase copies a prebuilt file from the app's assets to the database path when
 * no database can be opened there, which is why the helper's onCreate and onUpgrade are empty.
 * Callers call open() to get a writable handle in db, run the query and change methods, then call
 * close(). Those methods use db directly, so they throw NullPointerException if open() was never
 * called. addbill and updatebill report their outcome in a Toast, not to the caller.
 */
package com.quarotra.wapdabill.checking.DataBaseManager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.quarotra.wapdabill.checking.DataModels.WapdaBill_Model;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    public static final String DATABASE_NAME = "wapda_db";
    final Context context;

    /**
     * onUpgrade is empty, so raising this number changes no tables.
     */
    static final int DATABASE_VERSION = 1;
    DatabaseHelper DBHelper;
    /**
     * Null until open(); each query and change method goes through it.
     */
    SQLiteDatabase db;


    public DBManager(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }


    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


    public DBManager open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper closes db as well, but the field keeps the closed handle until the
        // next open().
        DBHelper.close();
    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            // database is already in place, nothing to copy from assets
        } else {

            // Creates an empty database file, and its folder, at the database path so the copy
            // below has a place to write; the copy then overwrites it.
            DBHelper.getReadableDatabase();
            try {
                copyDataBase();// copy the database to our created database.
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, so callers never see the declared
                // IOException from this path.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
            // A read-only open only tests whether a readable SQLite file exists; failure means the
            // asset still has to be copied.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    public long copyDataBase() throws IOException {

        String path_outputFileName = context.getDatabasePath(DATABASE_NAME)
                .getPath();

        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(path_outputFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies up to 1024 bytes per pass until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
return length;
    }

public List<WapdaBill_Model> getalldata() {

    List<WapdaBill_Model> list = new ArrayList<>();
    String selectQuery = "SELECT * FROM tbl_wapda ";
    // Needs open() first; rows come back in the table's stored order.
    Cursor cursor = db.rawQuery(selectQuery, null);

    if (cursor.moveToFirst()) {
        do {
            WapdaBill_Model mWapdaModel = new WapdaBill_Model();
            // Columns are read by position, so this relies on tbl_wapda holding id, nickname,
            // company, bill number and url in that order; an empty table gives an empty list.
            mWapdaModel.setWapda_id(cursor.getInt(0));
            mWapdaModel.setWapda_nickname(cursor.getString(1));
            mWapdaModel.setWapda_company(cursor.getString(2));
            mWapdaModel.setWapda_billno(cursor.getString(3));
            mWapdaModel.setWapda_url(cursor.getString(4));


            list.add(mWapdaModel);
        } while (cursor.moveToNext());
    }
    cursor.close();
    return list;
}

    public boolean check_exist_(String str_billnumber) {
        String getExistData = "SELECT * FROM  tbl_wapda  WHERE   wapda_billno" + " = ?";
        // Returns true if any row has this bill number, whatever its id.
        Cursor cursor = db.rawQuery(getExistData, new String[]{String.valueOf(str_billnumber)});
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public void deletebill(String wapda_billno, int id) {
        // The row must match both values, so it is deleted only when the bill number given is the
        // one currently stored for that id.
        db.execSQL("delete from tbl_wapda where  wapda_billno=? and wapda_id =?",
                new Object[]{wapda_billno, String.valueOf(id)});
    }

    public void addbill(String edt_nickname, String billcompanyposition, String str_billnumber, String billurl) {

        String msg;
        try {
            String query = "INSERT INTO tbl_wapda(wapda_nickname,wapda_company,wapda_billno,wapda_url) " +
                    "VALUES(?,?,?,?)";

            // wapda_id is not supplied, so the table assigns it, and the new id is not returned.
            db.execSQL(query, new Object[]{edt_nickname, billcompanyposition, str_billnumber, billurl});
            msg = "New Bill added";
        } catch (SQLException e) {
            // A failure is shown as the exception message and not rethrown, so callers can't tell
            // success from failure.
            msg = e.getMessage();
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Nickname, company, bill number and the company's url change.
     */
    public void updatebill(String edt_nickname, String billcompanyposition, String str_billnumber, String billurl, int wapda_id) {
        String msg;
        try {
            String query = "Update tbl_wapda set " +
                    " wapda_nickname =?,wapda_company=?," +
                    "wapda_billno=?,wapda_url=? where wapda_id=?";

            // The row is chosen by wapda_id alone, which lets the bill number change; an id with
            // no row updates nothing and still shows "Updated".
            db.execSQL(query, new Object[]{edt_nickname, billcompanyposition, str_billnumber, billurl, String.valueOf(wapda_id)});
            msg = "Updated";
        } catch (SQLException e) {
            msg = e.getMessage();
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
