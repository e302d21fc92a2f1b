/*
 * Runs the employee sign-up screen: a Saripaar-validated form, an optional Facebook pre-fill and a
 * profile photo picked from the gallery, the camera or a list of URLs. Pressing confirm validates
 * the form, and the presenter hears of success only when a photo is chosen. signUp creates the
 * account, then logIn fetches a token and saves the user, then createPhoto uploads the photo.
 * Either photo callback opens the tutorial and finishes the screen. The single dialog field is
 * replaced at each step, which is why each step dismisses it before the next step shows its own.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.TutorialKey;
import pl.zaltevan.vigo.fragments.ProfilePhotoPickerFragment;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.AccountForm;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.presenter.SignUpContract;
import pl.zaltevan.vigo.presenter.SignUpPresenter;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.PreferencesService;
import pl.zaltevan.vigo.utils.CalendarUtil;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ImageUtils;
import pl.zaltevan.vigo.utils.MyStringUtils;
import pl.zaltevan.vigo.utils.UiActions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the presenter's view, the confirm-button listener, the gallery and camera picker
 * callback, the ImageApiUtils upload callback and the Saripaar listener, so all of these report
 * back into this one instance.
 */
public class SignUpEmployeeActivity extends BasicActivity
        implements SignUpContract.View, View.OnClickListener, ImagePickerCallback, BasicActivity.ImageCallback, ImageApiUtils.CreateImageApiCallback, Validator.ValidationListener {


    /**
     * Created in onCreate with this activity as its source, so the annotations on the bound fields
     * below are what it checks; it reports to onValidationSucceeded or onValidationFailed.
     */
    private Validator validator;
    @BindView(R.id.drawer_layout_signup_employee) public DrawerLayout drawerLayout;

    /**
     * First and last name are required and capped at 50 characters, with messages taken from
     * string resources.
     */
    @NotEmpty(messageResId = R.string.error_empty)
    @Length(max = 50,messageResId = R.string.error_too_long)
    @BindView(R.id.editNameSignupEmployee)public EditText editFirstName;

    @NotEmpty(messageResId = R.string.error_empty)
    @Length(max = 50,messageResId = R.string.error_too_long)
    @BindView(R.id.editLastNameSignupEmployee)public EditText editLastName;

    @NotEmpty(messageResId = R.string.error_empty)
    @Email(messageResId = R.string.error_password_invalid_format)
    @BindView(R.id.editEmailSignupEmployee)public EditText editEmail;

    @Length(max = 12,messageResId = R.string.error_too_long)
    @BindView(R.id.editPhoneSignupEmployee)public EditText editPhoneNumber;

    @Length(min = 6,messageResId = R.string.too_short_password)
    @Password(message = "")
    @BindView(R.id.editNewPasswordSignupEmployee) public EditText editPassword;

    @ConfirmPassword(messageResId = R.string.error_different_password)
    @BindView(R.id.editPasswordConfirmSignupEmployee) public EditText editConfirmPassword;


    @BindView(R.id.editBirthdaySignupEmployee)public DatePicker datePicker;
    @BindView(R.id.switchOfferIsStudentSignupEmployee)      public SwitchCompat switchStudent;
    @BindView(R.id.textInvalidEmailSignupEmployee)          public TextView textInvalidEmail;
    @BindView(R.id.button_signup_confirm_employee)          public FancyButton buttonConfirm;
    @BindView(R.id.textIsStudentSignupEmployee)   public TextView textIsStudent;
    @BindView(R.id.toolbarOfferSingupEmployer)              public Toolbar toolbar;
    @BindView(R.id.imageSignupEmployee)                     public ImageView imageView;

    /**
     * Hidden together by fillFormWithFacebookData, so a form filled from Facebook shows no
     * password fields.
     */
    @BindViews({R.id.textPasswordLabelSignupEmployee, R.id.editNewPasswordSignupEmployee,
            R.id.textPasswordConfirmLabelSignupEmployee, R.id.editPasswordConfirmSignupEmployee,
            R.id.relativeLayoutConfirmPasswordContainer, R.id.relativeLayoutNewPasswordContainer,
            R.id.showNewPasswordToggle, R.id.showConfirmedPasswordToggle
    })
    public List<View> passwordRelatedViews;

    /**
     * Disabled after a Facebook fill so the name and email taken from Facebook cannot be edited.
     */
    @BindViews({R.id.editNameSignupEmployee, R.id.editLastNameSignupEmployee, R.id.editEmailSignupEmployee})
    public List<View> facebookFilledViews;

    /**
     * Shared by signUp, logIn, createPhoto and showProgressDialog; each assigns a new dialog here,
     * so a callback dismisses whichever dialog was shown last.
     */
    ProgressDialog dialog;
    /**
     * Holds a gallery or camera pick; set in onImagesChosen, which also clears the presenter's
     * picked URL.
     */
    private ChosenImage mEmployeeImage;
    private Target photoTarget;
    /**
     * Created in onCreate after setListeners; the photo click listener reads it only when clicked,
     * so it is set by then.
     */
    private SignUpPresenter presenter;

    @Inject PreferencesService preferencesService;
    /**
     * This injected instance is used only to turn an error body into a string resource; the
     * requests themselves go through the static ApiService.getApiService().
     */
    @Inject ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component injects preferencesService and apiService right after the layout is set.
        setContentView(R.layout.activity_signup_employee);
        ((VigoApplication) getApplication()).getComponent().inject(this);

        // initViews binds the views, so it must run before setListeners and before anything reads
        // a bound field.
        initViews();
        setListeners();

        validator = new Validator(this);
        validator.setValidationListener(this);
        presenter = new SignUpPresenter(this);
    }

    @Override
    public Toolbar initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.signup), getString(R.string.settings)));
        return toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Shows the add-photo placeholder at 200x200, center-cropped, until a photo is picked.
        Picasso.with(this).load(R.drawable.add_photo).resize(200, 200).centerCrop().into(imageView);
        initToolbar();
        // Locked closed so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The birthday picker starts at today's date.
        CalendarUtil.setDateInDatePicker(datePicker, new Date());
    }


    @Override
    public void setListeners() {
        buttonConfirm.setOnClickListener(this);
        switchStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label is black while the switch is on and gray while it is off.
                @ColorInt int textColor = isChecked ? Color.BLACK : Color.GRAY;
                textIsStudent.setTextColor(textColor);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPhotoClicked();
            }
        });
    }

    @OnClick({ R.id.showNewPasswordToggle,  R.id.showConfirmedPasswordToggle })

    public void onShowPasswordClicked(View view) {
        // The selected state doubles as the visibility flag: selected means the text is currently
        // shown.
        final boolean isPasswordVisible = view.isSelected();
        view.setSelected(!isPasswordVisible);
        switch (view.getId()) {
            case R.id.showNewPasswordToggle:
                // Visible text becomes masked and masked text becomes plain, the reverse of the
                // old state.
                editPassword.setInputType(isPasswordVisible ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                        InputType.TYPE_CLASS_TEXT);
                editPassword.setSelection(editPassword.getText().length()); //Cursor has to be set at the end when show password is toggle.
                break;
            case R.id.showConfirmedPasswordToggle:
                editConfirmPassword.setInputType(isPasswordVisible ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                        InputType.TYPE_CLASS_TEXT);
                editConfirmPassword.setSelection(editConfirmPassword.getText().length()); //Cursor has to be set at the end when show password is toggle.
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The toast only warns; validation still runs so field errors appear, and
        // onValidationSucceeded checks the photo again before going on.
        if (!isImageChosen()) {
            Toast.makeText(this, R.string.pick_profile_photo, Toast.LENGTH_LONG).show();
        }
        validator.validate();
    }

    private boolean isImageChosen() {
        // True for a gallery or camera image as well as for a URL picked through the presenter.
        return mEmployeeImage != null || presenter.getPickedPhotoUrl() != null;
    }

    public Account generateNewAccount() {
        Account account = new Account();
        account.setFirstName(editFirstName.getText().toString());
        account.setLastName(editLastName.getText().toString());
        // An empty phone is left unset rather than sent as an empty string.
        if (!editPhoneNumber.getText().toString().isEmpty())
            account.setPhoneNumber(editPhoneNumber.getText().toString());
        account.setEmail(editEmail.getText().toString());
        account.setPassword(editPassword.getText().toString());
        account.setIsStudent(switchStudent.isChecked());

        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so they pass straight through; hour,
        // minute and second stay those of the moment this runs, so picking 5 March 1990 at 14:30
        // gives 1990-03-05 14:30.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        account.setBirthday(calendar.getTime());
        account.setRole(AccountRole.EMPLOYEE);
        return account;
    }

    public void signUp() {
        dialog = ProgressDialog.show(this, getString(R.string.signup), getString(R.string.loading_wait), true);
        dialog.show();
        ApiService.getApiService()
                .createAccount(generateNewAccount())
                .enqueue(new retrofit2.Callback<AccountForm>() {
                    @Override
                    public void onResponse(Call<AccountForm> call, Response<AccountForm> response) {
                        // Dismissed before logIn, which assigns a fresh dialog to the same field.
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            AccountForm form = response.body();
                            MyStringUtils.toastConfirmEmail(SignUpEmployeeActivity.this.getBaseContext());
                            logIn();
                        } else {
                            // The -1 default marks an error with no known message; any positive
                            // resource id is shown as it is, and anything else is reported as an
                            // invalid email.
                            int messageResId = apiService.getErrorStringResource(response.errorBody(), -1);
                            if (messageResId > 0) {
                                Toast.makeText(SignUpEmployeeActivity.this, messageResId, Toast.LENGTH_LONG).show();
                            } else {
                                showInvalidEmailInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountForm> call, Throwable t) {
                        dialog.dismiss();
                        ApiService.showNetworkError(SignUpEmployeeActivity.this);
                    }
                });
    }

    /**
     * Uploads the profile photo picked from its URL, else the image from the gallery or camera; a
     * gallery or camera pick clears the picked URL, so the later pick wins. Every branch ends in
     * the same callbacks, createdImageAccount or errorCreatedImageAccount, and each of them
     * dismisses this dialog.
     */
    public void createPhoto() {
        dialog = ProgressDialog.show(this, getString(R.string.upload_photo), getString(R.string.loading_wait), true);
        dialog.show();
        if (presenter.getPickedPhotoUrl() != null) {
            uploadImage(presenter.getPickedPhotoUrl());
        } else if (mEmployeeImage != null) {
            ImageApiUtils.createImageAccount(mEmployeeImage.getThumbnailPath(), this);
        } else {
            errorCreatedImageAccount();
        }
    }

    public void showInvalidEmailInfo() {
        textInvalidEmail.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(this, getText(R.string.invalid_email), Toast.LENGTH_LONG);
        toast.show();
    }

    public void logIn() {
        dialog = ProgressDialog.show(this, getString(R.string.login), getString(R.string.loading_wait), true);
        dialog.show();
        ApiService.setFirstAuthorization();
        // Logs in with the just-registered email and password, read again from the form.
        ApiService.getApiService().getToken(new LoginForm(editEmail.getText().toString(), editPassword.getText().toString()))
                .enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            preferencesService.setLastLoginDate();
                            UserController.saveUser(response.body());
                            DeviceTokenController.generateDeviceToken(SignUpEmployeeActivity.this);
                            // Dismissed before createPhoto because createPhoto replaces the dialog
                            // field; dismissing after it would close the new upload dialog
                            // instead.
                            dialog.dismiss();
                            createPhoto();
                        } else {
                            dialog.dismiss();
                            // A rejected login is reported with the same network error as a failed
                            // request, and the photo step is never reached.
                            ApiService.showNetworkError(SignUpEmployeeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        dialog.dismiss();
                        ApiService.showNetworkError(SignUpEmployeeActivity.this);
                    }
                });
    }

    public void showOfferEmployeeActivity() {
        // Finishing after starting the offer screen removes sign-up from the back stack.
        Intent intent = new Intent(getBaseContext(), SignupOfferEmployeeActivity.class);
        startActivity(intent);
        finish();
    }

    //Image picking swim lane.
    @Override
    public void initPickImageFromGallery() {
        mImagePicker = new ImagePicker(this);
        mImagePicker.shouldGenerateThumbnails(true);
        mImagePicker.setImagePickerCallback(this);
        Bundle bundle = new Bundle();
        bundle.putInt("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        mImagePicker.setCacheLocation(CacheLocation.EXTERNAL_CACHE_DIR);
        mImagePicker.pickImage();
    }

    @Override
    public void initPickImageFromCamera() {
        mImagePickerCamera = new CameraImagePicker(this);
        mImagePickerCamera = new CameraImagePicker(this);
        mImagePickerCamera.setImagePickerCallback(this);
        mImagePickerCamera.shouldGenerateMetadata(true);
        mImagePickerCamera.shouldGenerateThumbnails(true);
        // The path returned by pickImage is kept in outputPath.
        outputPath = mImagePickerCamera.pickImage();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // An empty list is ignored and the earlier choice stays.
        if (list.size() != 0) {
            // Clearing the picked URL makes this pick win in createPhoto, which tries the URL
            // first.
            presenter.resetPickedPhotoUrl();
            ChosenImage chosenImage = list.get(0);
            ImageUtils.scaleChosenImage(chosenImage);
            mEmployeeImage = chosenImage;
            // The small thumbnail is only for the preview; createPhoto uploads the regular
            // thumbnail path.
            Bitmap myBitmap = BitmapFactory.decodeFile(chosenImage.getThumbnailSmallPath());
            imageView.setImageBitmap(myBitmap);
            imageView.setMinimumWidth(120);
            imageView.setMinimumHeight(120);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onError(String s) {
        Log.e("ImagePicker Error", s);
        // Picker errors are logged and then handled by showing the permission dialog.
        permissionDialog(this);
    }

    @Override
    public void createdImageAccount() {
        dialog.dismiss();
        // The tutorial opens first and then leads on to SignupOfferEmployeeActivity; finish drops
        // the sign-up screen.
        TutorialController.setIsFirstRun(true);
        TutorialController.startTutorialActivity(R.drawable.tutorial_employee_signup_offer
                , TutorialKey.IS_SHOWED_SIGNUP_TUTORIAL, SignupOfferEmployeeActivity.class, this);
        finish();
    }

    @Override
    public void errorCreatedImageAccount() {
        // A failed or missing upload takes the same path as success, so sign-up still moves on to
        // the tutorial without a photo.
        dialog.dismiss();
        TutorialController.setIsFirstRun(true);
        TutorialController.startTutorialActivity(R.drawable.tutorial_employee_signup_offer
                , TutorialKey.IS_SHOWED_SIGNUP_TUTORIAL, SignupOfferEmployeeActivity.class, this);
        finish();
    }

    @Override
    public void onValidationSucceeded() {
        // Checked again because onClick validates even without a photo; with no photo, a valid
        // form does nothing beyond the toast already shown.
        if (isImageChosen()) {
            presenter.onValidationSucceed();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first failing view in the list takes focus.
        boolean isFirstError = true;
        for (ValidationError error: errors){
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if(isFirstError){
                view.requestFocus();
                isFirstError = false;
            }

            // EditTexts show the message inline, and any other view gets a toast.
            if (view instanceof EditText){
                ((EditText) view).setError(message);
            }else{
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }

    @Override
    public void fillFormWithFacebookData(User facebookUser) {
        editFirstName.setText(facebookUser.getAccount().getFirstName());
        editLastName.setText(facebookUser.getAccount().getLastName());
        editEmail.setText(facebookUser.getAccount().getEmail());

        ButterKnife.apply(passwordRelatedViews, UiActions.HIDE_VIEWS_ACTION);

        ButterKnife.apply(facebookFilledViews, UiActions.DISABLE_VIEWS_ACTION);
    }

    @Override
    public void setProfilePicture(String photoUrl) {
        // A null or empty URL leaves the current image as it is.
        if (!TextUtils.isEmpty(photoUrl)) {
            Picasso.with(this).load(photoUrl).into(imageView);
        }
    }

    @Override
    public void showProfilePhotosPicker(List<String> profilePhotosUrl) {
        // The tag must match the one hideProfilePhotosPicker looks up.
        ProfilePhotoPickerFragment.newInstance(profilePhotosUrl, presenter).show(getSupportFragmentManager(), "pl.zaltevan.vigo.fragments.ProfilePhotoPickerFragment.TAG");
    }

    @Override
    public void hideProfilePhotosPicker() {
        final FragmentManager fm = getSupportFragmentManager();
        ProfilePhotoPickerFragment fragment = (ProfilePhotoPickerFragment) fm.findFragmentByTag("pl.zaltevan.vigo.fragments.ProfilePhotoPickerFragment.TAG");
        if (fragment != null) {
            // Allowing state loss keeps the dismiss from throwing once the activity has saved its
            // state.
            fragment.dismissAllowingStateLoss();
        }
    }

    public void showProgressDialog() {
        // Replaces the shared dialog field like the sign-up steps do, and hideProgressDialog
        // dismisses whichever dialog was shown last.
        dialog = ProgressDialog.show(this, getString(R.string.signup), getString(R.string.loading_wait), true);
        dialog.show();
    }

    public void hideProgressDialog() {
        dialog.dismiss();
    }

    /**
     * The downloaded photo is written to a fixed cache file and uploaded from there. The target
     * is kept in a field, since Picasso holds it only weakly.
     */
    public void uploadImage(String photoUrl) {
        photoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    File photoFile = new File(getCacheDir(), "profilephoto.png");
                    // A profilephoto.png left from an earlier sign-up is written over.
                    if (photoFile.exists() || photoFile.createNewFile()) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // PNG is a lossless format, the quality value is ignored
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        FileOutputStream fos = new FileOutputStream(photoFile);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();
                        // Uploads from the written file, and the result comes back through
                        // createdImageAccount or errorCreatedImageAccount.
                        ImageApiUtils.createImageAccount(photoFile.getPath(), SignUpEmployeeActivity.this);
                    }
                } catch (Exception e) {
                    // Any failure while writing the file ends like a failed download: a toast,
                    // then the tutorial path.
                    Toast.makeText(SignUpEmployeeActivity.this, R.string.upload_photo_error, Toast.LENGTH_SHORT).show();
                    errorCreatedImageAccount();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Toast.makeText(SignUpEmployeeActivity.this, R.string.upload_photo_error, Toast.LENGTH_SHORT).show();
                errorCreatedImageAccount();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Toasts when the download starts, before either result callback.
                Toast.makeText(SignUpEmployeeActivity.this, R.string.upload_photo, Toast.LENGTH_SHORT).show();
            }
        };
        Picasso.with(this).load(photoUrl).into(photoTarget);
    }

    public SignUpPresenter getPresenter() {
        return presenter;
    }
}
