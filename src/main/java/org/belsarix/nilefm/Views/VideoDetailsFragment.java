/*
 * Asks APIController.getVideoAlbumDetails for an album's videos, using its own "VIDEO_ID" and
 * "VIDEO_TITLE" argument keys. Unlike the other details fragments, it leaves the title from the
 * arguments in place.
 */
package org.belsarix.nilefm.Views;

import android.text.TextUtils;

import java.util.ArrayList;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Models.VideoItem;

/**
 * Lists the titles of the album's videos, one a line.
 */
public class VideoDetailsFragment extends DetailsFragment<VideoItem> {

    public VideoDetailsFragment() {
        super("VIDEO_ID", "VIDEO_TITLE");
    }

    @Override
    void fetch(String id) {
        APIController.getVideoAlbumDetails(id, this);
    }

    @Override
    void show(ArrayList<VideoItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (VideoItem item : items) {
            titles.add(item.getTitle());
        }
        body.setText(TextUtils.join("\n", titles));
    }
}
