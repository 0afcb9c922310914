package org.belsarix.nilefm.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.belsarix.nilefm.Controllers.CurrentlyPlayingShow;

public class AppUtils {

    /**
     * Milliseconds from now until the kept show on air ends: negative when none is kept or it has
     * ended.
     */
    public static long getNextShowTime(Context context) {
        String end = PreferenceManager.getDefaultSharedPreferences(context).getString(CurrentlyPlayingShow.KEY_SHOW_END, null);
        if (end == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(end).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return -1;
        }
    }
}
