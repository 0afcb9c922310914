/*
 * Wraps the app's HTTP endpoints as static methods built on Retrofit. create() has to run first:
 * it asks the MyApplication Dagger component to inject a throwaway APIController, whose setter
 * stores the main Retrofit instance in a static field that most methods share. Each method creates
 * the matching APIModule service interface, enqueues the call asynchronously and forwards the
 * outcome to the caller's callback: response.body() to success, network errors to failure, and
 * exceptions thrown while building or enqueueing the call to exception. The Cancellable variants
 * hand the Call to the caller before enqueueing so it can be cancelled, and the share and
 * live-stream calls use their own lazily built Retrofit instances with separate base URLs.
 */
package org.belsarix.nilefm.Controllers;

import android.app.Application;

import java.util.ArrayList;

import javax.inject.Inject;

import org.belsarix.nilefm.Interfaces.CancellableNetworkResponse;
import org.belsarix.nilefm.Interfaces.NetworkResponse;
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
import org.belsarix.nilefm.Modules.APIModule;
import org.belsarix.nilefm.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIController {
    static final String STAGING_URL = "http://staging.example";
    /**
     * Read once when the class loads, from the "media.url" system property or else the default;
     * setting the property later has no effect, and the same holds for VIDEO_URL.
     */
    static final String MEDIA_URL = System.getProperty("media.url", "https://media.example");
    /**
     * Retrofit requires a base URL that has a path to end in '/', which this default does; a value
     * given through "video.url" must as well.
     */
    static final String VIDEO_URL = System.getProperty("video.url", "http://livestream.com/api/accounts/nilefm/events/nilefm/");
    /**
     * Set only through setRetrofitObject and used by every endpoint except getSharableUrl and
     * getVideoStreamLink; it is null until create() has run.
     */
    static Retrofit retrofitObject;
    /**
     * The video and media instances are built on first use by getVideoStreamLink and
     * getSharableUrl.
     */
    static Retrofit stagingRetrofitObject,videoRetrofitObject, mediaRetrofitObject;

    /**
     * Public so create() can hand a fresh instance to Dagger for member injection.
     */
    public APIController() {
    }

    /**
     * Dagger injects no static field, so create() sets retrofitObject through this setter.
     */
    @Inject
    void setRetrofitObject(Retrofit retrofit) {
        retrofitObject = retrofit;
    }

    /**
     * Injects only while retrofitObject is null, so repeated calls keep the first instance. The
     * Application must be a MyApplication, or the cast throws ClassCastException.
     */
    public static void create(Application application) {
        if (retrofitObject == null) {
            ((MyApplication)application).getAppComponent().inject(new APIController());
        }
    }

    /**
     * Pattern shared by the methods below: one fresh service proxy per call, one enqueued request,
     * and one callback to the caller.
     */
    public static void getCurrentShow(final NetworkResponse<ArrayList<CurrentShow>> networkResponse) {

        // This runs outside the try, so if create() was never called the NullPointerException
        // reaches the caller instead of networkResponse.exception.
        final APIModule.ICurrentShow iCurrentShow = retrofitObject.create(APIModule.ICurrentShow.class);
        try {
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread by default.
            iCurrentShow.getCurrentShow().enqueue(new Callback<ArrayList<CurrentShow>>() {
                @Override
                public void onResponse(Call<ArrayList<CurrentShow>> call, Response<ArrayList<CurrentShow>> response) {
                    // Retrofit calls onResponse for non-2xx status codes too, and body() is then
                    // null, so success may receive null.
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<CurrentShow>> call, Throwable t) {
                    // Reached for I/O errors, body conversion failures and cancelled calls; no
                    // HTTP status is available here.
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            // Only synchronous errors land here, such as one thrown while building or enqueueing
            // the call.
            networkResponse.exception(e);
        }
    }

    public static void getVideoAlbums(final CancellableNetworkResponse<ArrayList<VideoAlbum>> networkResponse) {

        final APIModule.IVideoAlbums iVideoAlbums = retrofitObject.create(APIModule.IVideoAlbums.class);
        try {
            Call<ArrayList<VideoAlbum>> call = iVideoAlbums.getVideoAlbums();
            // The call is handed over before enqueue so the caller can cancel it, for example when
            // its screen goes away; Retrofit then reports the cancellation through onFailure.
            networkResponse.call(call);
            call.enqueue(new Callback<ArrayList<VideoAlbum>>() {
                @Override
                public void onResponse(Call<ArrayList<VideoAlbum>> call, Response<ArrayList<VideoAlbum>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<VideoAlbum>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The album id string is forwarded unchanged to the service; this call is not exposed for
     * cancellation.
     */
    public static void getVideoAlbumDetails(String id, final NetworkResponse<ArrayList<VideoItem>> networkResponse) {

        final APIModule.IAlbumDetails iAlbumDetails = retrofitObject.create(APIModule.IAlbumDetails.class);
        try {
            iAlbumDetails.getAlbumDetails(id).enqueue(new Callback<ArrayList<VideoItem>>() {
                @Override
                public void onResponse(Call<ArrayList<VideoItem>> call, Response<ArrayList<VideoItem>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<VideoItem>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The page value is passed to the service unchanged, so paging decisions stay with the caller.
     */
    public static void getNews(String page, final CancellableNetworkResponse<ArrayList<News>> networkResponse) {

        final APIModule.IGetNews iGetNews = retrofitObject.create(APIModule.IGetNews.class);
        try {
            Call<ArrayList<News>> call =  iGetNews.getNews(page);
            networkResponse.call(call);

            call.enqueue(new Callback<ArrayList<News>>() {
                @Override
                public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The date string goes to the service unchanged; its format is up to the caller.
     */
    public static void getSchedule(String date, final CancellableNetworkResponse<ArrayList<Schedule>> networkResponse) {

        final APIModule.IGetSchedule iGetSchedule = retrofitObject.create(APIModule.IGetSchedule.class);
        try {
            Call<ArrayList<Schedule>> call =  iGetSchedule.getSchedule(date);
            networkResponse.call(call);

            call.enqueue(new Callback<ArrayList<Schedule>>() {
                @Override
                public void onResponse(Call<ArrayList<Schedule>> call, Response<ArrayList<Schedule>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<Schedule>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Fetches the presenters linked to a show id. It is not cancellable, so a late reply still
     * reaches the callback.
     */
    public static void getPresentersOfShow(String id, final NetworkResponse<ArrayList<PresenterOfShow>> networkResponse) {

        final APIModule.IPresentersOfShow iPresentersOfShow = retrofitObject.create(APIModule.IPresentersOfShow.class);
        try {
            iPresentersOfShow.getPresentersOfShow(id).enqueue(new Callback<ArrayList<PresenterOfShow>>() {
                @Override
                public void onResponse(Call<ArrayList<PresenterOfShow>> call, Response<ArrayList<PresenterOfShow>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<PresenterOfShow>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Returns the full presenter list; the Call is given to the caller first so the request can be
     * cancelled.
     */
    public static void getPresenters(final CancellableNetworkResponse<ArrayList<Presenter>> networkResponse) {

        final APIModule.IPresenter iPresenter = retrofitObject.create(APIModule.IPresenter.class);
        try {
            final Call<ArrayList<Presenter>> call = iPresenter.getPresenters();
            networkResponse.call(call);

            call.enqueue(new Callback<ArrayList<Presenter>>() {
                @Override
                public void onResponse(Call<ArrayList<Presenter>> call, Response<ArrayList<Presenter>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<Presenter>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    public static void getShows(final CancellableNetworkResponse<ArrayList<Show>> networkResponse) {

        final APIModule.IShows iShows= retrofitObject.create(APIModule.IShows.class);
        try {
            final Call<ArrayList<Show>> call = iShows.getShows();
            networkResponse.call(call);
            call.enqueue(new Callback<ArrayList<Show>>() {
                @Override
                public void onResponse(Call<ArrayList<Show>> call, Response<ArrayList<Show>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<Show>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Reverse of getPresentersOfShow: fetches the shows linked to a presenter id.
     */
    public static void getShowsOfPresenter(String id, final NetworkResponse<ArrayList<ShowOfPresenter>> networkResponse) {

        final APIModule.IPresenterShows iPresenterShows= retrofitObject.create(APIModule.IPresenterShows.class);
        try {
            iPresenterShows.getPresenterShows(id).enqueue(new Callback<ArrayList<ShowOfPresenter>>() {
                @Override
                public void onResponse(Call<ArrayList<ShowOfPresenter>> call, Response<ArrayList<ShowOfPresenter>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<ShowOfPresenter>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The link goes to the service as its own argument, and the matched feed id travels in a
     * ShareRequest body; the reply is a single ShareResponse rather than a list.
     */
    public static void getSharableUrl(String linkToShare, int matchedFeed, final NetworkResponse<ShareResponse> networkResponse) {

        // Built on first use and then reused. Unlike retrofitObject it is not created by Dagger,
        // so it gets only a Gson converter and default Retrofit settings.
        if (mediaRetrofitObject == null) {
            mediaRetrofitObject = new Retrofit.Builder().baseUrl(MEDIA_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        final APIModule.SharableVideoRequest sharableVideoRequest = mediaRetrofitObject.create(APIModule.SharableVideoRequest.class);
        try {
            ShareRequest request = new ShareRequest();
            request.setFeed_id(matchedFeed);

            // Not exposed for cancellation, so the callback fires even after the caller has gone
            // away.
            Call<ShareResponse> call = sharableVideoRequest.getShareUrl(linkToShare, request);

            call.enqueue(new Callback<ShareResponse>() {
                @Override
                public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {

                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ShareResponse> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Asks the live-stream service for the stream link; it takes no parameters and uses
     * videoRetrofitObject.
     */
    public static void getVideoStreamLink(final NetworkResponse<VideoStreamResponse> networkResponse) {

        if (videoRetrofitObject == null) {
            // Same lazy build as the media instance, keyed on VIDEO_URL.
            videoRetrofitObject = new Retrofit.Builder().baseUrl(VIDEO_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        final APIModule.IVideoStream iVideoStream= videoRetrofitObject.create(APIModule.IVideoStream.class);
        try {
            iVideoStream.getVideoStreamUrl().enqueue(new Callback<VideoStreamResponse>() {
                @Override
                public void onResponse(Call<VideoStreamResponse> call, Response<VideoStreamResponse> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<VideoStreamResponse> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The current song comes back as a list, which the callback receives unchanged.
     */
    public static void getCurrentSong(final NetworkResponse<ArrayList<CurrentSong>> networkResponse) {

        final APIModule.ICurrentSong iCurrentSong = retrofitObject.create(APIModule.ICurrentSong.class);
        try {
            iCurrentSong.getCurrentSong().enqueue(new Callback<ArrayList<CurrentSong>>() {
                @Override
                public void onResponse(Call<ArrayList<CurrentSong>> call, Response<ArrayList<CurrentSong>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<CurrentSong>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Sends the whole SearchKeyword object as the request; the reply is a single
     * SearchResultObject, not a list.
     */
    public static void searchMainView(SearchKeyword keyword, final NetworkResponse<SearchResultObject> networkResponse) {

        final APIModule.ISearchMainView iSearchMainView = retrofitObject.create(APIModule.ISearchMainView.class);
        try {
            iSearchMainView.getSearchResult(keyword).enqueue(new Callback<SearchResultObject>() {
                @Override
                public void onResponse(Call<SearchResultObject> call, Response<SearchResultObject> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<SearchResultObject> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * The detail endpoints return a list even for one id, and picking the entry is up to the
     * caller.
     */
    public static void newsDetail(String id, final NetworkResponse<ArrayList<News>> networkResponse) {

        final APIModule.INewsDetails iNewsDetails= retrofitObject.create(APIModule.INewsDetails.class);
        try {
            iNewsDetails.getNewsDetails(id).enqueue(new Callback<ArrayList<News>>() {
                @Override
                public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Same list-shaped reply, here for a presenter id.
     */
    public static void presenterDetail(String id, final NetworkResponse<ArrayList<Presenter>> networkResponse) {

        final APIModule.IPresenterDetails iPresenterDetails= retrofitObject.create(APIModule.IPresenterDetails.class);
        try {
            iPresenterDetails.getPresenterDetails(id).enqueue(new Callback<ArrayList<Presenter>>() {
                @Override
                public void onResponse(Call<ArrayList<Presenter>> call, Response<ArrayList<Presenter>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<Presenter>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }

    /**
     * Same for a show id; with an HTTP error status the list passed to success is null.
     */
    public static void showDetail(String id, final NetworkResponse<ArrayList<Show>> networkResponse) {

        final APIModule.IShowDetails iShowDetails= retrofitObject.create(APIModule.IShowDetails.class);
        try {
            iShowDetails.getShowDetails(id).enqueue(new Callback<ArrayList<Show>>() {
                @Override
                public void onResponse(Call<ArrayList<Show>> call, Response<ArrayList<Show>> response) {
                    networkResponse.success(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<Show>> call, Throwable t) {
                    networkResponse.failure(t);
                }
            });
        }catch(Exception e){
            networkResponse.exception(e);
        }
    }
}
