/*
 * Defines the sign-up screen's view and presenter roles, the intent extra key for an incoming
 * User, and default values for offer range and rating.
 */
package pl.zaltevan.vigo.presenter;

import java.util.List;

import pl.zaltevan.vigo.pojos.models.User;

public interface SignUpContract {

    String KEY_USER = "pl.zaltevan.vigo.presenter.SignUpContract.KEY_USER";

    /**
     * A double, so range values can be fractional; the default is 10.
     */
    double DEFAULT_OFFER_RANGE_VALUE = 10;
    int DEFAULT_RATING_VALUE = 1;

    interface View {

        void showProfilePhotosPicker(List<String> photoUrls);

        void hideProfilePhotosPicker();

        void fillFormWithFacebookData(User user);

        void setProfilePicture(String url);
    }

    interface Presenter {

        void onPhotoClicked();

        void onProfilePhotoPicked(String url);

        void checkForIncomingUser();

        void onPickFromGallery();

        void onPickFromCamera();
    }

}
