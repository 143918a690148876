package com.mivatra.reminderapp;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the alarm tone in a loop. The player is static so that AlertDialogAlarm can stop the tone
 * that AlarmRingToneService started.
 */
public class AlarmRingtonePlay {

    static MediaPlayer player;

    public static void playAudio(Context context, int resId) {
        // a tone still ringing for another reminder is stopped first, or nothing could stop it
        stopAudio();
        player = MediaPlayer.create(context, resId);
        player.setLooping(true);
        player.start();
    }

    public static void stopAudio() {
        // nothing to stop if no tone is playing
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
