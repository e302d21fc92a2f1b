package pl.zaltevan.vigo.rest;

import android.content.Intent;

import java.io.IOException;

import okhttp3.MediaType;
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
        SharedPreferencesController.setToken("expired-session");
        assertEquals(401, ApiService.getApiService().getNotificatons(1).execute().code());
        assertNull(SharedPreferencesController.getToken());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AccountRole.EMPLOYER, login.getSerializableExtra(LoginContract.KEY_ACCOUNT_ROLE));
        assertFalse(Host.launch(LoginActivity.class, login).isFinishing());
    }

    private static int message(String errorBody) {
        return new ApiService().getErrorStringResource(
                ResponseBody.create(MediaType.parse("application/json"), errorBody), -1);
    }

    /** Error bodies: code 313 is the daily match limit; an unknown code or no code keeps the default. */
    @Test
    public void errorCodesTurnIntoTheirMessagesOrTheDefault() {
        assertEquals(R.string.error_offer_daily_match_exceeded, message("{\"errors\":[{\"code\":313}]}"));
        assertEquals(-1, message("{\"errors\":[{\"code\":999}]}"));
        assertEquals(-1, message("{\"errors\":[]}"));
    }
}
