package org.belsarix.nilefm.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.belsarix.nilefm.Interfaces.NetworkResponse;
import org.belsarix.nilefm.R;

/**
 * What the four details fragments share: the title from the arguments, then the item fetched by
 * its id. A null body (unknown id), an empty list, a failure or an exception shows "not available".
 */
public abstract class DetailsFragment<T> extends Fragment implements NetworkResponse<ArrayList<T>> {

    private final String idKey;
    private final String titleKey;

    @BindView(R.id.details_title)
    TextView title;
    @BindView(R.id.details_body)
    TextView body;

    DetailsFragment(String idKey, String titleKey) {
        this.idKey = idKey;
        this.titleKey = titleKey;
    }

    /**
     * Sets the arguments under this fragment's own keys.
     */
    public DetailsFragment<T> withArguments(String id, String title) {
        Bundle arguments = new Bundle();
        arguments.putString(idKey, id);
        arguments.putString(titleKey, title);
        setArguments(arguments);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        title.setText(arguments.getString(titleKey));
        // Runs once the view exists, since a call that cannot be built reports back at once.
        fetch(arguments.getString(idKey));
    }

    abstract void fetch(String id);

    abstract void show(ArrayList<T> items);

    @Override
    public void success(ArrayList<T> items) {
        if (items == null || items.isEmpty()) {
            notAvailable();
        } else if (getView() != null) {
            show(items);
        }
    }

    @Override
    public void failure(Throwable t) {
        notAvailable();
    }

    @Override
    public void exception(Exception e) {
        notAvailable();
    }

    private void notAvailable() {
        if (getView() != null) {
            body.setText(R.string.not_available);
        }
    }
}
