package org.belsarix.nilefm.Models;

import java.util.ArrayList;

/**
 * The reply of a search. Gson fills these fields by name.
 */
public class SearchResultObject {
    private ArrayList<SearchResult> results;

    public ArrayList<SearchResult> getResults() {
        return results;
    }

    public static class SearchResult {
        private String id;
        /**
         * "presenter", "show_nile", "news_story", "video_album" or "photo_album".
         */
        private String type;
        private String title_en;
        private String title_ar;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Always the English title.
         */
        public String getTitleLocal() {
            return title_en;
        }
    }
}
