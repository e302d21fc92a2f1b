package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pl.zaltevan.vigo.Host;
import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;
import static pl.zaltevan.vigo.activities.EmployeeCardActivityTest.*;

@RunWith(RobolectricTestRunner.class)
public class JobsCTry {
    @Test public void fromLauncher() throws Exception {
        offer(AccountRole.EMPLOYEE, 21); User emp = UserController.getUser(); rejectLeftovers();
        offer(AccountRole.EMPLOYER, 30); User boss = UserController.getUser(); rejectLeftovers();
        offer(AccountRole.EMPLOYEE, 22); decide(offer(AccountRole.EMPLOYER,0) , true);
        Host.logIn(boss);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(SignUpAsActivity.class, launch).setup().get();
        EmployeeCardActivity cards = Host.follow(first, EmployeeCardActivity.class);
        Host.await(() -> text(cards, R.id.textRate2).endsWith("22"));
        cards.findViewById(R.id.acceptButton).performClick();
        NoOfferActivity none = Host.follow(cards, NoOfferActivity.class);
        System.out.println("TRY employer ok");
        Host.logIn(emp);
        Activity first2 = Robolectric.buildActivity(SignUpAsActivity.class, launch).setup().get();
        AllJobOffersActivity list = Host.follow(first2, AllJobOffersActivity.class);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycleViewAllOffers);
        Host.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        JobOfferDetailsActivity d = Host.follow(list, JobOfferDetailsActivity.class);
        System.out.println("TRY employee ok " + text(d, R.id.textWorkpositionTitleEmployer));
    }
}
