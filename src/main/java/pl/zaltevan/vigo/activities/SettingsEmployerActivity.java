/*
 * Lets an employer edit their account: the form is prefilled from the locally stored user, the map
 * shows a marker for the geocoded address, the city field autocompletes, and a profile image can
 * be picked from the gallery or the camera. A tap on the save button runs the Saripaar validator
 * over the annotated fields. Only when that passes does saveUserChanges check that the passwords
 * match and send the update. A successful response is copied back into the stored user, the chosen
 * image is uploaded, and the app navigates away. onCreate fixes the order: bind views, build the
 * toolbar and drawer, add listeners, load the account, start the first geocode, then create the
 * validator.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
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
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.forms.AccountForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.City;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target for geocoding, city lists, image picking, image upload and download,
 * and validation, so results from each helper come back to methods of this activity.
 */
public class SettingsEmployerActivity extends BasicActivity implements View.OnClickListener,
        View.OnFocusChangeListener,
        GeolocationController.GeolocationListener,
        ImagePickerCallback,
        BasicActivity.ImageCallback,
        ImageApiUtils.CreateImageApiCallback,
        ImageApiUtils.DownloadImageApiCallback,
        Validator.ValidationListener,
        GeolocationController.CityListListener {

    /**
     * Request code that onActivityResult matches before it reads the returned image URI.
     */
    private static final int RESULT_LOAD_IMAGE = 2;

    /**
     * Set by the members injector in onCreate; used here only to turn an error body into a string
     * resource id, while the update call itself goes through the static
     * ApiService.getApiService().
     */
    @Inject
    ApiService apiService;
    @BindView(R.id.navigation_view_settings)
    public NavigationView leftNavigation;
    @BindView(R.id.button_signup_confirm)
    public FancyButton acceptButton;
    /**
     * Saripaar reads these annotations when validator.validate() runs, and each message comes from
     * the given resource id; the email must be non-empty and in email format.
     */
    @Email(messageResId = R.string.error_password_invalid_format)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editEmail)
    public EditText editEmail;
    @BindView(R.id.textInvalidEmail)
    public TextView textInvalidEmail;
    /**
     * The password fields carry only length limits, so both may be left empty; an empty password
     * is then left out of the update.
     */
    @Length(max = 60, messageResId = R.string.error_too_long)
    @BindView(R.id.editNewPassword)
    public EditText editPassword;
    @Length(max = 60, messageResId = R.string.error_too_long)
    @BindView(R.id.editPasswordConfirm)
    public EditText editConfPass;
    /**
     * The company name is required and may be up to 500 characters.
     */
    @Length(max = 500, messageResId = R.string.error_too_long)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editCompanyName)
    public EditText editCompany;
    @Length(max = 12, messageResId = R.string.error_too_long)
    @BindView(R.id.editPhone)
    public EditText editPhone;
    /**
     * The city is required; its suggestions come from mCityAdapter.
     */
    @NotEmpty(messageResId = R.string.error_empty)
    @Length(max = 50, messageResId = R.string.error_too_long)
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
    @BindView(R.id.imageSignupEmployer)
    public ImageView imageView;
    /**
     * Stays null until onMapReady runs, so every use of the map checks for null.
     */
    private GoogleMap map;
    private Validator validator;
    /**
     * The image from onImagesChosen; its thumbnail is uploaded only after the account update
     * succeeds.
     */
    private ChosenImage mEmployerImage;
    /**
     * Loaded from UserController in setAccountValue and then replaced by a fresh object in
     * generateUpdatedAccount.
     */
    private Account mAccount;
    /**
     * Shared by setAccountValue and onFocusChange; it collects the typed street fields used for
     * geocoding.
     */
    private Address mAddress;
    private ArrayAdapter<City> mCityAdapter;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_employer);
        ((VigoApplication) getApplication()).getComponent().inject(this);
        // Must run first: it binds every @BindView field and assigns toolbar, which
        // initDrawerLayout and setListeners need.
        initViews();
        initDrawerLayout(this, R.id.drawer_layout_signup_employer, toolbar);
        setListeners();
        // Must run before the next line, which reads mAccount.
        setAccountValue();
        // First geocode, from the account's own address, which may be null rather than mAddress;
        // map may still be null here because it is assigned only in onMapReady.
        new GeolocationController(this, map, mAccount.getAddress(), this).execute();
        // The validator scans this activity's annotated fields, and the listener sends the result
        // to onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }


    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        // Attaches the left navigation menu through the bound NavigationView, which initViews must
        // already have set.
        super.initLeftDrawer(leftNavigation);
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarOfferSingupEmployer);
        // initViews replaces this title with R.string.settings right after this method returns.
        toolbar.setTitle(getString(R.string.account_settings));
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // All @BindView fields are null until this call, so it has to come before any view access.
        ButterKnife.bind(this);
        // A 200x200 centre-cropped placeholder; loadedImageAccount or onImagesChosen replaces it
        // later.
        Picasso.with(this)
                .load(R.drawable.add_photo)
                .resize(200, 200)
                .centerCrop()
                .into(imageView);
        acceptButton.setText(getString(R.string.save));
        toolbar = initToolbar();
        toolbar.setTitle(getString(R.string.settings));
        // setListeners later swaps the city's focus listener for one that only opens the dropdown,
        // so only the street and street number fields reach onFocusChange.
        editCity.setOnFocusChangeListener(this);
        editStreet.setOnFocusChangeListener(this);
        editStreetNum.setOnFocusChangeListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously; geocode results that come back before then are not
        // drawn.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Scrolling is disabled, so the camera moves only through onLocationResponse.
                map.getUiSettings().setScrollGesturesEnabled(false);
            }
        });
        // Starts empty and is refilled by getCityList.
        mCityAdapter = new ArrayAdapter<City>(this, android.R.layout.simple_dropdown_item_1line);
        editCity.setAdapter(mCityAdapter);
    }

    @Override
    public void setListeners() {
        acceptButton.setOnClickListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog(SettingsEmployerActivity.this);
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
                // Each text change starts its own city lookup, and the result comes back through
                // getCityList.
                new GeolocationController(s.toString(), SettingsEmployerActivity.this).execute();
            }
        });
        editCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, because hasFocus is not checked.
                editCity.showDropDown();
            }
        });
    }

    /**
     * Copies only non-empty street fields into mAddress and then geocodes it to move the map
     * marker. Focus gain and focus loss both trigger a lookup. mAddress is the account's own
     * address object, or an empty one when the account has none.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!editCity.getText().toString().isEmpty()) {
            mAddress.setCity(editCity.getText().toString());
        }
        if (!editStreet.getText().toString().isEmpty()) {
            mAddress.setStreet(editStreet.getText().toString());
        }
        if (!editStreetNum.getText().toString().isEmpty()) {
            mAddress.setStreetNumber(editStreetNum.getText().toString());
        }
        new GeolocationController(this, map, mAddress, this).execute();
    }

    @Override
    public void onClick(View v) {

        // Only the save button is routed here; the validation result comes back through the
        // listener, so the save happens in onValidationSucceeded.
        switch (v.getId()) {
            case R.id.button_signup_confirm:
                validator.validate();
                break;
            default:
                new IllegalArgumentException("Error id:" + v.getId());
        }
    }

    /**
     * ButterKnife wires these clicks during bind; the selected state of each toggle records
     * whether its field is visible.
     */
    @OnClick({R.id.showNewPasswordToggle,
            R.id.showConfirmedPasswordToggle})
    public void onShowPasswordClicked(View view) {
        // The new input type comes from the old state: false makes the field plain visible text
        // and true makes it a password field again, and both branches follow that rule.
        boolean selected = view.isSelected();
        view.setSelected(!selected);

        switch (view.getId()) {
            case R.id.showNewPasswordToggle:
                editPassword.setInputType(selected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                // Puts the cursor back at the end of the text after the input type changes.
                editPassword.setSelection(editPassword.getText().length());
                break;
            case R.id.showConfirmedPasswordToggle:
                editConfPass.setInputType(!selected ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editConfPass.setSelection(editConfPass.getText().length());
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery request code with RESULT_OK and a non-null intent is handled.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};


            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            cursor.getString(columnIndex);
            cursor.close();
            try {
                ImageController imageController = new ImageController();
                imageController.getBitmapFromUri(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the URI read-only, decodes the whole image into one bitmap, then closes the
     * descriptor; an IOException comes from opening the URI, and BitmapFactory returns null for
     * data it cannot decode.
     */
    private class ImageController {

        private Bitmap getBitmapFromUri(Uri uri) throws IOException {

            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        }

    }

    /**
     * Builds the request body from scratch: only non-empty address fields, phone and password are
     * set, while company name and email are always sent as typed and the role is fixed to
     * EMPLOYER.
     */
    private Account generateUpdatedAccount() {
        Address address = new Address();
        if (!editCity.getText().toString().isEmpty()) {
            address.setCity(editCity.getText().toString());
        }
        if (!editStreet.getText().toString().isEmpty()) {
            address.setStreet(editStreet.getText().toString());
        }
        if (!editStreetNum.getText().toString().isEmpty()) {
            address.setStreetNumber(editStreetNum.getText().toString());
        }
        if (!editApart.getText().toString().isEmpty()) {
            address.setApartmentNumber(editApart.getText().toString());
        }
        if (!editZip.getText().toString().isEmpty()) {
            address.setZipCode(editZip.getText().toString());
        }
        Long id = mAccount.getId();
        // The old account object is dropped, keeping only its id, so fields such as subscription
        // are missing from both the request and mAccount until onResponse copies them back.
        mAccount = new Account();
        mAccount.setId(id);
        mAccount.setCompanyName(editCompany.getText().toString());
        if (!editPhone.getText().toString().isEmpty()) {
            mAccount.setPhoneNumber(editPhone.getText().toString());
        }
        mAccount.setEmail(editEmail.getText().toString());
        if (!editPassword.getText().toString().isEmpty()) {
            mAccount.setPassword(editPassword.getText().toString());
        }
        mAccount.setAddress(address);
        mAccount.setRole(AccountRole.EMPLOYER);
        return mAccount;
    }

    /**
     * Loads the stored account, requests its image (result in loadedImageAccount) and fills the
     * form. The address fields are filled only when an address exists; without one, an empty
     * address takes the typed street fields for the map lookup.
     */
    private void setAccountValue() {
        // Reads the account of the user stored by UserController; an absent user or account is not
        // handled here.
        mAccount = UserController.getUser().getAccount();

        // Asynchronous download; the result comes back through loadedImageAccount or
        // errorLoadedAccount.
        ImageApiUtils.loadImageAccount(mAccount.getId(), this, this);
        mAddress = mAccount.getAddress() != null ? mAccount.getAddress() : new Address();
        // Copies whatever the password field holds when this runs into mAccount.
        mAccount.setPassword(editPassword.getText().toString());
        if (mAccount.getAddress() != null) {
            editCity.setText(mAddress.getCity());
            editStreet.setText(mAddress.getStreet());
            editStreetNum.setText(mAddress.getStreetNumber());
            editApart.setText(mAddress.getApartmentNumber());
            editZip.setText(mAddress.getZipCode());
        }
        editCompany.setText(mAccount.getCompanyName());
        editPhone.setText(mAccount.getPhoneNumber());
        editEmail.setText(mAccount.getEmail());
        imageView.setVisibility(View.VISIBLE);
    }

    private void saveUserChanges() {
        // An indeterminate dialog; every path below dismisses it, either at once, in onResponse or
        // in onFailure.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        dialog.show();

        // This match check runs only after validation, because the annotations limit length and
        // nothing else; two empty fields count as a match and leave the password unchanged.
        if (!editPassword.getText().toString().equals(editConfPass.getText().toString())) {
            dialog.dismiss();
            editPassword.setError(getString(R.string.error_different_password));
        } else {
            // Java evaluates arguments left to right, so the id is read from the account before
            // generateUpdatedAccount replaces mAccount, and both objects carry the same id.
            ApiService.getApiService().accountUpdate(mAccount.getId(), generateUpdatedAccount()).enqueue(new Callback<AccountForm>() {
                @Override
                public void onResponse(Call<AccountForm> call, Response<AccountForm> response) {
                    if (response.isSuccessful()) {
                        if (mEmployerImage != null) {
                            // The upload ends in createdImageAccount or errorCreatedImageAccount,
                            // and both of those start the main activity.
                            ImageApiUtils.createImageAccount(mEmployerImage.getThumbnailPath(), SettingsEmployerActivity.this);
                        }

                        AccountForm accountForm = response.body();
                        // Only these four fields are taken from the server; email, role and id
                        // keep the values that were sent.
                        mAccount.setCompanyName(accountForm.getCompanyName());
                        mAccount.setPhoneNumber(accountForm.getPhoneNumber());
                        mAccount.setAddress(accountForm.getAddress());
                        mAccount.setSubscription(accountForm.getSubscription());

                        User user = UserController.getUser();
                        user.setAccount(mAccount);
                        // Saves the merged account so later screens read the updated values from
                        // UserController.
                        UserController.saveUser(user);
                        Intent intent = new Intent(SettingsEmployerActivity.this, EmployeeCardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // -1 is the fallback; a positive value is a string resource shown as a
                        // toast, and any other value is treated as a rejected email.
                        int errorID = apiService.getErrorStringResource(response.errorBody(), -1);
                        if (errorID > 0) {
                            Toast.makeText(SettingsEmployerActivity.this, errorID, Toast.LENGTH_LONG).show();
                        } else {
                            showInvalidEmailInfo();
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<AccountForm> call, Throwable t) {
                    dialog.dismiss();
                    ApiService.showNetworkError(SettingsEmployerActivity.this);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    private void showInvalidEmailInfo() {
        textInvalidEmail.setText(getText(R.string.invalid_email));
        textInvalidEmail.setVisibility(View.VISIBLE);
        editEmail.setError(getText(R.string.invalid_email));
        Toast toast = Toast.makeText(this, getText(R.string.invalid_email), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onLocationResponse(LatLng latLng) {
        // A geocode result that arrives before onMapReady is discarded.
        if (map != null) {
            // Removes the previous marker, so only one marker is on the map at a time.
            map.clear();
            map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));
            LatLng markerLoc = new LatLng(latLng.latitude, latLng.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(markerLoc)
                    .zoom(15f)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void getCityList(ArrayList<City> cityList) {
        // The dropdown opens 500 ms later, after the adapter below has been refilled, and only if
        // the city field still has focus when the list arrives.
        if (editCity.isFocused()) {
            editCity.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editCity.showDropDown();
                }
            }, 500);
        }
        // Replaces the old suggestions completely instead of adding to them.
        mCityAdapter.clear();
        mCityAdapter.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();
    }


    /*--------------------- Camera and Gallery --------------------------------*/

    @Override
    public void initPickImageFromGallery() {
        mImagePicker = new ImagePicker(SettingsEmployerActivity.this);
        // Thumbnails are needed, because onImagesChosen shows the small thumbnail and the save
        // uploads the thumbnail path.
        mImagePicker.shouldGenerateThumbnails(true);
        mImagePicker.setImagePickerCallback(SettingsEmployerActivity.this);
        Bundle bundle = new Bundle();
        bundle.putInt("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The picker copies chosen images into the app's external cache directory.
        mImagePicker.setCacheLocation(CacheLocation.EXTERNAL_CACHE_DIR);
        mImagePicker.pickImage();
    }

    @Override
    public void initPickImageFromCamera() {
        mImagePickerCamera = new CameraImagePicker(SettingsEmployerActivity.this);
        mImagePickerCamera = new CameraImagePicker(SettingsEmployerActivity.this);
        mImagePickerCamera.setImagePickerCallback(SettingsEmployerActivity.this);
        mImagePickerCamera.shouldGenerateMetadata(true);
        mImagePickerCamera.shouldGenerateThumbnails(true);
        // Keeps the capture path returned by pickImage in the inherited outputPath field.
        outputPath = mImagePickerCamera.pickImage();
    }

    /**
     * Only the first chosen image is kept; an empty list changes nothing. The image is scaled
     * before its thumbnail is read. mEmployerImage is uploaded only after a successful save.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        if (list.size() != 0) {
            ChosenImage chosenImage = list.get(0);
            ImageUtils.scaleChosenImage(chosenImage);
            mEmployerImage = chosenImage;
            // Shows the small thumbnail rather than the full image, with a 120-pixel minimum size.
            Bitmap myBitmap = BitmapFactory.decodeFile(chosenImage.getThumbnailSmallPath());
            imageView.setImageBitmap(myBitmap);
            imageView.setMinimumWidth(120);
            imageView.setMinimumHeight(120);
        }
    }


    @Override
    public void onError(String s) {
        // Logs the picker's message and then opens the permission dialog.
        Log.e("ImagePicker Error", s);
        permissionDialog(this);
    }

    @Override
    public void createdImageAccount() {
        // Upload success and failure both lead to the main activity, so a failed upload does not
        // stop the navigation.
        Intent intent = ActivityController.getMainActivity(this);
        startActivity(intent);
    }

    @Override
    public void errorCreatedImageAccount() {
        Intent intent = ActivityController.getMainActivity(this);
        startActivity(intent);
    }

    @Override
    public void loadedImageAccount(File photo) {
        // The downloaded file is deleted once decoded, because the bitmap in imageView no longer
        // needs it.
        Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        imageView.setImageBitmap(myBitmap);
        photo.delete();
    }

    @Override
    public void errorLoadedAccount() {
    }

    /*------------------- Validator --------------------*/

    @Override
    public void onValidationSucceeded() {
        saveUserChanges();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Focus goes to the first failing view; EditText fields, the city AutoCompleteTextView
        // among them, get an inline error, and any other view gets a toast.
        boolean isFirstError = true;
        for (ValidationError error : errors) {
            View v = error.getView();
            String errorMessage = error.getCollatedErrorMessage(this);
            if (isFirstError) {
                v.requestFocus();
                isFirstError = false;
            }
            if (v instanceof EditText) {
                ((EditText) v).setError(errorMessage);
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*-------------------------- life circle -----------------------*/
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears markers and overlays on low memory and on destroy, but only if the map has
        // arrived.
        if (map != null) {
            map.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onNewMessageListener() {
        // Shows the new-message alert on this screen's toolbar.
        setNotificationAlert(toolbar);
    }


}
