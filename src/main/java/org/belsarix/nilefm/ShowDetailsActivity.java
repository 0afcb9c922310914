/*
 * Shows a show's details in a ShowDetailsFragment, using the base class's default "id" and "title"
 * extras.
 */
package org.belsarix.nilefm;

import org.belsarix.nilefm.Views.DetailsFragment;
import org.belsarix.nilefm.Views.ShowDetailsFragment;

public class ShowDetailsActivity extends DetailsActivity {

    @Override
    DetailsFragment<?> newFragment() {
        return new ShowDetailsFragment();
    }
}
