package org.belsarix.nilefm.Controllers;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.belsarix.nilefm.Interfaces.NetworkResponse;
import org.belsarix.nilefm.Models.CurrentSong;

/**
 * Fetches the song on air and hands it on in a broadcast that carries the CurrentSong. A null
 * body, an empty list, a failure or an exception sends nothing: the next poll tries again.
 */
public class CurrentlyPlayingSong implements NetworkResponse<ArrayList<CurrentSong>> {
    public static final String ACTION_CURRENT_SONG = "org.belsarix.nilefm.CURRENT_SONG";
    public static final String EXTRA_CURRENT_SONG = "current_song";

    private static CurrentlyPlayingSong instance;
    private Context context;

    public static synchronized CurrentlyPlayingSong getInstance(Context context, String token) {
        if (instance == null) {
            instance = new CurrentlyPlayingSong();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void getCurrentSong() {
        APIController.getCurrentSong(this);
    }

    @Override
    public void success(ArrayList<CurrentSong> songs) {
        if (songs != null && !songs.isEmpty()) {
            context.sendBroadcast(new Intent(ACTION_CURRENT_SONG).putExtra(EXTRA_CURRENT_SONG, songs.get(0)));
        }
    }

    @Override
    public void failure(Throwable t) {
    }

    @Override
    public void exception(Exception e) {
    }
}
