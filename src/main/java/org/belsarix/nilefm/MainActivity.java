/*
 * Binds the search field and result list with ButterKnife, then on each tap of the search button
 * posts the field's text as a SearchKeyword through APIController, with this activity as the
 * callback. A reply that holds results gets a new SearchAdapter, which is given this activity and
 * its fragment manager so a tapped result can open its details. Every other outcome shows the same
 * short toast. The static isTablet flag is set again on each onCreate from whether the inflated
 * layout holds the detail container.
 */
package org.belsarix.nilefm;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.belsarix.nilefm.Adapters.SearchAdapter;
import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Interfaces.NetworkResponse;
import org.belsarix.nilefm.Models.SearchKeyword;
import org.belsarix.nilefm.Models.SearchResultObject;

/**
 * The launcher: searches the feed by keyword and lists the results. On screens whose layout holds
 * item_detail_container (sw600dp), a result's details open in that pane.
 */
public class MainActivity extends FragmentActivity implements NetworkResponse<SearchResultObject> {

    /**
     * Static, so it holds the value from the most recently created MainActivity. It is written in
     * onCreate, before any search can be started.
     */
    public static boolean isTablet;

    @BindView(R.id.search_keyword)
    EditText keyword;
    @BindView(R.id.search_results)
    RecyclerView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        isTablet = findViewById(R.id.item_detail_container) != null;
        results.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.search_button)
    void search() {
        APIController.searchMainView(new SearchKeyword(keyword.getText().toString()), this);
    }

    @Override
    public void success(SearchResultObject response) {
        // A non-2xx reply arrives here with a null body.
        if (response == null || response.getResults() == null) {
            showError();
            return;
        }
        // Each reply builds a fresh adapter, so the previous results are replaced rather than
        // merged.
        results.setAdapter(new SearchAdapter(response.getResults(), this, getSupportFragmentManager()));
    }

    @Override
    public void failure(Throwable t) {
        showError();
    }

    @Override
    public void exception(Exception e) {
        showError();
    }

    private void showError() {
        Toast.makeText(this, R.string.search_failed, Toast.LENGTH_SHORT).show();
    }
}
