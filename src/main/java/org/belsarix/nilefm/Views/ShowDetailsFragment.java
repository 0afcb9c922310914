/*
 * Fetches a show by id through APIController.showDetail, then shows the first item's title and its
 * description as the body. Its arguments use the keys "ID" and "TITLE".
 */
package org.belsarix.nilefm.Views;

import java.util.ArrayList;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Models.Show;

public class ShowDetailsFragment extends DetailsFragment<Show> {

    public ShowDetailsFragment() {
        super("ID", "TITLE");
    }

    @Override
    void fetch(String id) {
        APIController.showDetail(id, this);
    }

    @Override
    void show(ArrayList<Show> items) {
        title.setText(items.get(0).getTitle());
        body.setText(items.get(0).getDescription());
    }
}
