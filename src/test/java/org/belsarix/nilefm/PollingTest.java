/*
 * Checks the two alarm-driven polls that MyApplication.onCreate starts. The song receiver sets its
 * next alarm 30 seconds ahead, and its fetch ends in a broadcast carrying a CurrentSong. The show
 * receiver keeps the show on air in preferences and sets its next alarm for when that show ends.
 * sent() and alarm() read Robolectric's records of broadcasts and scheduled alarms, and
 * TestSupport.await waits for the asynchronous fetches to land. The last test clears
 * MyApplication's token by reflection and checks that neither receiver then leaves an alarm
 * pending.
 */
package org.belsarix.nilefm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.belsarix.nilefm.Controllers.CurrentlyPlayingShow;
import org.belsarix.nilefm.Controllers.CurrentlyPlayingSong;
import org.belsarix.nilefm.Models.CurrentSong;
import org.belsarix.nilefm.Services.CurrentShowReciver;
import org.belsarix.nilefm.Services.RequestTimerReceiver;
import org.belsarix.nilefm.Utils.AppUtils;
import org.belsarix.nilefm.stubs.FeedServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The two polling chains, as the app's start begins them.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

    @BeforeClass
    public static void startServer() throws IOException {
        FeedServer.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The first broadcast sent to that receiver class, or with that action; null when none was.
     */
    private Intent sent(String receiverOrAction) {
        // Broadcasts are searched in the order they were sent, so the first match wins once a
        // chain has fired more than once.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (receiverOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && intent.getComponent().getClassName().equals(receiverOrAction)) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The pending alarm of that receiver, or null.
     */
    private ScheduledAlarm alarm(Class<?> receiver) {
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        for (ScheduledAlarm alarm : alarms) {
            // Matches on the class named by each alarm's PendingIntent, which tells the two
            // receivers' alarms apart.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void songOnAirIsBroadcastAndPolledEvery30Seconds() throws Exception {
        assertNotNull(sent(RequestTimerReceiver.class.getName()));
        TestSupport.await(() -> alarm(RequestTimerReceiver.class) != null);
        // The alarm is set 30000 ms ahead on the elapsed-realtime clock, matching a 30-second
        // poll.
        assertEquals(SystemClock.elapsedRealtime() + 30000, alarm(RequestTimerReceiver.class).triggerAtTime);

        TestSupport.await(() -> sent(CurrentlyPlayingSong.ACTION_CURRENT_SONG) != null);
        CurrentSong song = sent(CurrentlyPlayingSong.ACTION_CURRENT_SONG).getParcelableExtra(CurrentlyPlayingSong.EXTRA_CURRENT_SONG);
        assertEquals("Now playing: " + song.getTitle(), song.getTweet());
        assertNotNull(song.getStarted());
    }

    @Test
    public void showOnAirIsKeptAndTheNextAlarmIsAtItsEnd() throws Exception {
        assertNotNull(sent(CurrentShowReciver.class.getName()));
        // The start's broadcast finds no kept show: the alarm falls back to 30 ms.
        TestSupport.await(() -> alarm(CurrentShowReciver.class) != null);
        assertEquals(SystemClock.elapsedRealtime() + 30, alarm(CurrentShowReciver.class).triggerAtTime);
        // Waits until the show fetch has stored an end time that still lies ahead, which makes
        // getNextShowTime positive.
        TestSupport.await(() -> AppUtils.getNextShowTime(app) > 0);

        // The alarm's own broadcast then waits until the kept show ends.
        new CurrentShowReciver().onReceive(app, new Intent(app, CurrentShowReciver.class));
        // Recomputes the wait from the stored end time, in the same way AppUtils.getNextShowTime
        // does.
        String end = PreferenceManager.getDefaultSharedPreferences(app).getString(CurrentlyPlayingShow.KEY_SHOW_END, null);
        long untilEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(end).getTime() - System.currentTimeMillis();
        long delay = alarm(CurrentShowReciver.class).triggerAtTime - SystemClock.elapsedRealtime();
        // The 5000 ms margin covers the time between the receiver reading the clock and this
        // check. For example, an end two hours away gives about 7200000 ms for both delay and
        // untilEnd.
        assertTrue(delay > 0 && Math.abs(delay - untilEnd) < 5000);
    }

    @Test
    public void withoutATokenBothAlarmsAreCancelled() throws Exception {
        // Both alarms must exist first, so that the null checks below show a cancel rather than an
        // alarm that was never set.
        TestSupport.await(() -> alarm(RequestTimerReceiver.class) != null && alarm(CurrentShowReciver.class) != null);
        Field token = MyApplication.class.getDeclaredField("token");
        token.setAccessible(true);
        // Setting the static field on a null instance clears the token for every later read of
        // MyApplication.getToken in this process.
        token.set(null, null);

        // A plain Intent is enough here, because with no token each receiver cancels its alarm
        // instead of fetching.
        new RequestTimerReceiver().onReceive(app, new Intent());
        new CurrentShowReciver().onReceive(app, new Intent());
        assertNull(alarm(RequestTimerReceiver.class));
        assertNull(alarm(CurrentShowReciver.class));
    }
}
