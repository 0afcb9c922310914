/*
 * Hosts a PresenterDetailsFragment. Its id and title extras are read under keys held in string
 * resources, not under the base class's plain "id" and "title".
 */
package org.belsarix.nilefm;

import org.belsarix.nilefm.Views.DetailsFragment;
import org.belsarix.nilefm.Views.PresenterDetailsFragment;

public class PresenterDetailsActivity extends DetailsActivity {

    @Override
    DetailsFragment<?> newFragment() {
        return new PresenterDetailsFragment();
    }

    @Override
    String idExtra() {
        return getString(R.string.presenter_extra_id);
    }

    @Override
    String titleExtra() {
        return getString(R.string.presenter_extra_title);
    }
}
