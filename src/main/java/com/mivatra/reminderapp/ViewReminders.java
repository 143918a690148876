package com.mivatra.reminderapp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists every pending reminder with its date and time.
 */
public class ViewReminders extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_list);

        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = reminders(new DatabaseClass(this));

        // A row shows every column after ID: the name, then its date and time, or its status.
        while (cursor.moveToNext()) {
            String row = cursor.getString(1);
            for (int i = 2; i < cursor.getColumnCount(); i++) {
                row += "  " + cursor.getString(i);
            }
            rows.add(row);
        }
        cursor.close();

        ListView list = findViewById(R.id.reminder_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    Cursor reminders(DatabaseClass db) {
        return db.ViewReminders();
    }
}
