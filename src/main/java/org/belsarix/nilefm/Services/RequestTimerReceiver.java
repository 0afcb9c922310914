/*
 * Polls the current song every 30 seconds while a token exists. Each broadcast takes a wake lock,
 * tells CurrentlyPlayingSong to fetch, and re-arms a one-shot alarm for this receiver. Without a
 * token it cancels the alarm, and the loop ends.
 */
package org.belsarix.nilefm.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.belsarix.nilefm.Controllers.CurrentlyPlayingSong;
import org.belsarix.nilefm.MyApplication;
import org.belsarix.nilefm.Utils.WakeIntentService;

public class RequestTimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        WakeIntentService.acquireStaticLock(context);

        doAction(context);
    }

    void doAction(Context context) {

        Intent i = new Intent(context, RequestTimerReceiver.class);
        // Reusing request code 1010100 with the same intent returns the same PendingIntent, so
        // each set overwrites the previous alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1010100, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (MyApplication.getToken() != null) {
            CurrentlyPlayingSong.getInstance(context, MyApplication.getToken()).getCurrentSong();
            // poll the current song again in 30 seconds
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30 * 1000L, pi);
        } else {
            // Without a token, the fetch is skipped as well as the next alarm.
            am.cancel(pi);
        }
    }
}
