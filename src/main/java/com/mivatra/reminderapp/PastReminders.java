package com.mivatra.reminderapp;

import android.database.Cursor;

/**
 * Lists every past reminder with its status.
 */
public class PastReminders extends ViewReminders {

    @Override
    Cursor reminders(DatabaseClass db) {
        return db.PastReminders();
    }
}
