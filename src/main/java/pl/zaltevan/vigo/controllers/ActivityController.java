/*
 * Routes screen navigation by account role: eight public methods build an employer and an employee
 * candidate and let getCorrectActivity return an Intent for the right one's class. The role is
 * cached in static state that setUserType fills from stored preferences, and setUserType must run
 * before routing. Logout first asks the server to delete the device token and then, whatever the
 * outcome, clears preferences and returns to the sign-up screen. The tutorial methods set
 * TutorialController's static image and follow-up screen before asking it for an Intent.
 */
package pl.zaltevan.vigo.controllers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.AllJobOffersActivity;
import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.activities.EditMeetingActivity;
import pl.zaltevan.vigo.activities.EditOfferEmployeeActivity;
import pl.zaltevan.vigo.activities.EditOfferEmployerActivity;
import pl.zaltevan.vigo.activities.EmployeeCardActivity;
import pl.zaltevan.vigo.activities.EmployeeCardDetailActivity;
import pl.zaltevan.vigo.activities.EmployerCardActivity;
import pl.zaltevan.vigo.activities.EmployerCardDetailActivity;
import pl.zaltevan.vigo.activities.MatchedForEmployerActivity;
import pl.zaltevan.vigo.activities.MeetingInfoActivity;
import pl.zaltevan.vigo.activities.MyWorkPositionActivity;
import pl.zaltevan.vigo.activities.SettingsEmployeeActivity;
import pl.zaltevan.vigo.activities.SettingsEmployerActivity;
import pl.zaltevan.vigo.activities.SignUpAsActivity;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.activities.SignupEmployerActivity;
import pl.zaltevan.vigo.activities.SignupOfferEmployeeActivity;
import pl.zaltevan.vigo.activities.SignupOfferEmployerActivity;
import pl.zaltevan.vigo.enums.TutorialKey;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.DeviceToken;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityController {

    /**
     * Cached role shared by every routing call for the life of the process; set by setUserType, or
     * on first use by getCorrectActivity when still null.
     */
    private static AccountRole userType;
    /**
     * Role constants compared against userType; both hold null until setUserType assigns them.
     */
    private static AccountRole EMPLOYER;
    private static AccountRole EMPLOYEE;

    public static Intent getMainActivity(Context context) {
        // These instances exist only so getClass can name the Intent target; they are never
        // started or attached, and the Intent creates its own instance.
        AppCompatActivity mainActivityEmployer = new EmployeeCardActivity();
        AppCompatActivity mainActivityEmployee = new AllJobOffersActivity();

        // The first argument is the employer branch, so employers land on EmployeeCardActivity and
        // employees on AllJobOffersActivity.
        return getCorrectActivity(mainActivityEmployer, mainActivityEmployee, context);
    }

    public static Intent getMatchedOffers(Context context) {
        AppCompatActivity employeeCardActivity = new EmployeeCardActivity();
        AppCompatActivity employerCardActivity = new EmployerCardActivity();

        // Employers get EmployeeCardActivity and employees EmployerCardActivity, by argument
        // position.
        return getCorrectActivity(employeeCardActivity, employerCardActivity, context);
    }

    public static Intent getSignupActivity(Context context) {
        AppCompatActivity employerActivity = new SignupEmployerActivity();
        AppCompatActivity employeeActivity = new SignUpEmployeeActivity();

        return getCorrectActivity(employerActivity, employeeActivity, context);
    }

    public static Intent getSignupOfferActivity(Context context) {
        AppCompatActivity employerActivity = new SignupOfferEmployerActivity();
        AppCompatActivity employeeActivity = new SignupOfferEmployeeActivity();

        return getCorrectActivity(employerActivity, employeeActivity, context);
    }

    public static Intent getCardDetailActivity(Context context) {
        AppCompatActivity employerActivity = new EmployeeCardDetailActivity();
        AppCompatActivity employeeActivity = new EmployerCardDetailActivity();

        // Employers get EmployeeCardDetailActivity and employees EmployerCardDetailActivity, by
        // argument position.
        return getCorrectActivity(employerActivity, employeeActivity, context);
    }

    public static Intent getEditOfferActivity(Context context) {
        AppCompatActivity employerActivity = new EditOfferEmployerActivity();
        AppCompatActivity employeeActivity = new EditOfferEmployeeActivity();

        return getCorrectActivity(employerActivity, employeeActivity, context);
    }

    public static Intent getSettingsActivity(AppCompatActivity context) {
        AppCompatActivity employerActivity = new SettingsEmployerActivity();
        AppCompatActivity employeeActivity = new SettingsEmployeeActivity();

        return getCorrectActivity(employerActivity, employeeActivity, context);
    }

    public static Intent getMeetingInfoActivity(AppCompatActivity context) {
        AppCompatActivity employerActivity = new EditMeetingActivity();
        AppCompatActivity employeeActivity = new MeetingInfoActivity();

        // Employers get the editable EditMeetingActivity, employees the read-only-named
        // MeetingInfoActivity.
        return getCorrectActivity(employerActivity, employeeActivity, context);
    }


    /**
     * Sends the user to MyWorkPositionActivity when a current work position is stored, otherwise
     * to the role's main screen from getMainActivity.
     */
    public static Intent getActivityAfterSignupOffer(AppCompatActivity context) {
        Intent intent = getMainActivity(context);
        if (OfferController.loadCurrentWorkPosition() != null) {
            AppCompatActivity newActivity = new MyWorkPositionActivity();
            intent = new Intent(context, newActivity.getClass());
        }

        return intent;
    }

    /**
     * With no cached role it reads the logged-in user's account role, so a user must exist at that
     * point. The employee screen is chosen only when userType is the same reference as EMPLOYEE,
     * otherwise the employer screen; EMPLOYEE is assigned only in setUserType, so that call must
     * come first for an employee role to match.
     */
    private static Intent getCorrectActivity(AppCompatActivity employerActivity, AppCompatActivity employeeActivity, Context context) {
        if (userType == null) {
            userType = UserController.getUser().getAccount().getRole();
        }

        return userType  == EMPLOYEE ?  new Intent(context, employeeActivity.getClass()) : new Intent(context, employerActivity.getClass());
    }

    /**
     * Prefers the stored user's account role; without a stored user it falls back to the stored
     * type string, where exactly EMPLOYEE.toString() maps to EMPLOYEE and any other string to
     * EMPLOYER. With neither stored, userType keeps its previous value.
     */
    public static void setUserType() {
        User user = SharedPreferencesController.getUser();
        EMPLOYER = AccountRole.EMPLOYER;
        EMPLOYEE= AccountRole.EMPLOYEE;

        if (user != null) {
           userType = user.getAccount().getRole();
        } else if (SharedPreferencesController.getUserType() != null) {
            userType = (SharedPreferencesController.getUserType().equals(AccountRole.EMPLOYEE.toString()))
                     ? AccountRole.EMPLOYEE : AccountRole.EMPLOYER;
        }
    }

    /**
     * Leaving the screen waits for the token delete request to finish; each of its outcomes, and
     * the no-token case, ends in exit.
     */
    public static void logout(final AppCompatActivity activity) {
        deleteDeviceToken(activity);
    }

    private static void deleteDeviceToken(final AppCompatActivity activity) {

        DeviceToken deviceToken = DeviceTokenController.getDeviceToken();

        if (deviceToken != null) {
            ApiService.getApiService().deleteDeviceToken(deviceToken.getId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Success and HTTP failure both proceed to exit; the result is only logged.
                    Log.v("DeleteDeviceToken", (response.isSuccessful() ? "Success" : "Failed") + response.message());
                    exit(activity);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A network failure still logs the user out locally, leaving the token on the
                    // server.
                    exit(activity);
                }
            });
        } else {
            // Nothing to remove on the server, log out right away
            exit(activity);
        }
    }

    /**
     * CLEAR_TOP drops activities above SignUpAsActivity if it is already in the back stack, and
     * finish removes the activity that called logout. Preferences are removed after the new screen
     * is requested but before finish.
     */
    private static void exit(AppCompatActivity activity) {
        TutorialController.setIsFirstRun(false);
        Intent intent = new Intent(activity, SignUpAsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        SharedPreferencesController.removeAllPreferences();
        activity.finish();
    }

    /**
     * The drawable and follow-up screen are static settings on TutorialController, so they must be
     * set before getCorrectActivity reads them. The context is cast to AppCompatActivity, and any
     * other Context type throws ClassCastException. Both roles continue to
     * MatchedForEmployerActivity.
     */
    public static Intent getMatchedTutorialActivity(Context context) {

        if (UserController.isEmployer())
            TutorialController.setResourcesId(R.drawable.tutorial_employer_matched);
        else
            TutorialController.setResourcesId(R.drawable.tutorial_employee_matched);

        TutorialController.setActivityAfterTutorial(MatchedForEmployerActivity.class);

        return TutorialController.getCorrectActivity((AppCompatActivity) context, TutorialKey.IS_SHOWED_MATCHED_TUTORIAL);
    }

    /**
     * Same order of steps as the matched tutorial, with role-specific calendar images,
     * CalendarActivity afterwards and the calendar tutorial key.
     */
    public static Intent getCalendarTutorialActivity(AppCompatActivity context) {

        if (UserController.isEmployer())
            TutorialController.setResourcesId(R.drawable.tutorial_employer_calendar);
        else
            TutorialController.setResourcesId(R.drawable.tutorial_employee_calendar);

        TutorialController.setActivityAfterTutorial(CalendarActivity.class);
        return TutorialController.getCorrectActivity(context, TutorialKey.IS_SHOWED_CALENDAR_TUTORIAL);
    }

    /**
     * Employers see the work-position image and employees the CV image; both continue to
     * MyWorkPositionActivity.
     */
    public static Intent getWorkpositionTutorialActivity(AppCompatActivity context) {
        if (UserController.isEmployer())
            TutorialController.setResourcesId(R.drawable.tutorial_employer_workposition);
        else
            TutorialController.setResourcesId(R.drawable.tutorial_employee_cv);

        TutorialController.setActivityAfterTutorial(MyWorkPositionActivity.class);
        return TutorialController.getCorrectActivity(context, TutorialKey.IS_SHOWED_WORK_POSITION_TUTORIAL);
    }

    /**
     * Pass-through to the stored push-notification flag, which isPushAlert reads back.
     */
    public static void setIsPushAlert(boolean isAlert) {
        SharedPreferencesController.setIsPushNotification(isAlert);
    }

    public static boolean isPushAlert() {
        return SharedPreferencesController.isPushNotification();
    }
}
