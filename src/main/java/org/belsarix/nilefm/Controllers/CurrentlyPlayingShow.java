package org.belsarix.nilefm.Controllers;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.belsarix.nilefm.Interfaces.NetworkResponse;
import org.belsarix.nilefm.Models.CurrentShow;

/**
 * Fetches the show on air and keeps it in the default SharedPreferences, where AppUtils reads
 * when it ends. A null body, an empty list, a failure or an exception keeps what was there.
 */
public class CurrentlyPlayingShow implements NetworkResponse<ArrayList<CurrentShow>> {
    public static final String KEY_SHOW_TITLE = "current_show_title";
    public static final String KEY_SHOW_END = "current_show_end";

    private static CurrentlyPlayingShow instance;
    private Context context;

    public static synchronized CurrentlyPlayingShow getInstance(Context context, String token) {
        if (instance == null) {
            instance = new CurrentlyPlayingShow();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void getCurrentShow() {
        APIController.getCurrentShow(this);
    }

    @Override
    public void success(ArrayList<CurrentShow> shows) {
        if (shows != null && !shows.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(KEY_SHOW_TITLE, shows.get(0).getTitle())
                    .putString(KEY_SHOW_END, shows.get(0).getEnd_time())
                    .apply();
        }
    }

    @Override
    public void failure(Throwable t) {
    }

    @Override
    public void exception(Exception e) {
    }
}
