/*
 * Keeps reminders in a SQLite database with two tables. SetReminder holds pending reminders, each
 * a unique name with date and time text. PastReminderStatus holds name and status pairs for
 * finished ones. The helper creates both tables on first open, and every delete and insert matches
 * a reminder by its rem_name value. The version is 1 and onUpgrade does nothing.
 */
package com.mivatra.reminderapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DatabaseClass extends SQLiteOpenHelper {

    private  static  final  String DATABASE_NAME = "ReminderApp";
    private  static  final int DATABASE_VERSION = 1;

    private static final String TABLE_Name = "SetReminder";
    /**
     * This context is used only to show the duplicate-name toast in insertReminder.
     */
    Context mcontext;

    //ROW ID
    private static final String KEY_ID = "id";

    private static final String KEY_NAME="rem_name";
    /**
     * This holds the same column name as KEY_NAME and is exposed for use outside the class.
     */
    public static final String TABLE_COLUMN_ONE= "rem_name";

    private static final String TABLE_Past = "PastReminderStatus";

    public DatabaseClass(Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
        mcontext=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The name_unique constraint makes the database reject a second reminder with the same
        // rem_name.
        final String createTable = "CREATE TABLE IF NOT EXISTS "+ TABLE_Name
                + "("+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ KEY_NAME+ " text,"+"date_rem"+" text,"+"time"+" text, "
                + "CONSTRAINT name_unique UNIQUE(rem_name)"+ ")";


        sqLiteDatabase.execSQL(createTable);

        // Here rem_name has no declared type and no unique constraint, so the same name can be
        // recorded any number of times.
        final String createTablePast = "CREATE TABLE IF NOT EXISTS "+ TABLE_Past
                +"("+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ KEY_NAME+ " , " + "status"+" text"+ ")";


        sqLiteDatabase.execSQL(createTablePast);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Removes every pending row with this name from SetReminder; deleteReminder below does the
     * same for the history table.
     */
    public void delete(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Name, KEY_NAME+ " = ?", new String[] { name });
        db.close();
    }
    public void deleteReminder(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Past, KEY_NAME+ " = ?", new String[] { name });
        db.close();
    }




    /**
     * Returns true when the database accepts the row, which it refuses if the name is already
     * taken.
     */
    public boolean insertReminder (String rem_name, String date, String time){
        //GET YOUR SQLITE INSTANCE
        SQLiteDatabase db_insert = this.getWritableDatabase();

        //CREATE YOUR VALUE
        ContentValues values = new ContentValues();
        long success = 0;


        values.put(KEY_NAME,rem_name);
        values.put("date_rem", date);
        values.put("time",time);

        try {
            success = db_insert.insert(TABLE_Name, null, values);
        }
        catch (SQLiteConstraintException e)
        {
            Log.e("Error", e.getMessage());
            Toast.makeText(mcontext, "Alarm name already exists,Please enter another alarm", Toast.LENGTH_LONG).show();

        }

        // insert returns the new row ID, or -1 when it rejects the row.
        if(success == -1)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    public boolean insertPastReminder (String rem_name, String status){
        //GET YOUR SQLITE INSTANCE
        SQLiteDatabase db = this.getWritableDatabase();

        //CREATE YOUR VALUE
        ContentValues values = new ContentValues();

        values.put(KEY_NAME,rem_name);
        values.put("status", status);
        // History rows accumulate here; AlertDialogAlarm.Cancel records "Completed" for each
        // reminder it finishes.
        long success = db.insert(TABLE_Past, null, values);
        if(success == -1)
        {
            return false;
        }
        else
        {
            return true;
        }

    }

    /**
     * Cursor columns follow table order: ID, rem_name, date_rem, time. The database stays open
     * because the cursor reads from it, and the caller must close the cursor.
     */
    public Cursor ViewReminders() {

        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_Name, null);
    }

    /**
     * Columns are ID, rem_name, status, in that order, and the caller closes the cursor.
     */
    public Cursor PastReminders() {

        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_Past, null);
    }
}
