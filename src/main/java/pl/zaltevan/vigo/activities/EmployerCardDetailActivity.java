/*
 * Shows one matched offer to an employer as a detail card: company name and image, rate, city,
 * position, description, experience, availability and language ratings, and a map of the offer's
 * address. onCreate loads the offer saved by OfferController, binds the views and fills them from
 * it, while the company image and the address location arrive later through callbacks into this
 * activity. Either the map or the location may be ready first, so both paths meet in
 * onLocationResponse through the shared map and mLocation fields. The bottom toolbar lets the
 * employer show the account's phone number or delete the match, which sends a negative match and
 * returns to MatchedForEmployerActivity.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hedgehog.ratingbar.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.PermissionRequestKey;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.SystemService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ListviewConfigurator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployerCardDetailActivity extends BasicActivity implements View.OnClickListener, GeolocationController.GeolocationListener, ImageApiUtils.DownloadImageApiCallback {


    /**
     * Set by initToolbar during initViews; getInfoOffer later writes the offer title to it and
     * onNewMessageListener puts the alert on it.
     */
    private Toolbar toolbar;

    @BindView(R.id.textNameEmployer)
    public TextView textName;
    @BindView(R.id.textShowMap)
    public TextView textMoreMap;
    @BindView(R.id.textSalary)
    public TextView textRate;
    @BindView(R.id.textCityEmployer)
    public TextView textCity;
    @BindView(R.id.ratingBarExperienceEmployer)
    public RatingBar ratingExperience;
    @BindView(R.id.ratingBarAvailabilityEmployer)
    public RatingBar ratingAviability;
    @BindView(R.id.ratingBarEnglishEmployer)
    public RatingBar ratingEnglish;
    @BindView(R.id.textOfferAvailabilitywEmployer)
    public TextView textInfoAviability;
    @BindView(R.id.textOfferExperiencewEmployer)
    public TextView textInfoExperience;
    @BindView(R.id.textWorkpositionEmployer)
    public TextView textWorkposition;
    @BindView(R.id.textWorkpositionTitleEmployer)
    public TextView textTitleOffer;
    @BindView(R.id.textDescriptionEmployer)
    public TextView textDescription;
    @BindView(R.id.employer_card_english_infoEmployer)
    public TextView textEnglish;

    @BindView(R.id.listViewEmployer)
    public ListView languageListView;
    @BindView(R.id.imageEmployee)
    public ImageView imageView;

    @BindView(R.id.loading_card_employer)
    public RelativeLayout loadingLayout;
    @BindView(R.id.scrollCardViewEmployer)
    public LinearLayout scrollingView;
    @BindView(R.id.languageListSeparatorEmployer)
    public View listSeparator;
    @BindView(R.id.frame_map)
    public View frameMap;

    @BindView(R.id.toolbarBottomCard)
    public Toolbar bottom_toolbar;

    /**
     * Looked up inside bottom_toolbar by initButtonCall rather than bound by ButterKnife, so they
     * exist only after initViews has run.
     */
    public FancyButton buttonCall;
    public FancyButton buttonCalendar;
    public FancyButton buttonDelete;

    /**
     * Null until the map callback registered in initViews fires.
     */
    private GoogleMap map;
    /**
     * Last location received for the offer's address, kept so onMapReady can place it if it
     * arrived before the map.
     */
    private LatLng mLocation;
    /**
     * Current matched offer. It must be non-null before initViews, because initButtonCall and
     * getInfoOffer read its account, address and work position without checks.
     */
    private Offer mOffer;

    @BindView(R.id.drawer_layout_employer)
    public DrawerLayout drawerLayout;

    /**
     * Loading dialog opened in onCreate and closed by getInfoOffer once the fields are filled.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled by the component's inject call in onCreate and read only when a permission result
     * comes back.
     */
    @Inject
    SystemService systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employer_card);
        ((VigoApplication)getApplication()).getComponent().inject(this);

        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        progressDialog.show();

        // Loaded before initViews because the toolbar title and the call button's look depend on
        // it.
        mOffer = OfferController.loadCurrentMatchedOffer();


        // initViews binds the views and creates toolbar, which getInfoOffer writes to, and
        // setListeners needs buttonCall from initViews, so this order must hold.
        this.initViews();
        this.getInfoOffer();
        setListeners();

    }

    /**
     * Rebuilds the activity each time it comes back from being stopped, so onCreate reloads the
     * saved matched offer and redraws the card.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }

    /**
     * Returning false means no options menu is shown on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Returns the toolbar found by ID, or null when the layout has none; initViews keeps the
     * result as the activity's toolbar.
     */
    @Override
    public Toolbar initToolbar() {

        UserController.isEmployer();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar is always set, since initViews later calls getSupportActionBar(). Its
        // title is the offer name, or the work position that getInfoOffer sets when there is none.
        if (toolbar != null){
            setSupportActionBar(toolbar);
            if (mOffer != null) {
                getSupportActionBar().setTitle(mOffer.getName());
            }
        }
        return  toolbar;
    }

    /**
     * Binding must come first, since every later step reads bound fields such as bottom_toolbar
     * and drawerLayout.
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbar = initToolbar();

        initButtonCall();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapEmployer)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Runs later on the main thread; until then map stays null and onLocationResponse
                // only stores the location.
                map = googleMap;
                // Panning is disabled, so the map stays centred on the marker placed by
                // onLocationResponse.
                map.getUiSettings().setScrollGesturesEnabled(false);
                // A location found before the map was ready is placed now.
                if (mLocation != null) {
                    onLocationResponse(mLocation);
                }
            }
        });

        // The layout holds two button sets; this screen shows the detail set with call and delete
        // and hides the card's set.
        findViewById(R.id.include_employer_card_button).setVisibility(View.GONE);
        findViewById(R.id.include_employer_detail_button).setVisibility(View.VISIBLE);

        initDrawerLayout(this, R.id.drawer_layout_employer, toolbar);
        // Locked closed, the drawer cannot be swiped open here, and the toolbar's navigation
        // button is turned into a back arrow instead.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        // Set after initDrawerLayout, so this back action replaces any navigation click listener
        // set there.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the calendar button on this screen. If the account's phone number is null or empty,
     * the call button is greyed out with a no-phone icon but stays clickable, and callToEmployer
     * then shows a toast.
     */
    private void initButtonCall (){

        this.buttonCall = bottom_toolbar.findViewById(R.id.buttonCallEmployeeDetail);
        this.buttonCalendar = bottom_toolbar.findViewById(R.id.buttonCalendarEmployeeDetail);
        this.buttonDelete = bottom_toolbar.findViewById(R.id.buttonDeleteEmployeeDetail);
        this.buttonCalendar.setVisibility(View.GONE);


        if (mOffer.getAccount().getPhoneNumber() == null || mOffer.getAccount().getPhoneNumber().isEmpty()) {
            buttonCall.setIconResource(R.drawable.ic_no_phone_24dp);
            buttonCall.setBackgroundColor(Color.GRAY);
            buttonCall.setFocusBackgroundColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
        }



    }


    /**
     * Only these three views are routed to onClick; any other view passed there reaches the
     * default case and throws.
     */
    @Override
    public void setListeners() {
        textMoreMap.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textShowMap:
                // Toggles the map. When it is shown, it is hidden and the link reads showMap;
                // otherwise it is shown and the link reads hideMap.
                if (frameMap.getVisibility() == View.VISIBLE) {
                    frameMap.setVisibility(View.GONE);
                    textMoreMap.setText(R.string.showMap);
                } else {
                    frameMap.setVisibility(View.VISIBLE);
                    textMoreMap.setText(R.string.hideMap);
                }
                break;
            case R.id.buttonDeleteEmployeeDetail:
                this.deleteOffer();
                break;
            case R.id.buttonCallEmployeeDetail:
                this.callToEmployer();
                break;
            default:
                throw new IllegalStateException("Unknown enumeration value");
        }
    }

    /**
     * The list must be an ArrayList, since it is cast for LanguageAdapter; any other List type
     * throws ClassCastException here.
     */
    private void setLanguages(List<OfferLanguage> offerLanguageList) {
        LanguageAdapter languageAdapter = new LanguageAdapter(this, (ArrayList<OfferLanguage>) offerLanguageList);
        languageListView.setAdapter(languageAdapter);
        ListviewConfigurator.setListViewHeightBasedOnChildren(languageListView);
        OfferLanguage englishLanguage = languageAdapter.getEnglish();
        // An offer without English leaves its rating bar and label as they are.
        if (englishLanguage != null) {
            // intValue drops any fraction, so the stars show only the whole part of the rank.
            ratingEnglish.setStar(englishLanguage.getRank().intValue());
            ExperienceLabelController.getExperienceDescription(textEnglish, englishLanguage.getRank(), TypeExperienceKey.LANGUAGE);
        }
        // The separator appears only with two or more languages; for example, a list of 2 makes it
        // VISIBLE, and 1 or 0 hides it.
        if (offerLanguageList.size() > 1) {
            listSeparator.setVisibility(View.VISIBLE);
        } else {
            listSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks for confirmation first. Only Yes sends anything; No just lets the dialog close.
     */
    private void deleteOffer() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // A match form with value false sends a decision against the match for
                        // this offer's ID.
                        OfferMatchForm offerMatchForm = new OfferMatchForm();
                        offerMatchForm.setValue(false);
                        ApiService.getApiService()
                            .matchOffer(mOffer.getId(), offerMatchForm)
                            .enqueue(new Callback<List<OfferMatch>>() {
                                @Override
                                public void onResponse(Call<List<OfferMatch>> call, Response<List<OfferMatch>> response) {
                                    // On success the saved matched offer is cleared, the matched
                                    // list opens and this activity finishes, so Back cannot return
                                    // to it. An error status only shows a toast, and a network
                                    // failure goes to showNetworkError.
                                    if (response.isSuccessful()) {
                                        OfferController.saveCurrentMatchedOffer(null);
                                        Intent intent = new Intent(EmployerCardDetailActivity.this, MatchedForEmployerActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(EmployerCardDetailActivity.this, getString(R.string.error_delete_matched_offer), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<OfferMatch>> call, Throwable t) {
                                    ApiService.showNetworkError(EmployerCardDetailActivity.this);
                                }
                            });
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_delete_offer)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }


    /**
     * Fills every card field straight from mOffer, then hides the loading views. The company image
     * is requested first with this activity as its callback, so it lands later in
     * loadedImageAccount or errorLoadedAccount.
     */
    private void getInfoOffer() {

        ImageApiUtils.loadImageAccount(mOffer.getAccount().getId(),this, this);

        textName.setText(mOffer.getAccount().getCompanyName());

        // toPlainString shows a rate such as 1E+2 as 100 rather than in exponent form, followed by
        // a space and the currency string.
        textRate.setText(mOffer.getHourlyRate().toPlainString() + " " + getString(R.string.zl));
        textCity.setText(mOffer.getAddress().getCity());
        textTitleOffer.setText(mOffer.getName());
        textWorkposition.setText(mOffer.getWorkPosition().getTranslation());
        textDescription.setText(mOffer.getOfferDescription());
        // A null offer name falls back to the work position's translation; an empty name is still
        // used as it is.
        String title = mOffer.getName() == null ? mOffer.getWorkPosition().getTranslation() : mOffer.getName();
        toolbar.setTitle(title);

        ExperienceLabelController.getExperienceDescription(textInfoExperience, mOffer.getExperience(), TypeExperienceKey.EXPERIENCE);
        ratingExperience.setStar(mOffer.experience);
        ExperienceLabelController.getExperienceDescription(textInfoAviability, mOffer.getAvailability(), TypeExperienceKey.AVIABILITY);
        ratingAviability.setStar(mOffer.availability);
        setLanguages(mOffer.offerLanguageList);

        // Checked first so a dialog that is already closed is left alone.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        loadingLayout.setVisibility(View.GONE);
        scrollingView.setVisibility(View.VISIBLE);

        // this.map may still be null here; onMapReady then places the location found.
        new GeolocationController(this, this.map, mOffer.getAddress(), this).execute();
    }

    /**
     * Called by GeolocationController and by onMapReady. It stores the location, and when the map
     * exists it clears earlier markers so only one pointer shows, then moves the camera to it at
     * zoom 15.
     */
    @Override
    public void onLocationResponse(LatLng latLng) {
        mLocation = latLng;
        if (map != null) {
            map.clear();
            map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));

            LatLng markerLoc = new LatLng(latLng.latitude, latLng.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(15).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Retries the call only for the call-phone request code and only if the permission is granted
     * now; grantResults itself is not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionRequestKey.REQUEST_CALL.getCode() &&
                systemService.isCallPhonePermissionGranted(this)) {
            callToEmployer();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one shows the no-number toast instead
     * of the dialog.
     */
    private void callToEmployer() {
        String phoneNumber = mOffer.getAccount().getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.no_number), Toast.LENGTH_SHORT).show();
        } else {
            PhoneNumberDialog.newInstance(phoneNumber).show(getSupportFragmentManager(), "pl.zaltevan.vigo.fragments.PhoneNumberDialog");
        }
    }

    /**
     * The file is deleted after decoding because the bitmap is already in memory. If decoding
     * fails, decodeFile returns null and the image view is left blank.
     */
    @Override
    public void loadedImageAccount(File photo) {
        final Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        imageView.setImageBitmap(myBitmap);

        photo.delete();
    }

    /**
     * When the image download fails, the default avatar is shown instead.
     */
    @Override
    public void errorLoadedAccount() {
        putDefaultAvatar(imageView);
    }

    /**
     * Puts the new-message alert on this screen's toolbar.
     */
    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }

}
