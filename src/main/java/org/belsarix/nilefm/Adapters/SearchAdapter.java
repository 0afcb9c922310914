/*
 * Shows search results in a RecyclerView as rows with a bold title, a type label and a type icon,
 * followed by one footer row at position items.size(). Tapping a row opens that result's details.
 * On tablets it swaps a fragment into the two-pane detail container through the given
 * FragmentManager and highlights the row; otherwise it starts a details activity chosen by the
 * result's type string. selectedRow, count and isTablet are shared between binding and the click
 * listeners, and on tablets the first binding of position 0 opens the first result without a tap.
 */
package org.belsarix.nilefm.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.belsarix.nilefm.MainActivity;
import org.belsarix.nilefm.Models.SearchResultObject;
import org.belsarix.nilefm.MyApplication;
import org.belsarix.nilefm.NewsDetailsActivity;
import org.belsarix.nilefm.PresenterDetailsActivity;
import org.belsarix.nilefm.R;
import org.belsarix.nilefm.ShowDetailsActivity;
import org.belsarix.nilefm.VideoDetailsActivity;
import org.belsarix.nilefm.Views.NewsDetailsFragment;
import org.belsarix.nilefm.Views.PresenterDetailsFragment;
import org.belsarix.nilefm.Views.ShowDetailsFragment;
import org.belsarix.nilefm.Views.VideoDetailsFragment;

public class SearchAdapter extends FilterableAdapter<SearchAdapter.ViewHolder, SearchResultObject.SearchResult> {

    /**
     * Row view types: getItemViewType returns TYPE_FOOTER only for the extra last position and
     * TYPE_ITEM for every result.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Counts every non-footer bind and is never reset, so the tablet auto-open in onBindViewHolder
     * fires only when the adapter's very first row bind is position 0.
     */
    int count=0 ;

    FragmentManager fragmentManager;
    /**
     * Copied from MainActivity.isTablet once in the constructor; later changes to that static do
     * not reach this adapter.
     */
    boolean isTablet;

    /**
     * Position of the highlighted row. It starts at 0, so on tablets the first result shows as
     * selected before any tap, and only tablet clicks change it.
     */
    private int selectedRow;
    private final Context context;
    /**
     * Same list handed to the superclass; its size decides the footer position, the item count and
     * which row hides its divider.
     */
    private List<SearchResultObject.SearchResult> items;

        public SearchAdapter(List<SearchResultObject.SearchResult> items, Context context,FragmentManager fragmentManager) {
        super(items);
        this.context = context;
        this.items = items;
        this.fragmentManager=fragmentManager;
        isTablet= MainActivity.isTablet;
        if (isTablet)
            selectedRow = 0;
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if(viewType==TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.search_result_row, parent, false);
            viewHolder = new ViewHolder(v);
        }
        else{
            View v = LayoutInflater.from(context).inflate(R.layout.recycler_view_footer, parent, false);
            viewHolder = new ViewHolder(v, true);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.ViewHolder holder, final int position) {

        // Footer rows carry no title, icon or divider, so binding stops here.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            return;
        }

        final SearchResultObject.SearchResult singleItem = getItem(position);

        // The font is read from assets again on every bind.
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        holder.title.setTypeface(boldTypeface);

        holder.title.setText(singleItem.getTitleLocal());

        // The last result hides its divider so no line sits above the footer. With 3 items,
        // position 2 hides it, positions 0 and 1 show it, and position 3 is the footer.
        if(position==items.size()-1)
            holder.separator.setVisibility(View.GONE);
        else
            holder.separator.setVisibility(View.VISIBLE);

        // Only the listed type strings set the label and icon; any other type leaves whatever a
        // recycled holder showed before. "photo_album" gets a label and icon here but has no case
        // in inflateDetails or setDetailView.
        switch (singleItem.getType()) {

            case "presenter":
                holder.type.setText(R.string.search_result_presenters);
                holder.icon.setImageResource(R.drawable.presenter);

                break;


            case "show_nile":
                holder.type.setText(R.string.search_result_shows);
                holder.icon.setImageResource(R.drawable.shows);
                break;

            case "news_story":
                holder.type.setText(R.string.search_result_news);
                holder.icon.setImageResource(R.drawable.news);

                break;

            case "video_album":
                holder.type.setText(R.string.search_result_videos);
                holder.icon.setImageResource(R.drawable.videos);

                break;

            case "photo_album":
                holder.type.setText(R.string.search_result_photos);
                holder.icon.setImageResource(R.drawable.photos);

                break;
        }

