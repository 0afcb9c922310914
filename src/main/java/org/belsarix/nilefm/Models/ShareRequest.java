package org.belsarix.nilefm.Models;

/**
 * The JSON body of a share request.
 */
public class ShareRequest {
    private int feed_id;

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }
}
