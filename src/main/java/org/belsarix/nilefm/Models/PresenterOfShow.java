/*
 * Slim presenter record from the show-presenters endpoint with an id, English and Arabic names and
 * two image URLs, filled by Gson through matching field names.
 */
package org.belsarix.nilefm.Models;

public class PresenterOfShow {
    private String id;
    private String presenter_name_en;
    private String presenter_name_ar;
    private String presenter_image_hd;
    private String presenter_image_original;

    public String getId() {
        return id;
    }

    public String getPresenter_name_en() {
        return presenter_name_en;
    }

    /**
     * Returns the English name, the same as getPresenter_name_en.
     */
    public String getPresenterName() {
        return presenter_name_en;
    }

    public String getPresenter_name_ar() {
        return presenter_name_ar;
    }

    public String getPresenter_image_hd() {
        return presenter_image_hd;
    }

    public String getPresenter_image_original() {
        return presenter_image_original;
    }
}
