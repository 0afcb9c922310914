/*
 * Sets the app up once per process. It builds the Dagger component from an AppModule that holds
 * this Application, hands the Application to APIController.create, keeps a FirebaseAnalytics
 * instance, makes a random token, and then sends the two broadcasts that start song and show
 * polling. The token and the analytics instance are static, so getToken and firebaseAnalytics can
 * be reached from anywhere, but both depend on onCreate having run first.
 */
package org.belsarix.nilefm;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Component;

import java.util.UUID;

import javax.inject.Singleton;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Modules.AppModule;
import org.belsarix.nilefm.Services.CurrentShowReciver;
import org.belsarix.nilefm.Services.RequestTimerReceiver;

public class MyApplication extends Application {

    @Singleton
    @Component(modules = AppModule.class)
    public interface AppComponent {
        void inject(APIController controller);
    }

    private static String token;
    private static FirebaseAnalytics analytics;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before APIController.create runs, since this component is what injects an
        // APIController.
        appComponent = DaggerMyApplication_AppComponent.builder().appModule(new AppModule(this)).build();
        APIController.create(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Made for this run: both receivers poll only while a token exists.
        token = UUID.randomUUID().toString();
        // The first broadcasts start both polling chains; each receiver then sets its own alarm.
        sendBroadcast(new Intent(this, RequestTimerReceiver.class));
        sendBroadcast(new Intent(this, CurrentShowReciver.class));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Logs one event under the category name, with action and label as its two string parameters.
     */
    public static void firebaseAnalytics(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        analytics.logEvent(category, params);
    }
}
