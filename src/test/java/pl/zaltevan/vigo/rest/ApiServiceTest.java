/*
 * Checks ApiService against the test backend and a local server. One test sends a request with a
 * stale token and expects the 401 handling to clear the token and start LoginActivity for the
 * account's role. One maps error bodies to string resources. One copies ApiService's HTTP client
 * with a short read timeout and a DNS that fails once, then counts the auth headers a local
 * HttpServer receives across the retries.
 */
package pl.zaltevan.vigo.rest;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.presenter.LoginContract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /** Job 11: a 401 clears the token and opens the log-in of the user's role, which stays open. */
    @Test
    public void unauthorizedAnswerClearsTokenAndOpensLoginWithTheRole() throws IOException {
        Host.newAccount(AccountRole.EMPLOYER);
        // A token the backend does not accept, so the next call answers 401.
        SharedPreferencesController.setToken("expired-session");
        assertEquals(401, ApiService.getApiService().getNotificatons(1).execute().code());
        assertNull(SharedPreferencesController.getToken());
        // The log-in screen is started from the application context, so the intent is read from
        // the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AccountRole.EMPLOYER, login.getSerializableExtra(LoginContract.KEY_ACCOUNT_ROLE));
        // Launched with that intent, LoginActivity stays open instead of finishing at once.
        assertFalse(Host.launch(LoginActivity.class, login).isFinishing());
    }

    /**
     * Passes -1 as the default so the assertions can tell a matched code from the fallback.
     */
    private static int message(String errorBody) {
        return new ApiService().getErrorStringResource(
                ResponseBody.create(MediaType.parse("application/json"), errorBody), -1);
    }

    /** Error bodies: code 313 is the daily match limit; an unknown code or no code keeps the default. */
    @Test
    public void errorCodesTurnIntoTheirMessagesOrTheDefault() {
        assertEquals(R.string.error_offer_daily_match_exceeded, message("{\"errors\":[{\"code\":313}]}"));
        assertEquals(-1, message("{\"errors\":[{\"code\":999}]}"));
        // An empty errors array also keeps the default.
        assertEquals(-1, message("{\"errors\":[]}"));
    }

    /** After a failed host lookup or a read timeout, the retry carries the auth token as the first try did. */
    @Test
    public void retryAfterAFailedLookupOrATimeoutCarriesTheToken() throws IOException {
        // Requests are handled on the pool's threads, so the list must be thread-safe.
        List<String> tokens = new CopyOnWriteArrayList<>();
        ExecutorService threads = Executors.newCachedThreadPool();
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(threads);
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN"));
            if (tokens.size() == 2) {
                // The second request gets no answer before the client's read timeout.
                try {
                    // 5000 ms is far beyond the 300 ms read timeout set on the client below.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // shutdownNow interrupts the held handler, which then ends without answering.
                    return;
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AtomicBoolean lookupFails = new AtomicBoolean(true);
        // Derived from ApiService's client so its own interceptors and retry handling run, with a
        // 300 ms read timeout and a DNS that fails only the first lookup, since getAndSet clears
        // the flag.
        OkHttpClient client = ((OkHttpClient) ApiService.retrofit.callFactory()).newBuilder()
                .readTimeout(300, TimeUnit.MILLISECONDS)
                .dns(host -> {
                    if (lookupFails.getAndSet(false)) {
                        throw new UnknownHostException(host);
                    }
                    return Collections.singletonList(InetAddress.getLoopbackAddress());
                })
                .build();
        // vigo.test is resolved by the DNS above, never by the system.
        Request request = new Request.Builder().url("http://vigo.test:" + server.getAddress().getPort() + "/").build();
        SharedPreferencesController.setToken("retried-session");
        try {
            assertEquals(200, client.newCall(request).execute().code());
            assertEquals(200, client.newCall(request).execute().code());
        } finally {
            server.stop(0);
            threads.shutdownNow();
        }
        // Trace: the first call's lookup fails and never reaches the server, so its retry is
        // request one. The second call's request two times out, and its retry is request three.
        // All three must carry the token.
        assertEquals(Arrays.asList("retried-session", "retried-session", "retried-session"), tokens);
    }
}
