package org.belsarix.nilefm.Models;

/**
 * The link the media server made for a shared item.
 */
public class ShareResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
