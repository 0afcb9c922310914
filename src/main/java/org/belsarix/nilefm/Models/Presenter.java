/*
 * Read-only record for one presenter as returned by the presenter endpoints in APIModule. It has
 * no setters, so the Gson converter fills its fields by matching JSON keys to field names, and
 * renaming a field leaves it null. Names and bios come in Arabic and English variants, and images
 * in list, header and portrait forms, each with an HD URL.
 */
package org.belsarix.nilefm.Models;

public class Presenter {
    private String id;
    private String name_ar;
    private String name_en;
    private String bio_ar;
    private String bio_en;
    private String starsign;
    /**
     * Day and month are kept as two separate strings with no year.
     */
    private String birthday_day;
    private String birthday_month;
    private String presenter_list_image;
    private String presenter_list_image_hd;
    private String presenter_header_image;
    private String presenter_header_image_hd;
    private String presenter_image;
    private String presenter_image_hd;
    private String presenter_image_original;


    public String getId() {
        return id;
    }

    public String getName_ar() {
        return name_ar;
    }

    public String getName_en() {
        return name_en;
    }

    /**
     * Returns the English name, the same value as getName_en. The Arabic name is reachable only
     * through getName_ar.
     */
    public String getName() {
        return name_en;
    }

    public String getBio_ar() {
        return bio_ar;
    }

    public String getBio_en() {
        return bio_en;
    }

    /**
     * Likewise returns the English bio.
     */
    public String getBio() {
        return bio_en;
    }

    public String getStarsign() {
        return starsign;
    }

    public String getBirthday_day() {
        return birthday_day;
    }

    public String getBirthday_month() {
        return birthday_month;
    }

    public String getPresenter_list_image() {
        return presenter_list_image;
    }

    public String getPresenter_list_image_hd() {
        return presenter_list_image_hd;
    }

    public String getPresenter_header_image() {
        return presenter_header_image;
    }

    public String getPresenter_header_image_hd() {
        return presenter_header_image_hd;
    }

    public String getPresenter_image() {
        return presenter_image;
    }

    public String getPresenter_image_hd() {
        return presenter_image_hd;
    }

    public String getPresenter_image_original() {
        return presenter_image_original;
    }
}
