/*
 * Robolectric tests that drive the reminder app through its home screen and its alarms, as a user
 * and Android would, then check the database, scheduled alarms, toasts and the shared tone player.
 * The helpers chain together: open presses a home button and builds the screen it started,
 * setReminder fills in the set screen through its date dialog and time picker, and ring fires the
 * next alarm and follows the recorded intents to the alert. rows reads raw cursors and shown reads
 * list adapters, so a test can compare what is stored with what a screen displays. setUpHost runs
 * before every test.
 */
package com.mivatra.reminderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Each job run from the app's start, MainActivity, as a user and Android drive it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real AlarmManager, so tests can list, peek at and fire the alarms the app
     * scheduled instead of waiting for them.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Built by the shadow; the app can see it only after setUpHost adds it to the SensorManager.
     */
    private final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);

    /**
     * Runs before each test, so every test gets a player that accepts the raw tone and a device
     * with a proximity sensor.
     */
    @Before
    public void setUpHost() {
        // The host's part: Robolectric's player knows nothing of the raw tone until told, and
        // the device has a proximity sensor.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(sensors).addSensor(proximity);
    }

    private MainActivity home() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses a home screen button and opens the screen that it starts. */
    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        MainActivity main = home();
        // Robolectric launches nothing on the click; the intent is only recorded on the shadow and
        // read on the next line.
        main.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees the next
        // launch.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so any extras in it reach the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Sets a reminder through the set screen, as a user does. */
    private SetReminderActivity setReminder(String name, int year, int month, int day, int hour, int minute) {
        SetReminderActivity screen = open(R.id.set_rem, SetReminderActivity.class);
        ((EditText) screen.findViewById(R.id.name_of_reminder)).setText(name);
        // The date dialog is shown through DatePickerFragment, so the looper must idle before the
        // dialog exists.
        screen.findViewById(R.id.datePicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on today; updateDate moves it to the wanted date. The month is
        // zero-based, as Calendar.MARCH is 2.
        dialog.updateDate(year, month, day);
        // The positive button hands the date to the set screen's onDateSet, the listener
        // DatePickerFragment registered.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePicker picker = screen.findViewById(R.id.timePicker);
        // Setting the picker fires its change listener, which writes the time text that
        // timeTextShowsTwelveHourClock checks.
        picker.setHour(hour);
        picker.setMinute(minute);
        // This set_rem is the set screen's own save button; the home button that opened it has the
        // same id.
        screen.findViewById(R.id.set_rem).performClick();
        return screen;
    }

    /** Fires the next alarm and follows it through AlarmReceiver and the service to the alert. */
    private AlertDialogAlarm ring() {
        // Fires the next alarm at once; its broadcast reaches AlarmReceiver only after the looper
        // idles.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver's work shows only as a recorded service intent; Robolectric does not run
        // the service, so the next line builds it from that intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmRingToneService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(AlarmRingToneService.class, service).create().startCommand(0, 1);
        // The alert activity the service starts is recorded on the application's shadow and read
        // the same way.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogAlarm.class.getName(), alert.getComponent().getClassName());
        return Robolectric.buildActivity(AlertDialogAlarm.class, alert).setup().get();
    }

    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 is skipped. Pending reminders have name, date and time, past ones only name
            // and status, hence the optional third part: "Dentist|Mar 14, 2027|3 : 45 PM" against
            // "Dentist|Completed".
            rows.add(cursor.getString(1) + "|" + cursor.getString(2)
                    + (cursor.getColumnCount() > 3 ? "|" + cursor.getString(3) : ""));
        }
        cursor.close();
        return rows;
    }

    private static List<String> shown(ViewReminders screen) {
        // Reads the items through the adapter, so the test checks the text ViewReminders built,
        // not the stored columns.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.reminder_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }

    @Test
    public void homeScreenButtonsOpenTheirScreens() {
        // open asserts each target class itself, so this test needs no asserts of its own.
        open(R.id.set_rem, SetReminderActivity.class);
        open(R.id.view_rem, ViewReminders.class);
        open(R.id.past_rem, PastReminders.class);
        open(R.id.del_rem, DeleteReminder.class);
    }

    @Test
    public void setReminderStoresItAndSetsItsAlarm() {
        SetReminderActivity screen = setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);

        assertEquals("Mar 14, 2027", ((TextView) screen.findViewById(R.id.showDate)).getText().toString());
        assertEquals("Reminder is saved!!", ShadowToast.getTextOfLatestToast());
        // The row holds the formatted date and time text, and 15:45 is stored as "3 : 45 PM".
        assertEquals(List.of("Dentist|Mar 14, 2027|3 : 45 PM"), rows(new DatabaseClass(app).ViewReminders()));

        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Dividing by 1000 drops milliseconds, so the trigger has to match to the second.
        assertEquals(new GregorianCalendar(2027, Calendar.MARCH, 14, 15, 45).getTimeInMillis() / 1000,
                alarm.triggerAtTime / 1000);
        // The alarm's saved intent carries the reminder's name under remName, which the alert
        // later shows.
        assertEquals("Dentist", shadowOf(alarm.operation).getSavedIntent().getStringExtra("remName"));

        // A second reminder with no date picked rings today, beside the first.
        SetReminderActivity undated = open(R.id.set_rem, SetReminderActivity.class);
        ((EditText) undated.findViewById(R.id.name_of_reminder)).setText("Gym");
        undated.findViewById(R.id.set_rem).performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // No time was set either, so the picker keeps its starting value; the 24-hour bound holds
        // whether that time falls before or after now.
        assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis()) < 24 * 3600 * 1000);
    }

    @Test
    public void aNameAlreadyStoredIsRefused() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        setReminder("Dentist", 2027, Calendar.APRIL, 1, 9, 0);

        // The second save with the same name is refused and the first row is left as it was.
        assertEquals("Error ! Reminder could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Dentist|Mar 14, 2027|3 : 45 PM"), rows(new DatabaseClass(app).ViewReminders()));
    }

    @Test
    public void timeTextShowsTwelveHourClock() {
        SetReminderActivity screen = open(R.id.set_rem, SetReminderActivity.class);
        TimePicker picker = screen.findViewById(R.id.timePicker);
        TextView time = screen.findViewById(R.id.time);
        picker.setMinute(5);
        picker.setHour(0);
        // Minute 5 is set first so every hour change shows it; hour 0 reads 12 AM, hour 12 reads
        // 12 PM, and minutes are not zero-padded.
        assertEquals("12 : 5 AM", time.getText().toString());
        picker.setHour(9);
        assertEquals("9 : 5 AM", time.getText().toString());
        picker.setHour(12);
        assertEquals("12 : 5 PM", time.getText().toString());
    }

    @Test
    public void alarmPlaysTheToneAndShowsTheName() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        // One minute after Dentist, so the first ring is Dentist's and the second is Gym's.
        setReminder("Gym", 2027, Calendar.MARCH, 14, 15, 46);
        AlertDialogAlarm alert = ring();

        assertTrue(AlarmRingtonePlay.player.isPlaying());
        assertEquals("Dentist", ((TextView) alert.findViewById(R.id.alarmName)).getText().toString());

        // The next reminder's tone takes over from the first one's.
        MediaPlayer first = AlarmRingtonePlay.player;
        ring();
        // END is the shadow's state after release, so the old player was stopped and released
        // before the new tone started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void snoozeStopsTheToneAndSetsTheAlarm30SecondsOn() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        AlertDialogAlarm alert = ring();
        // now is taken before the click and the upper bound after it, so the two bracket the
        // 30-second delay.
        long now = System.currentTimeMillis();
        alert.findViewById(R.id.snooze).performClick();

        assertNull(AlarmRingtonePlay.player);
        assertTrue(alert.isFinishing());
        assertEquals("Alarm Snoozed for 30 seconds", ShadowToast.getTextOfLatestToast());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= now + 30000 && alarm.triggerAtTime <= System.currentTimeMillis() + 30000);
        assertEquals("Dentist", alert.intent.getStringExtra("remName"));
        // The alarm is set again with the alert's own PendingIntent, so it still carries remName.
        assertEquals(alert.pendingIntent, alarm.operation);
    }

    @Test
    public void coveringTheProximitySensorSnoozes() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        AlertDialogAlarm alert = ring();

        // This sensor reads its maximum range, 5, when nothing is near.
        shadowOf(proximity).setMaximumRange(5);
        // 5 equals the maximum range, meaning nothing is near, so the tone keeps playing.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximity, new float[] {5}).build());
        assertFalse(alert.isFinishing());
        assertTrue(AlarmRingtonePlay.player.isPlaying());

        // 0, below the maximum range, counts as covered and snoozes just as the button does.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
        assertTrue(alert.isFinishing());
        assertNull(AlarmRingtonePlay.player);
        assertEquals("Dentist", alert.intent.getStringExtra("remName"));
    }

    @Test
    public void cancelAfterSnoozeRecordsCompletedAndUnsetsTheAlarm() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        setReminder("Gym", 2027, Calendar.APRIL, 1, 9, 0);
        ring().findViewById(R.id.snooze).performClick();
        // The snoozed alarm is now 30 seconds away, earlier than either 2027 alarm, so this second
        // ring is Dentist's again.
        AlertDialogAlarm alert = ring();
        alert.findViewById(R.id.cancel).performClick();

        DatabaseClass db = new DatabaseClass(app);
        // Cancel records Dentist as Completed in past reminders and takes it off the pending list.
        assertEquals(List.of("Dentist|Completed"), rows(db.PastReminders()));
        assertEquals(List.of("Gym|Apr 1, 2027|9 : 0 AM"), rows(db.ViewReminders()));
        // Only Gym's alarm is left; Dentist's was removed.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("Gym", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("remName"));
        assertNull(AlarmRingtonePlay.player);
        assertTrue(alert.isFinishing());
    }

    @Test
    public void viewRemindersListsEveryPendingReminder() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        setReminder("Gym", 2027, Calendar.APRIL, 1, 9, 0);

        // On screen the columns are joined by two spaces, not rows()'s "|", and appear in the
        // order they were set.
        assertEquals(List.of("Dentist  Mar 14, 2027  3 : 45 PM", "Gym  Apr 1, 2027  9 : 0 AM"),
                shown(open(R.id.view_rem, ViewReminders.class)));
    }

    @Test
    public void pastRemindersListsACancelledReminderAsCompleted() {
        setReminder("Dentist", 2027, Calendar.MARCH, 14, 15, 45);
        // Cancelling straight from the first ring, with no snooze, is enough to record Completed.
        ring().findViewById(R.id.cancel).performClick();

        assertEquals(List.of("Dentist  Completed"), shown(open(R.id.past_rem, PastReminders.class)));
    }

    @Test
    public void deleteReminderRemovesTheNamedPastReminder() {
        DatabaseClass db = new DatabaseClass(app);
        // Added straight to past reminders, so no set screen or alarm is involved.
        db.insertPastReminder("Dentist", "Completed");
        db.insertPastReminder("Gym", "Completed");
        DeleteReminder screen = open(R.id.del_rem, DeleteReminder.class);
        ((EditText) screen.findViewById(R.id.name_of_reminder)).setText("Dentist");
        // The delete screen's button has the same del_rem id as the home button that opened it.
        screen.findViewById(R.id.del_rem).performClick();

        assertEquals("Reminder is deleted", ShadowToast.getTextOfLatestToast());
        // Only the named row goes; Gym stays.
        assertEquals(List.of("Gym|Completed"), rows(db.PastReminders()));
    }
}
