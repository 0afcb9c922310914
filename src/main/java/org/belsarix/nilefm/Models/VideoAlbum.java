/*
 * Describes one video album from the album list endpoint. Its id is what the album-items endpoint
 * takes as video_album_id.
 */
package org.belsarix.nilefm.Models;

public class VideoAlbum {
    private String id;
    private String title_en;
    private String title_ar;
    private String description;
    private String coverart_original;


    public String getId() {
        return id;
    }

    public String getTitle_en() {
        return title_en;
    }

    /**
     * Returns the English title, the same as getTitle_en.
     */
    public String getTitle() {
        return title_en;
    }

    public String getTitle_ar() {
        return title_ar;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverart_original() {
        return coverart_original;
    }

}
