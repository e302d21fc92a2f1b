/*
 * Registers an employer account on an Android screen where the user fills in company, contact,
 * address and password fields, picks a profile photo, and sees the typed address as a marker on a
 * map. Pressing the confirm button runs the Saripaar rules on the annotated fields. If they pass
 * and a photo is chosen, signUp posts the account, logIn fetches a token and stores the user, then
 * the geolocation request opens the tutorial while createPhoto uploads the photo thumbnail. Typing
 * a city asks GeolocationController for suggestions that fill the dropdown. Focus changes on the
 * street fields geocode the address onto the map. The dialog field is shared by the signup and
 * photo-upload steps.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.DeviceTokenController;
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.TutorialKey;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.AccountForm;
import pl.zaltevan.vigo.pojos.forms.LoginForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.City;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.pojos.responses.NotificationPage;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.PreferencesService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ImageUtils;
import pl.zaltevan.vigo.utils.MyStringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupEmployerActivity extends BasicActivity implements
        View.OnFocusChangeListener, View.OnClickListener, GeolocationController.GeolocationListener,
        Validator.ValidationListener, GeolocationController.CityListListener, ImagePickerCallback, BasicActivity.ImageCallback,
        ImageApiUtils.CreateImageApiCallback {

    /**
     * Required field that must also match the email format; the Saripaar validator reads these
     * annotations when validate() runs.
     */
    @Email(messageResId = R.string.error_password_invalid_format)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editEmail)
    public EditText editEmail;

    @Length(max = 500, messageResId = R.string.error_too_long)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editCompanyName)
    public EditText editCompany;

    @Length(max = 12, messageResId = R.string.error_too_long)
    @BindView(R.id.editPhone)
    public EditText editPhone;

    @Length(max = 50, messageResId = R.string.error_too_long)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editCity)
    public AutoCompleteTextView editCity;

    @Length(max = 50, messageResId = R.string.error_too_long)
    @BindView(R.id.editStreet)
    public EditText editStreet;

    @Length(max = 50, messageResId = R.string.error_too_long)
    @BindView(R.id.editStreetNumber)
    public EditText editStreetNum;

    @Length(max = 50, messageResId = R.string.error_too_long)
    @BindView(R.id.editApartNumber)
    public EditText editApart;

    @Length(max = 10, messageResId = R.string.error_too_long)
    @BindView(R.id.editZip)
    public EditText editZip;

    @Length(min = 6, messageResId = R.string.too_short_password)
    @Password(message = "")
    @BindView(R.id.editNewPassword)
    public EditText editPassword;

    @ConfirmPassword(messageResId = R.string.error_different_password)
    @BindView(R.id.editPasswordConfirm)
    public EditText editConfPass;

    @BindView(R.id.textInvalidEmail)
    public TextView textInvalidEmail;

    @BindView(R.id.button_signup_confirm)
    public FancyButton acceptButton;

    @BindView(R.id.drawer_layout_signup_employer)
    public DrawerLayout drawerLayout;

    @BindView(R.id.imageSignupEmployer)
    public ImageView imageView;

    private Toolbar toolbar;

    /**
     * Set by generateNewAccount each time signup starts, so it holds the last account sent.
     */
    private Account mAccount;
    /**
     * Used only to geocode the typed address for the map, separate from the address built into the
     * account; a field emptied later keeps its earlier value here, because empty texts are never
     * written.
     */
    private Address mAddress;
    private Validator validator;

    /**
     * Null until onMapReady runs, so onLocationResponse must check it before drawing.
     */
    private GoogleMap map;
    private ArrayAdapter<City> mCityAdapter;

    @Inject
    ApiService apiService;

    @Inject
    PreferencesService preferencesService;

    /**
     * Shared by signUp and createPhoto; each reassigns it, and createdImageAccount and
     * errorCreatedImageAccount dismiss whichever dialog was stored last.
     */
    ProgressDialog dialog;

    private ChosenImage chosenImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_employer);
        ((VigoApplication) getApplication()).getComponent().inject(this);

        // Views must be bound first because setListeners and the validator use the bound fields.
        initViews();
        setListeners();

        mAddress = new Address();
        // Created here but only run on the confirm click; its callbacks are this activity's
        // onValidationSucceeded and onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbarEmployer = (Toolbar) findViewById(R.id.toolbarOfferSingupEmployer);
        toolbarEmployer.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.signup), getString(R.string.settings)));
        setSupportActionBar(toolbarEmployer);
        return toolbarEmployer;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        Picasso.with(this).load(R.drawable.add_photo).resize(200, 200).centerCrop().into(imageView);

        toolbar = initToolbar();
        // The city listener set here is replaced in setListeners, so in the end only the street
        // and street-number fields trigger geocoding on focus.
        editCity.setOnFocusChangeListener(this);
        editStreet.setOnFocusChangeListener(this);
        editStreetNum.setOnFocusChangeListener(this);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Scrolling is turned off so the map only moves through the camera animation in
                // onLocationResponse.
                map.getUiSettings().setScrollGesturesEnabled(false);
            }
        });

        mCityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        editCity.setAdapter(mCityAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown on this screen.
        return false;
    }

    @Override
    public void setListeners() {
        acceptButton.setOnClickListener(this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog(SignupEmployerActivity.this);
            }
        });

        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change starts a new suggestion lookup, whose result comes back through
                // getCityList.
                GeolocationController geolocationController =
                        new GeolocationController(s.toString(), SignupEmployerActivity.this);
                geolocationController.execute();
            }
        });

        editCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Called on both gaining and losing focus, and it replaces the address-geocoding
                // listener set in initViews for this field.
                editCity.showDropDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_signup_confirm:
                // Validation result arrives in onValidationSucceeded or onValidationFailed, not
                // here.
                validator.validate();
                break;
            default: {
                new IllegalArgumentException("Error id:" + v.getId());
            }
        }
    }

    private Account generateNewAccount() {
        // Optional fields left blank are not set at all, rather than stored as empty strings;
        // company, email and password are always copied, and validation keeps the first two
        // non-empty.
        Address tempAddress = new Address();

        if (!editCity.getText().toString().isEmpty()) {
            tempAddress.setCity(editCity.getText().toString());
        }

        if (!editStreet.getText().toString().isEmpty()) {
            tempAddress.setStreet(editStreet.getText().toString());
        }
        if (!editStreetNum.getText().toString().isEmpty()) {
            tempAddress.setStreetNumber(editStreetNum.getText().toString());
        }
        if (!editApart.getText().toString().isEmpty()) {
            tempAddress.setApartmentNumber(editApart.getText().toString());
        }
        if (!editZip.getText().toString().isEmpty()) {
            tempAddress.setZipCode(editZip.getText().toString());
        }

        mAccount = new Account();
        mAccount.setCompanyName(editCompany.getText().toString());
        if (!editPhone.getText().toString().isEmpty()) {
            mAccount.setPhoneNumber(editPhone.getText().toString());
        }
        mAccount.setEmail(editEmail.getText().toString());
        mAccount.setPassword(editPassword.getText().toString());
        mAccount.setAddress(tempAddress);
        mAccount.setRole(AccountRole.EMPLOYER);

        return mAccount;
    }

    @OnClick({R.id.showNewPasswordToggle, R.id.showConfirmedPasswordToggle})
    public void onShowPasswordClicked(View view) {
        // The state is read before it is flipped: if it was unselected (text hidden), the first
        // click selects it and shows plain text; a second click restores the password mask.
        boolean isSelected = view.isSelected();
        view.setSelected(!isSelected);
        switch (view.getId()) {
            case R.id.showNewPasswordToggle:
                editPassword.setInputType(isSelected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT);
                // The selection is put back at the end of the text after the input type changes.
                editPassword.setSelection(editPassword.getText().length());
                break;
            case R.id.showConfirmedPasswordToggle:
                editConfPass.setInputType(!isSelected ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editConfPass.setSelection(editConfPass.getText().length());
                break;
        }
    }

    private void signUp() {
        // The same dialog is passed to logIn, which dismisses it again when the token call
        // finishes.
        dialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        dialog.show();
        ApiService.getApiService().createAccount(generateNewAccount()).enqueue(new Callback<AccountForm>() {
            @Override
            public void onResponse(Call<AccountForm> call, Response<AccountForm> response) {
                if (response.isSuccessful()) {
                    logIn(dialog);

                } else {
                    // An error body that maps to no string resource yields the default -1, which
                    // falls through to the invalid-email message; for example, an unrecognised
                    // server error ends up marking the email field.
                    int message = apiService.getErrorStringResource(response.errorBody(), -1);
                    if (message > 0) {
                        Toast.makeText(SignupEmployerActivity.this, message, Toast.LENGTH_LONG).show();
                    } else {
                        showInvalidEmailInfo();
                    }
                }
                // Runs right after logIn has only enqueued its request, so the dialog closes
                // before the login result arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AccountForm> call, Throwable t) {
                dialog.dismiss();
                ApiService.showNetworkError(SignupEmployerActivity.this);
            }
        });
    }

    private void createPhoto() {
        // The dialog is closed by whichever upload callback runs, or directly when no image is
        // chosen.
        dialog = ProgressDialog.show(this, getString(R.string.upload_photo),
                getString(R.string.loading_wait), true);
        dialog.show();

        if (chosenImage != null) {
            // The regular thumbnail is uploaded, while onImagesChosen shows the small thumbnail on
            // screen.
            ImageApiUtils.createImageAccount(chosenImage.getThumbnailPath(), this);
        } else {
            errorCreatedImageAccount();
        }
    }

    private void showInvalidEmailInfo() {
        // Shows the email problem three ways: the hidden label, an inline error on the field, and
        // a toast.
        textInvalidEmail.setVisibility(View.VISIBLE);
        editEmail.setError(getText(R.string.invalid_email));
        Toast toast = Toast.makeText(this, getText(R.string.invalid_email), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * A non-successful response, like a network failure, goes on to the tutorial.
     */
    private void getMyGeoLocation() {
        ApiService.getApiService().getMyGeolocation().enqueue(new Callback<NotificationPage>() {
            @Override
            public void onResponse(Call<NotificationPage> call, Response<NotificationPage> response) {
                startTutorialActivity();
            }

            @Override
            public void onFailure(Call<NotificationPage> call, Throwable t) {
                startTutorialActivity();
            }
        });
    }

    private void logIn(final ProgressDialog dialog) {
        // Called before the token request so that it runs under that setting.
        ApiService.setFirstAuthorization();
        ApiService.getApiService()
                .getToken(new LoginForm(editEmail.getText().toString(), editPassword.getText().toString()))
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            preferencesService.setLastLoginDate();
                            // The user is saved before the device token and geolocation requests
                            // that follow.
                            UserController.saveUser(response.body());
                            DeviceTokenController.generateDeviceToken(SignupEmployerActivity.this);
                            // This request and the photo upload below run at the same time, so the
                            // tutorial can open while the upload dialog is still showing.
                            getMyGeoLocation();
                            dialog.dismiss();
                            createPhoto();
                        } else {
                            dialog.dismiss();
                            ApiService.showNetworkError(SignupEmployerActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        dialog.dismiss();
                        ApiService.showNetworkError(SignupEmployerActivity.this);
                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus; only non-empty texts are copied, so the geocoded
        // address is built from whatever parts have been filled in so far.
        if (!editCity.getText().toString().isEmpty()) {
            mAddress.setCity(editCity.getText().toString());
        }
        if (!editStreet.getText().toString().isEmpty()) {
            mAddress.setStreet(editStreet.getText().toString());
        }
        if (!editStreetNum.getText().toString().isEmpty()) {
            mAddress.setStreetNumber(editStreetNum.getText().toString());
        }

        GeolocationController geolocationController =
                new GeolocationController(this, map, mAddress, this);
        geolocationController.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, StartActivity.class);
        // Returns to the start screen with the employer role preset, then closes this screen.
        intent.putExtra("pl.zaltevan.vigo.activities.StartActivity.KEY_ACCOUNT_ROLE", AccountRole.EMPLOYER);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLocationResponse(LatLng response) {
        if (map != null) {
            // The previous marker is removed, so at most one address pointer shows at a time.
            map.clear();
            map.addMarker(new MarkerOptions()
                    .position(response)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));

            LatLng target = new LatLng(response.latitude, response.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(target)
                    .zoom(15)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onValidationSucceeded() {
        // A profile photo is required: without one, signup does not start even though every field
        // passed validation.
        if (chosenImage == null) {
            Toast.makeText(this, R.string.pick_profile_photo, Toast.LENGTH_LONG).show();
        } else {
            signUp();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first invalid view takes focus; every error is still shown, inline for text
        // fields and as a toast for other views.
        boolean first = true;
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (first) {
                view.requestFocus();
                first = false;
            }
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
        Toast.makeText(this, getString(R.string.check_field), Toast.LENGTH_LONG).show();
    }

    @Override
    public void getCityList(ArrayList<City> cityList) {
        // The dropdown opens after 500 ms, so by then the adapter below already holds the new
        // list.
        editCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                editCity.showDropDown();
            }
        }, 500);
        // The old suggestions are replaced rather than added to, and an empty list leaves the
        // dropdown empty.
        mCityAdapter.clear();
        mCityAdapter.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();
        Log.e("CITY_ADAPTER", cityList.toString());
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }

    public void startTutorialActivity() {
        TutorialController.setIsFirstRun(true);
        TutorialController.startTutorialActivity(R.drawable.tutorial_employer_signup_offer,
                TutorialKey.IS_SHOWED_SIGNUP_TUTORIAL, SignupOfferEmployerActivity.class, this);
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first image is used; an empty result keeps any photo picked before, and a new
        // pick replaces it.
        if (images.size() != 0) {
            ChosenImage image = images.get(0);
            // The image is scaled before it is stored, so the upload in createPhoto uses the
            // scaled thumbnail.
            ImageUtils.scaleChosenImage(image);
            chosenImage = image;
            Bitmap myBitmap = BitmapFactory.decodeFile(chosenImage.getThumbnailSmallPath());
            imageView.setImageBitmap(myBitmap);
            imageView.setMinimumWidth(120);
            imageView.setMinimumHeight(120);
        }
    }

    @Override
    public void onError(String s) {
        Log.e("ImagePicker Error", s);
        // Any picker error leads to the permission dialog, after the message is logged.
        permissionDialog(this);
    }

    @Override
    public void initPickImageFromGallery() {
        mImagePicker = new ImagePicker(this);
        // Thumbnails must be generated, because both the preview and the upload read thumbnail
        // paths.
        mImagePicker.shouldGenerateThumbnails(true);
        mImagePicker.setImagePickerCallback(this);
        Bundle bundle = new Bundle();
        bundle.putInt("android.intent.extras.CAMERA_FACING",
                Camera.CameraInfo.CAMERA_FACING_FRONT);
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
        // The returned path is kept in outputPath.
        outputPath = mImagePickerCamera.pickImage();

    }

    @Override
    public void createdImageAccount() {
        // Upload success and failure both just close the dialog; signup already went ahead
        // whatever the upload result.
        dialog.dismiss();
    }

    @Override
    public void errorCreatedImageAccount() {
        dialog.dismiss();
    }
}
