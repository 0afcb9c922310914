package org.belsarix.nilefm.Models;

/**
 * Gson fills these fields by name. The times are "yyyy-MM-dd HH:mm:ss", in the station's time.
 */
public class Schedule {
    private String id;
    private String title_en;
    private String title_ar;
    private String start_time;
    private String end_time;

    public String getId() {
        return id;
    }

    /**
     * Always the English title.
     */
    public String getTitle() {
        return title_en;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
