/*
 * Fetches a presenter by id through APIController.presenterDetail, then shows the first item's
 * name as the title and its bio as the body. Its arguments use the keys "ID" and "TITLE".
 */
package org.belsarix.nilefm.Views;

import java.util.ArrayList;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Models.Presenter;

public class PresenterDetailsFragment extends DetailsFragment<Presenter> {

    public PresenterDetailsFragment() {
        super("ID", "TITLE");
    }

    @Override
    void fetch(String id) {
        APIController.presenterDetail(id, this);
    }

    @Override
    void show(ArrayList<Presenter> items) {
        title.setText(items.get(0).getName());
        body.setText(items.get(0).getBio());
    }
}
