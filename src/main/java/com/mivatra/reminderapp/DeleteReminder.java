/*
 * Removes a past reminder by name: onCreate binds the name field, and deleteReminder, run by the
 * delete button, passes the field's text to DatabaseClass and confirms with a toast.
 */
package com.mivatra.reminderapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Removes the past reminder with the name typed in.
 */
public class DeleteReminder extends AppCompatActivity {

    EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_reminder);

        name = findViewById(R.id.name_of_reminder);
    }

    public void deleteReminder(View view) {
        DatabaseClass db = new DatabaseClass(this);
        // The name goes to the database exactly as typed, with no trimming.
        db.deleteReminder(name.getText().toString());
        Toast.makeText(this, "Reminder is deleted", Toast.LENGTH_LONG).show();
    }
}
