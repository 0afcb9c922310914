package org.belsarix.nilefm.Utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the static partial wake lock that the receivers take before a fetch. Each hold ends by
 * itself after LOCK_TIMEOUT, so it is never kept for ever.
 */
public class WakeIntentService {
    private static final long LOCK_TIMEOUT = 30 * 1000L;
    private static PowerManager.WakeLock lockStatic;

    public static synchronized void acquireStaticLock(Context context) {
        if (lockStatic == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lockStatic = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "nilefm:poll");
        }
        lockStatic.acquire(LOCK_TIMEOUT);
    }
}
