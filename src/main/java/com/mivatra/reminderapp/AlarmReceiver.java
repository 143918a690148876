package com.mivatra.reminderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {


        // The name is passed on as is; it is null when the broadcast has no "remName" extra.
        String remName = intent.getStringExtra("remName");

        //start the ringtone service, passing on the reminder name.
        Intent service_intent = new Intent(context,AlarmRingToneService.class);
        service_intent.putExtra("remName", remName);

        context.startService(service_intent);



    }

}
