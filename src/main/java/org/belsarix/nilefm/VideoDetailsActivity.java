/*
 * Hosts a VideoDetailsFragment for a video album. Its id and title extras are read under keys from
 * string resources, not under the base class's plain "id" and "title".
 */
package org.belsarix.nilefm;

import org.belsarix.nilefm.Views.DetailsFragment;
import org.belsarix.nilefm.Views.VideoDetailsFragment;

public class VideoDetailsActivity extends DetailsActivity {

    @Override
    DetailsFragment<?> newFragment() {
        return new VideoDetailsFragment();
    }

    @Override
    String idExtra() {
        return getString(R.string.video_album_extra_id);
    }

    @Override
    String titleExtra() {
        return getString(R.string.video_album_extra_title);
    }
}
