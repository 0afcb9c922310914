package org.belsarix.nilefm.Models;

/**
 * Gson fills these fields by name from the shows feed.
 */
public class Show {
    private String id;
    private String title_en;
    private String title_ar;
    private String description_en;
    private String description_ar;

    public String getId() {
        return id;
    }

    /**
     * Always the English title.
     */
    public String getTitle() {
        return title_en;
    }

    /**
     * Always the English description.
     */
    public String getDescription() {
        return description_en;
    }
}
