/*
 * Opens the news details screen; the base class reads the plain "id" and "title" extras and hosts
 * a NewsDetailsFragment.
 */
package org.belsarix.nilefm;

import org.belsarix.nilefm.Views.DetailsFragment;
import org.belsarix.nilefm.Views.NewsDetailsFragment;

public class NewsDetailsActivity extends DetailsActivity {

    @Override
    DetailsFragment<?> newFragment() {
        return new NewsDetailsFragment();
    }
}
