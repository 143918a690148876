/*
 * Collects a reminder's name, date and time, saves it and schedules its alarm. On Set, the row
 * goes to DatabaseClass.insertReminder, and only if that succeeds does setAlarm schedule a
 * one-shot wake-up broadcast to AlarmReceiver carrying the name. The date comes in through
 * onDateSet into the dayCal, monthCal and yearCal fields, and the hour and minute are read from
 * the TimePicker at click time. The static unsetAlarm, which AlertDialogAlarm also calls, finds an
 * alarm by the hash of its name.
 */
package com.mivatra.reminderapp;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SetReminderActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

   TextView dateText,timeText;

    EditText name;
    private TimePicker picTime;
    String format = "";
    String reminder_name;
    String time;
    String date;
    /**
     * These default to today's date, so a reminder set without picking a date falls on the current
     * day; onDateSet replaces all three.
     */
    int dayCal = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    int monthCal = Calendar.getInstance().get(Calendar.MONTH);
    int yearCal = Calendar.getInstance().get(Calendar.YEAR);
    Intent intent;
    TimePicker timePicker;

    /**
     * This holds the application context once onCreate has run, and getAppContext returns null
     * before that.
     */
    private static Context context;

    public static Context getAppContext() {
        return SetReminderActivity.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_reminder);
        SetReminderActivity.context = getApplicationContext();

        timeText = findViewById(R.id.time);
        picTime = findViewById(R.id.timePicker);
        dateText = findViewById(R.id.showDate);
        name= findViewById(R.id.name_of_reminder);
        timePicker= findViewById(R.id.timePicker);



        Button setReminder = findViewById(R.id.set_rem);

        setReminder.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick (View view){
                // The name is the unique key in the database and, through its hashCode, the
                // alarm's request code.
                reminder_name = name.getText().toString();

                System.out.print("reminder_Name" + reminder_name);

                // Date and time are saved as the displayed text; the alarm instant is built from
                // the picker values below.
                date = dateText.getText().toString();

                time = timeText.getText().toString();

                DatabaseClass db = new DatabaseClass(SetReminderActivity.this);


                // The alarm below is scheduled only when this insert succeeds.
                boolean success = db.insertReminder(reminder_name, date, time);

                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // These hold today until a date is picked. The month is 0-based as in Calendar, so
                // March is 2.
                cal.set(Calendar.DAY_OF_MONTH, dayCal);
                cal.set(Calendar.MONTH, monthCal);
                cal.set(Calendar.YEAR, yearCal);
                // getCurrentHour returns 0 to 23 whatever the display mode, so 2 PM sets 14;
                // seconds are zeroed so the alarm fires on the minute.
                cal.set(Calendar.HOUR_OF_DAY,timePicker.getCurrentHour());
                cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                cal.set(Calendar.SECOND, 0);



                if (success) {
                    Toast.makeText(SetReminderActivity.this, "Reminder is saved!!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SetReminderActivity.this, "Error ! Reminder could not be saved", Toast.LENGTH_LONG).show();
                }

                try {
                    if (success) {
                        setAlarm(cal);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        picTime.setOnTimeChangedListener (new TimePicker.OnTimeChangedListener() {

            @Override

            public void onTimeChanged(TimePicker view,int hourOfDay, int minute)
            {

                // Converts the 24-hour value to 12-hour text for display only: 0 gives 12 AM, 12
                // gives 12 PM, 14 gives 2 PM and 9 gives 9 AM.
                if (hourOfDay == 0)
                {

                    hourOfDay += 12;

                    format = "AM";
                }

                else if (hourOfDay == 12)
                {

                    format = "PM";

                }

                else if (hourOfDay > 12)
                {

                    hourOfDay -= 12;

                    format = "PM";

                }

                else
                {

                    format = "AM";

                }

                // Minutes are not zero-padded, so 14:05 shows as "2 : 5 PM".
                timeText.setText(hourOfDay + " : " + minute+" "+format);
            }
        });
    }



    public void datePicker(View view)
    {

        DatePickerFragment dateFragment = new DatePickerFragment();

        dateFragment.show(getSupportFragmentManager(),"");

    }
    private void setDate(final Calendar calendar)
    {

        // MEDIUM style writes an abbreviated month in the device locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        ((TextView)findViewById(R.id.showDate)).setText(dateFormat.format(calendar.getTime()));
    }



    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        // The month is 0-based here; this calendar is used only to format the displayed date.
        final Calendar calendar = new GregorianCalendar(year, month, day);

        yearCal = year;
        monthCal = month;
        dayCal = day;
        System.out.print("DAYMONTHYEAR" + dayCal + "/" + monthCal + "/" + yearCal );
        setDate(calendar);

    }


    /**
     * Reads the reminder_name field, so it must run after the click handler has set it.
     */
    private void setAlarm(Calendar targetCal) throws ParseException {
        //Broadcast delivered to AlarmReceiver when the alarm goes off
        System.out.println("/n********************************targetCal.getTimeInMillis();"+targetCal.getTimeInMillis());
        intent = new Intent(getBaseContext(), AlarmReceiver.class);
        intent.putExtra("remName", reminder_name);
        // The name's hash is the request code, so each reminder has a PendingIntent of its own,
        // and setting it again replaces only its own alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminder_name.hashCode(), intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm fires once; if the chosen time has already passed, AlarmManager delivers the
        // broadcast at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(),pendingIntent);
}
    /**
     * Cancels the named reminder's alarm, including a snooze set from AlertDialogAlarm, also after
     * the process has restarted.
     */
    public static void unsetAlarm(Context context, String name) {
        // The Intent has no remName extra, but PendingIntent matching ignores extras, so the
        // receiver and the name's hash are enough to find it; FLAG_NO_CREATE returns null instead
        // of making a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, name.hashCode(),
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // nothing to cancel if no alarm is set for this reminder
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

    }
}
