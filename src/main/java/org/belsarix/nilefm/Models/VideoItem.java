package org.belsarix.nilefm.Models;

/**
 * One video of an album. Gson fills these fields by name.
 */
public class VideoItem {
    private String id;
    private String title_en;
    private String title_ar;

    public String getId() {
        return id;
    }

    /**
     * Always the English title.
     */
    public String getTitle() {
        return title_en;
    }
}
