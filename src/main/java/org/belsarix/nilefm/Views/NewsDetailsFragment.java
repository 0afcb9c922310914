/*
 * Fetches one news item by id through APIController.newsDetail, then shows the first item's title
 * and body, replacing the title taken from the arguments. Its arguments use the keys "ID" and
 * "TITLE".
 */
package org.belsarix.nilefm.Views;

import java.util.ArrayList;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Models.News;

public class NewsDetailsFragment extends DetailsFragment<News> {

    public NewsDetailsFragment() {
        super("ID", "TITLE");
    }

    @Override
    void fetch(String id) {
        APIController.newsDetail(id, this);
    }

    @Override
    void show(ArrayList<News> items) {
        title.setText(items.get(0).getTitle());
        body.setText(items.get(0).getBody());
    }
}
