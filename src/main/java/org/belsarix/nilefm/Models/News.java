package org.belsarix.nilefm.Models;

/**
 * Gson fills these fields by name from the news feed.
 */
public class News {
    private String id;
    private String title_en;
    private String title_ar;
    private String body_en;
    private String body_ar;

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
     * Always the English body.
     */
    public String getBody() {
        return body_en;
    }
}
