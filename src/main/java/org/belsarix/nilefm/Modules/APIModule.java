/*
 * Groups Retrofit endpoint interfaces. A Retrofit instance creates each one, and each method
 * returns a Call that runs the HTTP request when executed or enqueued, converting the JSON body
 * into the named model type. Detail and now-playing endpoints are also typed as lists, so callers
 * read elements out of the returned array. Only sharing and search post a JSON body, and they
 * expect a single object back.
 */
package org.belsarix.nilefm.Modules;

import java.util.ArrayList;

import org.belsarix.nilefm.Models.CurrentShow;
import org.belsarix.nilefm.Models.CurrentSong;
import org.belsarix.nilefm.Models.News;
import org.belsarix.nilefm.Models.Presenter;
import org.belsarix.nilefm.Models.PresenterOfShow;
import org.belsarix.nilefm.Models.Schedule;
import org.belsarix.nilefm.Models.SearchKeyword;
import org.belsarix.nilefm.Models.SearchResultObject;
import org.belsarix.nilefm.Models.ShareRequest;
import org.belsarix.nilefm.Models.ShareResponse;
import org.belsarix.nilefm.Models.Show;
import org.belsarix.nilefm.Models.ShowOfPresenter;
import org.belsarix.nilefm.Models.VideoAlbum;
import org.belsarix.nilefm.Models.VideoItem;
import org.belsarix.nilefm.Models.VideoStreamResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class APIModule {
    public interface IShows {
        @GET("feeds/json/v3/shows/show_nile/all")
        Call<ArrayList<Show>> getShows();
    }

    public interface IPresenter {
        @GET("feeds/json/v3/presenters/show_nile/all")
        Call<ArrayList<Presenter>> getPresenters();
    }

    public interface ICurrentSong {
        @GET("feeds/json/v3/nowplaying/nilefm")
        Call<ArrayList<CurrentSong>> getCurrentSong();
    }

    public interface ICurrentShow {
        @GET("feeds/json/v3/shows/nowplaying/show_nile")
        Call<ArrayList<CurrentShow>> getCurrentShow();
    }


    public interface INewsDetails {
        /**
         * Retrofit substitutes news_id into the path and URL-encodes it.
         */
        @GET("feeds/json/v3/news/{news_id}")
        Call<ArrayList<News>> getNewsDetails(@Path("news_id") String id);
    }

    public interface IGetNews {
        /**
         * page is sent as a query parameter, so page "2" requests
         * feeds/json/v3/news/show_nile?page=2.
         */
        @GET("feeds/json/v3/news/show_nile")
        Call<ArrayList<News>> getNews(@Query("page") String page);
    }

    public interface IGetSchedule {
        /**
         * date is inserted into the path as given, so the caller decides its format.
         */
        @GET("feeds/json/v3/schedule/show_nile/{date}")
        Call<ArrayList<Schedule>> getSchedule(@Path("date") String date);
    }

    public interface IPresentersOfShow {
        @GET("feeds/json/v3/shows/{show_id}/presenters")
        Call<ArrayList<PresenterOfShow>> getPresentersOfShow(@Path("show_id") String show_id);
    }

    public interface IShowDetails {
        @GET("feeds/json/v3/shows/show_nile/{show_id}")
        Call<ArrayList<Show>> getShowDetails(@Path("show_id") String show_id);
    }

    public interface IPresenterDetails {
        @GET("feeds/json/v3/presenters/show_nile/{presenter_id}")
        Call<ArrayList<Presenter>> getPresenterDetails(@Path("presenter_id") String id);
    }

    public interface IPresenterShows {
        @GET("feeds/json/v3/presenters/{presenter_id}/shows/show_nile")
        Call<ArrayList<ShowOfPresenter>> getPresenterShows(@Path("presenter_id") String presenter_id);
    }

    public interface IVideoAlbums {
        @GET("feeds/json/v3/videoalbums/show_nile")
        Call<ArrayList<VideoAlbum>> getVideoAlbums();
    }

    public interface IAlbumDetails{
        /**
         * Because of the leading slash, Retrofit resolves this path from the host root and drops
         * any path segment of the base URL, unlike the relative paths above.
         */
        @GET("/feeds/json/v3/videoalbum/items/{video_album_id}")
        Call<ArrayList<VideoItem>> getAlbumDetails(@Path("video_album_id") String album_id);
    }


    public interface SharableVideoRequest {
        /**
         * type selects the endpoint under public/v1/api, and the ShareRequest is serialized as the
         * JSON body.
         */
        @POST("public/v1/api/{type}")
        Call<ShareResponse> getShareUrl(@Path("type") String type, @Body ShareRequest request);
    }

    public interface ISearchMainView {
        /**
         * The keyword is posted as JSON, and the reply is one SearchResultObject rather than a
         * list.
         */
        @POST("v3/api/search/nile")
        Call<SearchResultObject> getSearchResult(@Body SearchKeyword keyword);
    }

    public interface IVideoStream {
        /**
         * The path has no parameters and resolves against the base URL of the Retrofit instance
         * that creates this interface.
         */
        @GET("viewing_info")
        Call<VideoStreamResponse> getVideoStreamUrl();
    }



}
