package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.pojos.models.User;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchDTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/jobsD-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void screens() throws Exception {
        CalendarActivityTest.Match m = CalendarActivityTest.match();
        CalendarActivityTest.meeting(m, CalendarActivityTest.today());
        Host.logIn(m.employee);
        CalendarActivity cal = CalendarActivityTest.calendarWith(1);
        shot(cal, "calendar");
        NotificationActivity n = Host.launch(NotificationActivity.class);
        Host.await(() -> n.recyclerView.getAdapter() != null && n.recyclerView.getAdapter().getItemCount() == 2);
        shot(n, "notifications");
        CalendarActivityTest.row(cal.recyclerView, 0).performClick();
        MeetingInfoActivity info = Host.follow(cal, MeetingInfoActivity.class);
        shot(info, "meetinginfo");
        Host.logIn(m.employer);
        AddMeetingEmployerActivity add = Host.launch(AddMeetingEmployerActivity.class);
        Host.await(() -> add.spinnerMatchedOffer.getAdapter() != null);
        shot(add, "addmeeting");
    }

    @Test
    public void loginSetsTheBell() {
        CalendarActivityTest.Match m = CalendarActivityTest.match();
        pl.zaltevan.vigo.controllers.SharedPreferencesController.removeAllPreferences();
        ActivityController.setIsPushAlert(false);
        android.content.Intent i = new android.content.Intent().putExtra(pl.zaltevan.vigo.presenter.LoginContract.KEY_ACCOUNT_ROLE, pl.zaltevan.vigo.pojos.enums.AccountRole.EMPLOYEE);
        LoginActivity login = Host.launch(LoginActivity.class, i);
        login.editEmail.setText(m.employee.getAccount().getEmail());
        login.editPassword.setText(Host.PASSWORD);
        login.findViewById(R.id.buttonLogin).performClick();
        Host.started(login, AllJobOffersActivity.class);
        assertTrue(ActivityController.isPushAlert());
    }
}
