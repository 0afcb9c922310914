/*
 * Holds one now-playing entry with four text fields and lets Android pass it between components as
 * a Parcelable. writeToParcel writes title, started, tweet and tweet_arabic in that order, and the
 * Parcel constructor reads them back in the same order, so the two must change together.
 */
package org.belsarix.nilefm.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentSong implements Parcelable {
    protected CurrentSong(Parcel in) {
        title = in.readString();
        started = in.readString();
        tweet = in.readString();
        tweet_arabic = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CurrentSong> CREATOR = new Creator<CurrentSong>() {
        @Override
        public CurrentSong createFromParcel(Parcel in) {
            return new CurrentSong(in);
        }

        @Override
        public CurrentSong[] newArray(int size) {
            return new CurrentSong[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    private String title;
    private String started;
    private String tweet;
    private String tweet_arabic;

    public String getTweet_arabic() {
        return tweet_arabic;
    }

    /**
     * Returns the plain tweet field, never tweet_arabic, so toString shows the same text.
     */
    public String getTweetLocal() {
        return tweet;
    }

    public void setTweet_arabic(String tweet_arabic) {
        this.tweet_arabic = tweet_arabic;
    }

    @Override
    public String toString() {
        return getTweetLocal();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(started);
        dest.writeString(tweet);
        dest.writeString(tweet_arabic);
    }
}
