package com.mivatra.reminderapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Full-screen alarm alert. Covering the proximity sensor or pressing snooze silences it and
 * re-arms AlarmReceiver, and Cancel records the reminder as completed.
 */
public class AlertDialogAlarm extends Activity implements SensorEventListener{

    TextView alarmName;
    Intent intent;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    SensorManager mgr;
    Sensor sensor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert_dialog_alarm);

        mgr=(SensorManager) getSystemService(SENSOR_SERVICE);
        sensor=mgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        alarmName = findViewById(R.id.alarmName);

        Intent intent = getIntent();

        alarmName.setText(intent.getStringExtra("remName"));

        //to not close dialogue when outside touch event is fired.
        setFinishOnTouchOutside(false);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The sensor is listened to only while this screen is in the foreground, and onPause
        // removes the listener.
        mgr.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mgr.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType()==Sensor.TYPE_PROXIMITY) {
            // Proximity values are in centimetres; a reading below the sensor's maximum range is
            // taken as the sensor being covered.
            if (event.values[0]<event.sensor.getMaximumRange()) {
                snooze(null);
                Toast.makeText(this, "Alarm Snoozed for 30 seconds", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * View may be null when called from the sensor. Stops the tone and closes the screen, then
     * schedules AlarmReceiver again.
     */
    public void snooze(View v) {

        SetReminderActivity.unsetAlarm(this, getIntent().getStringExtra("remName"));
        AlarmRingtonePlay.stopAudio();
        finish();


        Toast.makeText(this, "Alarm Snoozed for 30 seconds", Toast.LENGTH_LONG).show();


        intent = new Intent(getApplicationContext(),AlarmReceiver.class);
        intent.putExtra("remName", getIntent().getStringExtra("remName"));

        // The name's hash and the same receiver match this reminder's PendingIntent from
        // SetReminderActivity, so this updates it and replaces its extras, keeping its remName.
        pendingIntent = PendingIntent.getBroadcast(this,getIntent().getStringExtra("remName").hashCode(),intent,PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();

        // The first trigger is 30 seconds on, then it repeats about every 5*60*1000 = 300000
        // ms; inexact repeating lets the system shift deliveries.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 30*1000, 5*60*1000, pendingIntent);


    }

    /**
     * The reminder is copied to the past table as "Completed" before it is deleted from the active
     * table, both keyed by the name from the launching intent.
     */
    public void Cancel(View v) {
        SetReminderActivity.unsetAlarm(this, getIntent().getStringExtra("remName"));
        DatabaseClass db = new DatabaseClass(this);
        Intent intent = getIntent();

        System.out.println("Inside cancel rem_name+++++++="+intent.getStringExtra("remName"));
        db.insertPastReminder(intent.getStringExtra("remName"),"Completed");
        db.delete(intent.getStringExtra("remName"));
        AlarmRingtonePlay.stopAudio();
        finish();

    }
}
