/*
 * Shows job offers one at a time as a card that the user can accept, reject or skip, or, for
 * offers with an external link, apply to by phone or email. Work-position callbacks from the right
 * drawer's NavItemAdapter ask OfferToMatchAdapter for offers. That adapter answers through
 * getNextOffer, which fills the views, stores currentOffer and swaps the loading layout for the
 * card, or through noOfferMatched, which hands over to NoOfferActivity. The shared progressDialog
 * opens in onCreate and before each accept or reject, and closes when the next offer arrives or
 * the screen is left. The map fragment loads asynchronously, so map stays null until it is ready,
 * and marker updates made before then are dropped.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.hedgehog.ratingbar.RatingBar;

import de.cketti.mailto.EmailIntentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter;
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ListviewConfigurator;
import pl.zaltevan.vigo.utils.MyStringUtils;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmployerCardActivity extends BasicActivity implements View.OnClickListener, OfferToMatchAdapter.OfferAdapterListener, NavItemAdapter.NavItemAdapterListener,
        GeolocationController.GeolocationListener, ImageApiUtils.DownloadImageApiCallback {

    @BindView(R.id.navigation_view_employer)
    public NavigationView leftNavigation;
    @BindView(R.id.navigation_work_position_employer)
    public NavigationView rightNavigation;
    @BindView(R.id.textNameEmployer)
    public TextView textName;
    @BindView(R.id.textSalary)
    public TextView textRate;
    @BindView(R.id.textCityEmployer)
    public TextView textCity;
    @BindView(R.id.imageEmployee)
    public ImageView imageView;
    @BindView(R.id.ratingBarExperienceEmployer)
    public RatingBar ratingExperience;
    @BindView(R.id.ratingBarAvailabilityEmployer)
    public RatingBar ratingAviability;
    @BindView(R.id.ratingBarEnglishEmployer)
    public RatingBar ratingEnglish;
    @BindView(R.id.textOfferExperiencewEmployer)
    public TextView textInfoExperience;
    @BindView(R.id.textOfferAvailabilitywEmployer)
    public TextView textInfoAviability;
    @BindView(R.id.employer_card_english_infoEmployer)
    public TextView textEnglish;
    @BindView(R.id.listViewEmployer)
    public ListView languageListView;
    @BindView(R.id.languageListSeparatorEmployer)
    public View listSeparator;
    @BindView(R.id.textWorkpositionEmployer)
    public TextView textWorkposition;
    @BindView(R.id.textDescriptionEmployer)
    public TextView textDescription;
    @BindView(R.id.textShowMap)
    public TextView textMoreMap;
    @BindView(R.id.frame_map)
    public View frameMap;
    @BindView(R.id.scrollCardViewEmployer)
    public LinearLayout scrollingView;
    @BindView(R.id.textWorkpositionTitleEmployer)
    public TextView textTitleOffer;
    @BindView(R.id.loading_card_employer)
    public RelativeLayout loadingLayout;
    @BindView(R.id.linearLayoutAccept)
    public LinearLayout linearLayoutAccept;
    @BindView(R.id.linearLayoutApply)
    public LinearLayout linearLayoutApply;
    /**
     * Toolbar returned by initToolbar; its title is rewritten for each offer and each
     * work-position change.
     */
    private Toolbar toolbar;
    /**
     * Right-drawer adapter, created in initDrawerLayout with this activity as its listener for the
     * work-position callbacks.
     */
    private NavItemAdapter navItemAdapter;
    /**
     * Source of offers and of match and skip actions; it is created in onCreate after initViews,
     * and the drawer callbacks that call getOffers rely on it being set by then.
     */
    private OfferToMatchAdapter offerToMatchAdapter;
    /**
     * Assigned only in the onMapReady callback and null until then, which is why
     * onLocationResponse and onLowMemory check it first.
     */
    private GoogleMap map;
    /**
     * Offer now on the card, assigned near the end of getNextOffer; the apply dialog and
     * sendOfferLinkToEmail read it, so it is null until the first offer arrives.
     */
    private Offer currentOffer;
    /**
     * One indeterminate dialog shared by the first load, accept and reject; sendOfferLinkToEmail
     * uses its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Cleared in onDestroy so any Rx subscriptions held in it are dropped with the activity.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employer_card);
        // Binds views and builds the toolbar, drawers and map, so it must follow setContentView.
        initViews();
        setListeners();
        // ProgressDialog.show creates and already displays the dialog, so the show call below adds
        // no visible change.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        progressDialog.show();
        //set adapter for swipe list of offers
        offerToMatchAdapter = new OfferToMatchAdapter(this, this);

        compositeSubscription = new CompositeSubscription();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the whole activity on return from the background, so the card, drawers and
        // offers load again from scratch rather than resuming the old state.
        this.recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
        // The navItemAdapter is built after the base drawer setup and before the right drawer that
        // receives it.
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        navItemAdapter = new NavItemAdapter(this, this);
        super.initLeftDrawer(leftNavigation);
        super.initRightDrawer(rightNavigation, navItemAdapter);
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // Binds the @BindView fields and @OnClick methods; every later use of those fields in this
        // class depends on this running first.
        ButterKnife.bind(this);
        toolbar = initToolbar();
        initDrawerLayout(this, R.id.drawer_layout_employer, toolbar);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapEmployer))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map = googleMap;
                        // With scrolling off, dragging on the embedded map does not pan it;
                        // markers and the camera are still moved from code in onLocationResponse.
                        map.getUiSettings().setScrollGesturesEnabled(false);
                    }
                });
    }

    @Override
    public void setListeners() {
        // Only the show/hide map text goes through onClick; the buttons use @OnClick bindings
        // instead.
        textMoreMap.setOnClickListener(this);
    }

    @OnClick(R.id.acceptButton)
    public void acceptOffer() {
        // Passing true here and false in rejectOffer is what separates accept from reject; the
        // dialog stays up until the adapter delivers the next offer or reports none.
        progressDialog.show();
        offerToMatchAdapter.matchOffer(true);
    }

    @OnClick(R.id.applyButton)
    public void applyOffer() {
        // Builds a three-button dialog for offers with an external URL; it reads currentOffer, so
        // an offer must already have been shown.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.apply_offer_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        final Button callBtn = dialogView.findViewById(R.id.call);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEmployer(currentOffer.getAccount().getPhoneNumber());
                alertDialog.dismiss();
            }
        });
        // With no phone number the call button stays visible but disabled, so callEmployer is not
        // reached with an empty number from this dialog.
        if (TextUtils.isEmpty(currentOffer.getAccount().getPhoneNumber())) {
            callBtn.setEnabled(false);
        }

        Button composeEmailBtn = dialogView.findViewById(R.id.email);
        composeEmailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEmployer(currentOffer);
                alertDialog.dismiss();
            }
        });

        Button cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Starts an email to the offer's account with the subject made of the reply_to_offer text, a
     * space and the offer name; a body carrying the user's first and last name is added only when
     * UserController returns a user.
     */
    private void emailEmployer(Offer offer) {
        User user = UserController.getUser();

        String emailBody = getString(R.string.email_to_employer_body, "", "");
        Account account = null;
        if (user != null) {
            account = user.getAccount();
            emailBody = getString(R.string.email_to_employer_body, account.getFirstName(), account.getLastName());
        }

        final EmailIntentBuilder emailIntentBuilder = EmailIntentBuilder.from(this)
                .to(offer.getAccount().getEmail())
                .subject(getString(R.string.reply_to_offer) + " " + offer.getName());
        if (account != null) {
            emailIntentBuilder.body(emailBody);
        }
        emailIntentBuilder.start();
    }

    private void callEmployer(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A number such as 123456789 becomes the URI tel:123456789; ACTION_DIAL opens the dialer
        // with it filled in and does not place the call.
        intent.setData(Uri.parse(String.format("tel:%s", number)));
        startActivity(intent);
    }

    /**
     * Asks the server to email a link for currentOffer; the request runs on a new thread and
     * results are handled on the main thread. A successful response closes both the local progress
     * dialog and the given dialog, while an unsuccessful one closes only the progress dialog and
     * shows a network error.
     */
    private void sendOfferLinkToEmail(final AlertDialog alertDialog) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_dialog_sending_email), true);
        progressDialog.show();

        ApiService.getApiService().sendOfferLinkToEmail(currentOffer.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                               @Override
                               public void call(Response stringResponse) {
                                   if (stringResponse.isSuccessful()) {
                                       progressDialog.dismiss();
                                       alertDialog.dismiss();
                                   } else {
                                       progressDialog.dismiss();
                                       ApiService.showNetworkError(EmployerCardActivity.this);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ApiService.showNetworkError(EmployerCardActivity.this);
                            }
                        });
    }

    @OnClick(R.id.skipButton)
    public void skipOffer() {
        // Skipping moves the adapter to its next item without a match call and without showing the
        // progress dialog.
        offerToMatchAdapter.nextItem();
    }

    @OnClick(R.id.rejectButton)
    public void rejectOffer() {
        progressDialog.show();
        offerToMatchAdapter.matchOffer(false);
    }

    @Override
    public void onClick(View view) {
        // Only textMoreMap registers this listener; its case toggles the map frame and the link
        // text between show and hide, and any other id throws.
        switch (view.getId()) {
            case R.id.textShowMap:
                if (frameMap.getVisibility() == View.VISIBLE) {
                    frameMap.setVisibility(View.GONE);
                    textMoreMap.setText(R.string.showMap);
                } else {
                    frameMap.setVisibility(View.VISIBLE);
                    textMoreMap.setText(R.string.hideMap);
                }
                break;
            default:
                throw new IllegalStateException("Unknown enumeration value");
        }
    }

    /**
     * Fills the language list, lets ListviewConfigurator adjust the list after the adapter is set,
     * and drives the English rating and label from the adapter's English entry.
     */
    private void setLanguages(List<OfferLanguage> offerLanguageList) {
        LanguageAdapter languageAdapter = new LanguageAdapter(this, (ArrayList)offerLanguageList);

        languageListView.setAdapter(languageAdapter);
        ListviewConfigurator.setListViewHeightBasedOnChildren(languageListView);
        OfferLanguage englishLanguage = languageAdapter.getEnglish();
        // The rank of getEnglish's result is read without a null check, so the offer's language
        // list must contain an entry the adapter returns as English.
        ratingEnglish.setStar(englishLanguage.getRank().intValue());
        ExperienceLabelController.getExperienceDescription(textEnglish, englishLanguage.getRank(), TypeExperienceKey.LANGUAGE);

        // The separator shows only when there is more than one language; a list holding just
        // English hides it.
        if (offerLanguageList.size() > 1) {
            listSeparator.setVisibility(View.VISIBLE);
        } else {
            listSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void getWorkPositionList(ArrayList<MenuItem> menuItems) {
        offerToMatchAdapter.getOffers();
    }

    @Override
    public void getCurrentWorkPosition(MenuItem menuItem) {
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.job_offers), SharedPreferencesController.getCurrentWorkPosition().getTranslation()));
        offerToMatchAdapter.getOffers();
    }

    @Override
    public void problemWorkPositionList(MenuItem menu) {
        rightNavigation.getMenu().clear();
        rightNavigation.getMenu().add(menu.getTitle());
        progressDialog.dismiss();
        Intent intent = new Intent(this, NoOfferActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clearing removes markers from the map, which stays usable; the next offer with
        // coordinates adds its marker again.
        if (map != null)
            map.clear();
    }

    /**
     * Called by the adapter for each offer to display; this method alone fills the card, so every
     * view shows the most recent offer.
     */
    @Override
    public void getNextOffer(Offer offer) {
        // The avatar loads asynchronously and arrives later in loadedImageAccount or
        // errorLoadedAccount.
        ImageApiUtils.loadImageAccount(offer.getAccount().getId(), this, this);
        textName.setText(offer.getAccount().getCompanyName());
        // toPlainString avoids exponent notation; for example, a rate held as 2.5E+1 is shown as
        // 25 followed by the zl string.
        textRate.setText(offer.getHourlyRate().toPlainString()  + " " + getString(R.string.zl));
        textCity.setText(offer.getAddress().getCity());
        textTitleOffer.setText(offer.getName());
        textWorkposition.setText(offer.getWorkPosition().getTranslation());
        textDescription.setText(offer.getOfferDescription());
        String offerName;
        // The toolbar title falls back to the work-position translation when the offer has no
        // name.
        if (offer.getName() == null) {
            offerName = offer.getWorkPosition().getTranslation();
        } else
            offerName = offer.getName();
        toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.job_offers), offerName));

        ExperienceLabelController.getExperienceDescription(textInfoExperience, offer.getExperience(), TypeExperienceKey.EXPERIENCE);
        ratingExperience.setStar(offer.experience);

        ExperienceLabelController.getExperienceDescription(textInfoAviability, offer.getAvailability(), TypeExperienceKey.AVIABILITY);
        ratingAviability.setStar(offer.availability);

        setLanguages(offer.offerLanguageList);
        // The dialog may already be closed, for example after a skip, so it is dismissed only if
        // it is showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        loadingLayout.setVisibility(View.GONE);
        scrollingView.setVisibility(View.VISIBLE);
        // The apply dialog and sendOfferLinkToEmail read this field to reach the offer shown.
        currentOffer = offer;

        // A marker is placed only when the account has an address with both coordinates; otherwise
        // the map keeps whatever the previous offer drew.
        if (offer.getAccount().getAddress() != null
                && offer.getAccount().getAddress().getLatitude() != null
                && offer.getAccount().getAddress().getLongitude() != null) {
            LatLng latLng = new LatLng(offer.getAccount().getAddress().getLatitude(), offer.getAccount().getAddress().getLongitude());
            onLocationResponse(latLng);
        }

        // A null or empty external URL shows the accept section; any URL shows the apply section
        // instead, which leads to applyOffer.
        if (TextUtils.isEmpty(currentOffer.getExternalOfferUrl())) {
            linearLayoutAccept.setVisibility(View.VISIBLE);
            linearLayoutApply.setVisibility(View.GONE);
        } else {
            linearLayoutAccept.setVisibility(View.GONE);
            linearLayoutApply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void noOfferMatched() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Intent intent = new Intent(this, NoOfferActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces existing markers with one at the given point and animates the camera to zoom 15
     * centred on it; if the map is not ready yet, the point is dropped and not retried.
     */
    @Override
    public void onLocationResponse(LatLng latLng) {
        if (map != null) {
            map.clear();
            map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));
            LatLng markerLoc = new LatLng(latLng.latitude, latLng.longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(15).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void loadedImageAccount(File photo) {
        // decodeFile returns null when the file cannot be decoded, in which case the image view is
        // cleared rather than given the default avatar.
        Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());

        imageView.setImageBitmap(myBitmap);
        // The downloaded file is removed once it has been decoded into the bitmap shown above.
        photo.delete();
    }

    @Override
    public void errorLoadedAccount() {
        // On a failed download the base class places its default avatar instead.
        putDefaultAvatar(imageView);
    }

    @Override
    public void onNewMessageListener() {
        // New-message events are shown on the toolbar through the base class notification alert.
        setNotificationAlert(toolbar);
    }
}
