/*
 * Home screen with four buttons, each opening one screen: set a reminder, view current reminders,
 * view past reminders or delete a reminder. Each click handler starts its screen with an explicit
 * Intent and leaves this activity on the back stack, so Back returns here.
 */
package com.mivatra.reminderapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {


   Button setReminder,viewReminder,pastReminder, deleteReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locking to portrait stops device rotation from switching the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The IDs must exist in activity_main, or findViewById returns null and the
        // setOnClickListener call throws.
        setReminder = findViewById(R.id.set_rem);

        setReminder.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent set_Rem_Intent = new Intent(MainActivity.this, SetReminderActivity.class);
                startActivity(set_Rem_Intent);


            }
        });


        viewReminder = findViewById(R.id.view_rem);

        viewReminder.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent viewIntent = new Intent(MainActivity.this, ViewReminders.class);
                startActivity(viewIntent);

            }
        });


        pastReminder = findViewById(R.id.past_rem);

        pastReminder.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent pastIntent = new Intent(MainActivity.this, PastReminders.class);
                startActivity(pastIntent);

            }
        });

        // This opens the DeleteReminder screen; it does not call DatabaseClass.deleteReminder
        // itself.
        deleteReminder = findViewById(R.id.del_rem);

        deleteReminder.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent deleteIntent = new Intent(MainActivity.this, DeleteReminder.class);
                startActivity(deleteIntent);

            }
        });


    }

}
