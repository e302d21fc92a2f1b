/*
 * Runs sign-up either from scratch by e-mail or for a user who arrives with a Facebook account. On
 * construction it injects its dependencies and reads an optional User from the intent. A Facebook
 * user pre-fills the form, preselects the first profile photo, and stores the user's value as the
 * access token in shared preferences. After form validation, onValidationSucceed either starts a
 * plain sign-up on the activity or updates the existing account and then uploads the picked photo.
 * pickedPhotoUrl is set by the photo pickers and exposed through getPickedPhotoUrl and
 * resetPickedPhotoUrl.
 */
package pl.zaltevan.vigo.presenter;

import android.content.SharedPreferences;

import java.util.List;

import javax.inject.Inject;

import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.SharedPreferencesKey;
import pl.zaltevan.vigo.pojos.enums.AccountType;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;

public class SignUpPresenter implements SignUpContract.Presenter {

    private SignUpEmployeeActivity activity;
    /**
     * Null for a sign-up from scratch; otherwise read from the intent, and whether it is null
     * decides the path in onValidationSucceed.
     */
    private User user;
    private String pickedPhotoUrl;

    @Inject
    ApiService apiService;

    @Inject
    SharedPreferences sharedPreferences;

    public SignUpPresenter(SignUpEmployeeActivity activity) {
        ((VigoApplication) activity.getApplication()).getComponent().inject(this);
        this.activity = activity;
        checkForIncomingUser();
    }

    @Override
    public void checkForIncomingUser() {
        user = (User) activity.getIntent().getSerializableExtra(SignUpContract.KEY_USER);
        // Only FACEBOOK accounts are pre-filled; a user with another account type or no account is
        // kept but shows no Facebook data.
        if (null != user && null != user.getAccount() && AccountType.FACEBOOK.equals(user.getAccount().getType())) {
            saveAndShowFacebookAccountData();
        }
    }

    @Override
    public void onPhotoClicked() {
        // A Facebook account chooses among its profile photos, or from the gallery or camera.
        if (presenterHaveUserProfileGalleryData()) {
            activity.showProfilePhotosPicker(user.getAccount().getFacebookProfilePhotos());
        } else {
            activity.startDialog(activity);
        }
    }

    @Override
    public void onProfilePhotoPicked(String url) {
        pickedPhotoUrl = url;
        activity.setProfilePicture(url);
        activity.hideProfilePhotosPicker();
    }

    @Override
    public void onPickFromGallery() {
        activity.pickImageFromGallery(activity);
    }

    @Override
    public void onPickFromCamera() {
        activity.pickImageFromAparat(activity);
    }

    private void saveAndShowFacebookAccountData() {
        activity.fillFormWithFacebookData(user);
        List<String> photoUrls = user.getAccount().getFacebookProfilePhotos();
        setUserProfilePhotos(photoUrls);
        // Stores user.getValue() under the ACCESS_TOKEN key name; apply writes asynchronously, so
        // the value may reach disk after this returns.
        sharedPreferences.edit().putString(SharedPreferencesKey.ACCESS_TOKEN.name(), user.getValue()).apply();
    }

    private void setUserProfilePhotos(List<String> photos) {
        // Example: photos [a, b] preselect a; a null or empty list leaves pickedPhotoUrl as it
        // was.
        if (photos != null && !photos.isEmpty()) {
            pickedPhotoUrl = photos.get(0);
            activity.setProfilePicture(pickedPhotoUrl);
        }
    }

    public void onValidationSucceed() {
        if (null == user) {
            activity.signUp();
        } else {
            completeSignUp();
        }
    }

    private void completeSignUp() {

        activity.showProgressDialog();
        Account account = activity.generateNewAccount();
        // The existing account id makes this an update of the user's account rather than a new
        // one; it is null if the user has no account.
        account.setId(getAccountId());
        apiService.updateAccount(account).subscribe(
                updatedAccount -> {
                    user.setAccount(updatedAccount);
                    UserController.saveUser(user);
                    DeviceTokenController.generateDeviceToken(activity);
                    activity.hideProgressDialog();
                    // The photo picked on the form (a pick is required) is uploaded as on e-mail
                    // sign-up; the upload's callbacks lead on to the offer sign-up.
                    activity.createPhoto();
                },
                throwable -> {
                    activity.hideProgressDialog();
                    ApiService.showNetworkError(activity);
                }
        );
    }

    public Long getAccountId() {
        return user != null && user.getAccount() != null ? user.getAccount().getId() : null;
    }

    private boolean presenterHaveUserProfileGalleryData() {
        return (user != null && user.getAccount().getFacebookProfilePhotos() != null && !user.getAccount().getFacebookProfilePhotos().isEmpty());
    }

    public String getPickedPhotoUrl() {
        return pickedPhotoUrl;
    }

    public void resetPickedPhotoUrl() {
        pickedPhotoUrl = null;
    }

}
