package org.belsarix.nilefm;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.belsarix.nilefm.Views.DetailsFragment;

/**
 * What the four details activities share: the title from the extras in the action bar, and the
 * matching details fragment, given the id and title under its own argument keys.
 */
public abstract class DetailsActivity extends FragmentActivity {

    abstract DetailsFragment<?> newFragment();

    /**
     * The extra keys that SearchAdapter puts for this screen.
     */
    String idExtra() {
        return "id";
    }

    String titleExtra() {
        return "title";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(titleExtra());
        setTitle(title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, newFragment().withArguments(getIntent().getStringExtra(idExtra()), title))
                    .commit();
        }
    }
}
