package org.belsarix.nilefm.Models;

/**
 * The address of the live video stream.
 */
public class VideoStreamResponse {
    private String stream_url;

    public String getStream_url() {
        return stream_url;
    }
}
