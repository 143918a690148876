/*
 * Plays the ringtone and brings up the alarm dialog when AlarmReceiver starts this service.
 * AlarmReceiver passes on the reminder name, and AlertDialogAlarm shows it and lets the user
 * snooze or cancel. The service is never bound.
 */
package com.mivatra.reminderapp;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AlarmRingToneService extends Service  {





    MediaPlayer player;
    Notification popup;

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @TargetApi(16)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // The ringtone starts before the dialog opens, and AlertDialogAlarm stops it through
        // AlarmRingtonePlay.stopAudio.
        AlarmRingtonePlay.playAudio(this, R.raw.apple_ring);

        //Retrieve the reminder name
        String rem_name = intent.getStringExtra("remName");

        Intent intent_alert_dialog = new Intent(getApplicationContext(),AlertDialogAlarm.class);
        intent_alert_dialog.putExtra("remName",rem_name);
        // Started from a service, not an activity, so it needs a task of its own.
        intent_alert_dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent_alert_dialog);

        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }
}