        // The listener captures this bind's position and item, so a tap opens the item that was
        // bound into this holder at that time.
        holder.searchResultContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTablet) {
                    // Rebinding the old and the new position moves the highlight, because
                    // setSelected at the end of onBindViewHolder reads selectedRow.
                    notifyItemChanged(selectedRow);
                    selectedRow = position;
                    notifyItemChanged(selectedRow);
                }
                if(context==null)
                    return;
                // Routing by device mode and result type happens in inflateDetails.
                inflateDetails(singleItem);
            }
        });

        // Opens the first result without a tap so the tablet detail pane is not empty; count == 0
        // limits this to the first bind.
        if(position==0&&isTablet&&count==0){
            inflateDetails(singleItem);
        }
        count++;

        // set the view state according to the state (selected or not)
        holder.searchResultContainer.setSelected(selectedRow == position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty result list still yields 1 and shows only the
        // footer.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the slot right after the last result, at index items.size().
        if (position == items.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ButterKnife.bind in the one-argument constructor only.
         */
        @BindView(R.id.search_result_container)
        RelativeLayout searchResultContainer;
        @BindView(R.id.search_result_icon_type)
        ImageView icon;
        @BindView(R.id.search_result_type)
        TextView type;
        @BindView(R.id.search_result_title)
        TextView title;
        @BindView(R.id.search_result_row_divider)
        View separator;

        /**
         * Footer constructor. It skips ButterKnife binding because the footer layout has none of
         * the row views; isFooter only selects this overload.
         */
        public ViewHolder(View view, boolean isFooter) {
            super(view);
        }

        /**
         * Row constructor: binds the annotated fields to the views found in itemView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tablets get a fragment in the detail pane; other devices get a separate activity. Both paths
     * log a "search_items" analytics event with a per-type category and the title.
     */
    private void inflateDetails(SearchResultObject.SearchResult result) {
        if(context==null)
            return;
        // Two pane mode for eligible screens
        if (isTablet) {
            setDetailView(result);
        }
        // Launching separated activities for non-Two pane mode
        else {
            // Fallback intent: a type outside the four cases keeps this NewsDetailsActivity
            // intent, which is then started with no extras.
            Intent detailsActivity = new Intent(context, NewsDetailsActivity.class);
            switch (result.getType()){
                case "presenter":
                    MyApplication.firebaseAnalytics("search_items","Presenters",result.getTitleLocal());
                    detailsActivity = new Intent(context, PresenterDetailsActivity.class);
                    // Presenter and video-album extras use keys from string resources, while shows
                    // and news use the literal keys "id" and "title"; each receiving activity must
                    // read the same keys.
                    detailsActivity.putExtra(context.getResources().getString(R.string.presenter_extra_id),result.getId());
                    detailsActivity.putExtra(context.getResources().getString(R.string.presenter_extra_title),result.getTitleLocal());

                    break;
                case "show_nile":
                    MyApplication.firebaseAnalytics("search_items","Shows",result.getTitleLocal());
                    detailsActivity = new Intent(context, ShowDetailsActivity.class);
                    detailsActivity.putExtra("id",result.getId());
                    detailsActivity.putExtra("title",result.getTitleLocal());
                    break;
                case "news_story":
                    MyApplication.firebaseAnalytics("search_items","News",result.getTitleLocal());
                    detailsActivity = new Intent(context, NewsDetailsActivity.class);
                    detailsActivity.putExtra("id",result.getId());
                    detailsActivity.putExtra("title",result.getTitleLocal());
                    break;
                case "video_album":
                    MyApplication.firebaseAnalytics("search_items","Video Album",result.getTitleLocal());
                    detailsActivity = new Intent(context, VideoDetailsActivity.class);
                    detailsActivity.putExtra(context.getResources().getString(R.string.video_album_extra_id),result.getId());
                    detailsActivity.putExtra(context.getResources().getString(R.string.video_album_extra_title),result.getTitleLocal());
                    break;
            }
            context.startActivity(detailsActivity);
        }
    }

    /**
     * Builds the fragment for the result type with its id and title in a Bundle and replaces
     * whatever is in R.id.item_detail_container, so the hosting layout must contain that
     * container. Unmatched types change nothing.
     */
    private void setDetailView(SearchResultObject.SearchResult result){
        switch (result.getType()){
            case "presenter":
                MyApplication.firebaseAnalytics("search_items","Presenters",result.getTitleLocal());
                PresenterDetailsFragment presenterDetailsFragment = new PresenterDetailsFragment();
                Bundle presenterArguments = new Bundle();
                presenterArguments.putString("ID",result.getId());
                presenterArguments.putString("TITLE",result.getTitleLocal());
                presenterDetailsFragment.setArguments(presenterArguments);
                // commit() schedules the replace rather than running it at once, and without
                // addToBackStack the Back button does not restore the previous detail fragment.
                fragmentManager.beginTransaction().replace(R.id.item_detail_container, presenterDetailsFragment,"").commit();
                break;
            case "show_nile":
                MyApplication.firebaseAnalytics("search_items","Shows",result.getTitleLocal());
                ShowDetailsFragment showDetailsFragment = new ShowDetailsFragment();
                Bundle showArguments = new Bundle();
                showArguments.putString("ID",result.getId());
                showArguments.putString("TITLE",result.getTitleLocal());
                showDetailsFragment.setArguments(showArguments);
                fragmentManager.beginTransaction().replace(R.id.item_detail_container, showDetailsFragment, "").commit();
                break;
            case "news_story":
                MyApplication.firebaseAnalytics("search_items","News",result.getTitleLocal());
                NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();
                Bundle newsArguments = new Bundle();
                newsArguments.putString("ID",result.getId());
                newsArguments.putString("TITLE",result.getTitleLocal());
                newsDetailsFragment.setArguments(newsArguments);
                fragmentManager.beginTransaction().replace(R.id.item_detail_container, newsDetailsFragment, "").commit();
                break;
            case "video_album":
                MyApplication.firebaseAnalytics("search_items","Video Album",result.getTitleLocal());
                VideoDetailsFragment videoDetailsFragment = new VideoDetailsFragment();
                Bundle videoArguments = new Bundle();
                // The video fragment reads "VIDEO_ID" and "VIDEO_TITLE", unlike the "ID" and
                // "TITLE" keys of the other three fragments.
                videoArguments.putString("VIDEO_ID",result.getId());
                videoArguments.putString("VIDEO_TITLE",result.getTitleLocal());
                videoDetailsFragment.setArguments(videoArguments);
                fragmentManager.beginTransaction().replace(R.id.item_detail_container, videoDetailsFragment, "").commit();
                break;
        }
    }
}
