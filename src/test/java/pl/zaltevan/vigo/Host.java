package pl.zaltevan.vigo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pl.zaltevan.vigo.backend.VigoBackend;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: the backend replacement, the main looper, started screens. */
public final class Host {

    /**
     * Every account made by newAccount gets this password, so tests can log in again.
     */
    public static final String PASSWORD = "haslo123";
    private static VigoBackend backend;
    /**
     * Counts accounts across all tests in this JVM, since they all share one backend.
     */
    private static int accounts;

    private Host() {}

    /** The backend replacement on api_url's port, started once for all tests. */
    public static synchronized VigoBackend backend() {
        // Synchronized, so concurrent first calls start only one backend on the fixed port.
        if (backend == null) {
            backend = new VigoBackend();
            try {
                backend.start(VigoBackend.PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        // 15 s in all. Polling every 20 ms lets answers from other threads land on the main
        // looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Running the queued main-thread work first means the condition is always checked at
            // least once after idling, even past the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the activity starts another screen, checks which, and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // The array holds the intent captured inside the lambda, which may only use effectively
        // final locals.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the activity starts the expected screen, and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a call of the app's API client now and returns the body of its 2xx answer. */
    public static <T> T body(Call<T> call) {
        try {
            // Runs synchronously on the test thread, outside the app's own callbacks.
            Response<T> response = call.execute();
            assertTrue("HTTP " + response.code(), response.isSuccessful());
            return response.body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new account of that role (in Warszawa) made through the app's API client, logged in. */
    public static User newAccount(AccountRole role) {
        // The backend must be running before the API client is used.
        backend();
        Account account = new Account();
        account.setRole(role);
        // The counter plus nanoTime keeps each address distinct among the tests that share the one
        // backend.
        account.setEmail("user" + (++accounts) + "." + System.nanoTime() + "@vigo.pl");
        account.setPassword(PASSWORD);
        account.setFirstName("Anna");
        account.setLastName("Nowak");
        account.setCompanyName("Bistro " + accounts);
        account.setPhoneNumber("500600700");
        Address address = new Address();
        address.setCity("Warszawa");
        address.setStreet("Marszałkowska");
        address.setStreetNumber("1");
        address.setZipCode("00-001");
        account.setAddress(address);
        body(ApiService.getApiService().createAccount(account));
        // Logging in only after the account exists means the token belongs to the new account.
        User user = body(ApiService.getApiService().getToken(new LoginForm(account.getEmail(), PASSWORD)));
        // Leaves the new account as the current user for everything the app does next.
        logIn(user);
        return user;
    }

    /** Stores the user as a log-in does, so the app's next calls go as that user. */
    public static void logIn(User user) {
        UserController.saveUser(user);
    }
}
