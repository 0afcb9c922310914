/*
 * await drives Robolectric's main looper by hand, so callbacks posted there run on the test thread
 * between checks. swapRetrofit replaces APIController's static Retrofit by reflection. Recorder
 * keeps whichever callback fires and sets done, which its await polls.
 */
package org.belsarix.nilefm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.belsarix.nilefm.Controllers.APIController;
import org.belsarix.nilefm.Interfaces.CancellableNetworkResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Test helpers: waiting for Retrofit replies on the main looper, a recording callback, and a
 * Retrofit whose server refuses connections.
 */
public class TestSupport {

    /**
     * Runs the main looper until done holds, for ten seconds at most.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        // 1000 rounds of a 10 ms sleep make about ten seconds, plus the time spent idling.
        for (int i = 0; i < 1000; i++) {
            // Runs the tasks already queued on the main looper, so replies posted there are
            // handled before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // Gives network threads time to deliver between idles.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Puts a Retrofit in APIController, returning the one it had.
     */
    public static Retrofit swapRetrofit(Retrofit retrofit) throws Exception {
        // Throws NoSuchFieldException if the field is renamed. The field is static, hence
        // get(null) and set(null, …).
        Field field = APIController.class.getDeclaredField("retrofitObject");
        field.setAccessible(true);
        Retrofit old = (Retrofit) field.get(null);
        field.set(null, retrofit);
        return old;
    }

    public static Retrofit refusingRetrofit() throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket closes at the end of the try, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/").addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static class Recorder<T> implements CancellableNetworkResponse<T> {
        public Call<T> call;
        public T body;
        public Throwable failure;
        public Exception exception;
        /**
         * Volatile, since a callback may set done on a thread other than the one polling in await.
         */
        public volatile boolean done;

        @Override
        public void call(Call<T> call) {
            // Only keeps the call; it does not set done, so await keeps waiting for an outcome.
            this.call = call;
        }

        @Override
        public void success(T response) {
            body = response;
            done = true;
        }

        @Override
        public void failure(Throwable t) {
            failure = t;
            done = true;
        }

        @Override
        public void exception(Exception e) {
            exception = e;
            done = true;
        }

        public Recorder<T> await() throws Exception {
            TestSupport.await(() -> done);
            return this;
        }
    }
}
