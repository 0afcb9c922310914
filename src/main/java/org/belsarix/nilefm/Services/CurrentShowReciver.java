/*
 * Self-rescheduling alarm receiver that refreshes the current show. On each broadcast it takes a
 * wake lock, asks CurrentlyPlayingShow to fetch the current show, and sets a one-shot alarm that
 * sends this same broadcast again. Once there is no token, it cancels the alarm.
 */
package org.belsarix.nilefm.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.belsarix.nilefm.Controllers.CurrentlyPlayingShow;
import org.belsarix.nilefm.MyApplication;
import org.belsarix.nilefm.Utils.AppUtils;
import org.belsarix.nilefm.Utils.WakeIntentService;

public class CurrentShowReciver extends BroadcastReceiver {

    Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {

        WakeIntentService.acquireStaticLock(context);
        this.intent = intent;
        doAction(context);
    }

    void doAction(Context context) {
        Intent i = new Intent(context, CurrentShowReciver.class);
        // The fixed request code and target class yield the same PendingIntent on every call, so
        // set replaces the pending alarm instead of stacking another, and cancel can find it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 101010, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeToNextShow = AppUtils.getNextShowTime(context);
        // A negative result from getNextShowTime is replaced by 30, which is then added to
        // elapsedRealtime as milliseconds.
        if (timeToNextShow < 0) {
            timeToNextShow = 30;
        }

        if (MyApplication.getToken() != null) {
            CurrentlyPlayingShow.getInstance(context, MyApplication.getToken()).getCurrentShow();
            // ELAPSED_REALTIME does not wake the device, so a sleeping device handles the alarm
            // only at its next wake.
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + timeToNextShow, pi);
        } else {
            am.cancel(pi);
        }
    }
}
