/*
 * Dagger module that supplies app-wide singletons: default SharedPreferences, a Retrofit client
 * with a Gson converter, and one StreamingService. The application passed to the constructor
 * serves as the context for preferences.
 */
package org.belsarix.nilefm.Modules;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

import org.belsarix.nilefm.MyApplication;
import org.belsarix.nilefm.Services.StreamingService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class AppModule {

    private MyApplication app;
    /**
     * The api.url system property overrides the default. An override that has a path must end in
     * "/", or Retrofit's builder throws.
     */
    final String BASE_URL = System.getProperty("api.url", "http://api.radio.example");
    final String MEDIA_URL = "http://media.radio.example";

    public AppModule(MyApplication app) {
        this.app = app;
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPrefernces() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Singleton
    @Provides
    Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    @Singleton
    @Provides
    StreamingService getStreamingService() {
        return new StreamingService();
    }

}
