/*
 * Shows the details of one job offer, passed in as a serializable extra, and lets the user contact
 * its employer. onCreate binds the views, then fills them from the offer, then registers
 * listeners. initViews must run before getInfoOffer, because getInfoOffer writes to the bound
 * views and the toolbar. The map is requested asynchronously into the map field, and the
 * geolocation lookup started in getInfoOffer reports back through onLocationResponse, which places
 * a marker only once that field is set. The apply button opens either an informational dialog or a
 * call/email dialog, and the map frame is toggled from a text link.
 */
package pl.zaltevan.vigo.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.squareup.picasso.Picasso;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ListviewConfigurator;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JobOfferDetailsActivity extends BasicActivity implements View.OnClickListener, GeolocationController.GeolocationListener {
   /**
    * Extra key under which callers put the Offer. getInfoOffer dereferences mOffer, so the extra
    * has to be present.
    */
   public static String OFFER_BUNDLE = "offer_bundle";
   @BindView(R.id.listViewEmployer) public ListView languageListView;
   @BindView(R.id.textNameEmployer) public TextView textName;
   @BindView(R.id.textShowMap) public TextView textMoreMap;
   @BindView(R.id.textWorkpositionTitleEmployer) public TextView textTitleOffer;
   @BindView(R.id.employer_card_english_infoEmployer) public TextView textEnglish;
   @BindView(R.id.textWorkpositionEmployer) public TextView textWorkposition;
   @BindView(R.id.textOfferAvailabilitywEmployer) public TextView textInfoAviability;
   @BindView(R.id.textOfferExperiencewEmployer) public TextView textInfoExperience;
   @BindView(R.id.textDescriptionEmployer) public TextView textDescription;
   @BindView(R.id.textSalary) public TextView textRate;
   @BindView(R.id.textCityEmployer) public TextView textCity;
   @BindView(R.id.ratingBarExperienceEmployer) public RatingBar ratingExperience;
   @BindView(R.id.ratingBarAvailabilityEmployer) public RatingBar ratingAviability;
   @BindView(R.id.ratingBarEnglishEmployer) public RatingBar ratingEnglish;
   @BindView(R.id.loading_card_employer) public RelativeLayout loadingLayout;
   @BindView(R.id.scrollCardViewEmployer) public LinearLayout scrollingView;
   @BindView(R.id.languageListSeparatorEmployer) public View listSeparator;
   @BindView(R.id.drawer_layout_employer) public DrawerLayout drawerLayout;
   @BindView(R.id.frame_map) public View frameMap;
   @BindView(R.id.imageEmployee) public ImageView imageView;
   /**
    * Null when the intent has no extras. Read by nearly every method here, including the dialog
    * button listeners.
    */
   private Offer mOffer;
   private ProgressDialog progressDialog;
   /**
    * Null until the map fragment's ready callback runs. Code that uses it checks for null first.
    */
   private GoogleMap map;
   /**
    * Set by initViews from initToolbar. getInfoOffer and onNewMessageListener rely on it being
    * non-null.
    */
   private Toolbar toolbar;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_job_offer_details);
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         mOffer = (Offer) extras.getSerializable(OFFER_BUNDLE);
      }
      // This order matters: views and toolbar are bound first, then filled with offer data, then
      // the map link gets its listener.
      initViews();
      getInfoOffer();
      setListeners();
   }

   /**
    * The activity is rebuilt whenever it comes back from being stopped. onCreate runs again and
    * rereads the offer from the intent.
    */
   @Override protected void onRestart() {
      super.onRestart();
      recreate();
   }


   /**
    * Returning false means no options menu is displayed for this screen.
    */
   @Override public boolean onCreateOptionsMenu(Menu menu) {
      return false;
   }


   /**
    * The title is set on the action bar only when both toolbar and offer exist and the offer has a
    * name. The toolbar is returned either way.
    */
   @Override public Toolbar initToolbar() {
      UserController.isEmployer();
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      if (toolbar != null && mOffer != null) {
         if (mOffer.getName() != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(mOffer.getName());
         }
      }
      return toolbar;
   }

   /**
    * ButterKnife.bind must come first, because drawerLayout below is one of the bound fields.
    */
   @Override public void initViews() {
      ButterKnife.bind(this);
      toolbar = initToolbar();
      ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapEmployer)).getMapAsync(new OnMapReadyCallback() {
         // Scroll gestures are disabled on the map.
         @Override public void onMapReady(GoogleMap googleMap) {
            map = googleMap;
            map.getUiSettings().setScrollGesturesEnabled(false);
         }
      });
      initDrawerLayout(this, R.id.drawer_layout_employer, toolbar);
      // The drawer is locked closed, and the navigation button is turned into a back arrow that
      // calls onBackPressed.
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            onBackPressed();
         }
      });
   }

   /**
    * This activity is registered as the click listener only for textMoreMap, which is the one id
    * onClick handles.
    */
   @Override public void setListeners() {
      textMoreMap.setOnClickListener(this);
   }

   /**
    * For example, a matching offer with a null or empty external URL gets the matching dialog. A
    * non-matching offer, or one with an external URL, gets the contact dialog.
    */
   @OnClick(R.id.offerApplyButton) public void applyButtonClicked() {
      if (mOffer.isMatching() && TextUtils.isEmpty(mOffer.getExternalOfferUrl())) {
         showOfferMatchingAlertDialog();
      } else {
         showApplyAlertDialog();
      }
   }

   /**
    * The button listener is empty; pressing the positive button just closes the dialog.
    */
   private void showOfferMatchingAlertDialog() {
      new AlertDialog.Builder(this)
                     .setTitle(getString(R.string.alert_dialog_matching_offer_title))
                     .setMessage(getString(R.string.alert_dialog_matching_offer_description))
                     .setPositiveButton(getString(R.string.alert_dialog_ok_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                     })
                     .create()
                     .show();
   }

   /**
    * Builds a dialog with Call and Email buttons. Each button starts its action and then dismisses
    * the dialog.
    */
   private void showApplyAlertDialog() {

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      LayoutInflater inflater = getLayoutInflater();
      // Inflated with a null parent because the AlertDialog supplies the container once setView is
      // called.
      @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.contact_employer_dialog, null);
      dialogBuilder.setView(dialogView);

      final AlertDialog alertDialog = dialogBuilder.create();

      Button callBtn = dialogView.findViewById(R.id.call);
      callBtn.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            callEmployer(mOffer.getAccount().getPhoneNumber());
            alertDialog.dismiss();
         }
      });
      // TextUtils.isEmpty treats null and "" alike, so the call button is disabled when the
      // employer has no phone number.
      if (TextUtils.isEmpty(mOffer.getAccount().getPhoneNumber())) {
         callBtn.setEnabled(false);
      }

      Button composeEmailBtn = dialogView.findViewById(R.id.email);
      composeEmailBtn.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            emailEmployer(mOffer);
            alertDialog.dismiss();
         }
      });

      alertDialog.show();
   }

   /**
    * Shows an indeterminate progress dialog and runs the request on a new thread, delivering the
    * result on the main thread.
    */
   private void sendOfferLinkToEmail(final AlertDialog alertDialog, Offer offer) {

      final ProgressDialog progressDialog;
      progressDialog = ProgressDialog.show(JobOfferDetailsActivity.this, "", getString(R.string.progress_dialog_sending_email), true);
      progressDialog.show();

      ApiService.getApiService().sendOfferLinkToEmail(offer.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new Action1() {
               @Override public void call(Object response) {
                  Response stringResponse = (Response) response;
                  // On success both dialogs close. On a non-successful response only the progress
                  // dialog closes and a network error is shown, leaving alertDialog open.
                  if (stringResponse.isSuccessful()) {
                     progressDialog.dismiss();
                     alertDialog.dismiss();

                  } else {
                     progressDialog.dismiss();
                     ApiService.showNetworkError(JobOfferDetailsActivity.this);

                  }
               }
            }, new Action1() {
               // Error path for a failed request: only the network error message is shown here.
               @Override public void call(Object throwable) {
                  ApiService.showNetworkError(JobOfferDetailsActivity.this);
               }
            });
   }

   /**
    * The email body carries the user's first and last name only when a user is logged in.
    * Otherwise no body is set at all, and the blank-name body computed first goes unused.
    */
   private void emailEmployer(Offer offer) {
      User user = UserController.getUser();
      String emailBody = getString(R.string.email_to_employer_body, "", "");
      Account account = null;
      if (user != null) {
         account = user.getAccount();
         emailBody = getString(R.string.email_to_employer_body, account.getFirstName(), account.getLastName());
      }

      EmailIntentBuilder emailIntentBuilder = EmailIntentBuilder.from(this)
                                                                .to(offer.getAccount().getEmail())
                                                                .subject(getString(R.string.reply_to_offer) + " " + offer.getName());
      if (account != null) {
         emailIntentBuilder.body(emailBody);
      }

      emailIntentBuilder.start();
   }

   /**
    * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. For
    * "123456789" the data URI is "tel:123456789".
    */
   private void callEmployer(String number) {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(String.format("tel:%s", number)));
      startActivity(intent);
   }

   @Override public void onClick(View v) {
      switch (v.getId()) {
         case R.id.textShowMap: {
            // Toggles the map frame: visible becomes GONE with the "show" label, anything else
            // becomes VISIBLE with the "hide" label.
            if (frameMap.getVisibility() == View.VISIBLE) {
               frameMap.setVisibility(View.GONE);
               textMoreMap.setText(R.string.showMap);
            } else {
               frameMap.setVisibility(View.VISIBLE);
               textMoreMap.setText(R.string.hideMap);
            }
            break;
         }
         // Any other clicked view id throws.
         default:
            throw new IllegalStateException("Unknown enumeration value");
      }
   }

   private void setLanguages(List<OfferLanguage> offerLanguageList) {
      // The cast requires the offer's list to really be an ArrayList; any other List type throws
      // ClassCastException here.
      LanguageAdapter languageAdapter = new LanguageAdapter(this, (ArrayList<OfferLanguage>) offerLanguageList);
      languageListView.setAdapter(languageAdapter); // add adapter to listview
      // Called after the adapter is set, so the adapter's rows exist when the list view is
      // configured.
      ListviewConfigurator.setListViewHeightBasedOnChildren(languageListView);

      // The English entry's rank drives both the English star rating and its text label.
      OfferLanguage englishLanguage = languageAdapter.getEnglish();
      ratingEnglish.setStar(englishLanguage.getRank()); // set english raiting
      ExperienceLabelController.getExperienceDescription(textEnglish, englishLanguage.getRank(), TypeExperienceKey.LANGUAGE); // set experience description
      // For example, a list with one language hides the separator, and a list with two shows it.
      if (offerLanguageList.size() > 1) {
         listSeparator.setVisibility(View.VISIBLE);
      } else {
         listSeparator.setVisibility(View.GONE);
      }
   }

   @Override public void onBackPressed() {
      super.onBackPressed();
   }

   private void getInfoOffer() {

      // The photo URL is the api_url string followed by "accounts/<id>/photo"; an account id of 42
      // gives "accounts/42/photo". The placeholder shows until the image loads, and
      // fit().centerCrop() scales it to the image view's bounds.
      Picasso.with(this).load(getString(R.string.api_url) + "accounts/{accountId}/photo".replace("{accountId}", mOffer.getAccount().getId().toString()))
             .placeholder(R.drawable.avatar_employer).fit().centerCrop().into(imageView);

      textName.setText(mOffer.getAccount().getCompanyName());
      textRate.setText(mOffer.getHourlyRate().toPlainString() + " " + getString(R.string.zl));
      textCity.setText(mOffer.getAddress().getCity());
      textTitleOffer.setText(mOffer.getName());
      textWorkposition.setText(mOffer.getWorkPosition().getTranslation());
      textDescription.setText(mOffer.getOfferDescription());
      // The toolbar title falls back to the work position's translation when the offer has no
      // name.
      String title = mOffer.getName() == null ? (mOffer.getWorkPosition().getTranslation()) : mOffer.getName();
      toolbar.setTitle(title);

      // Experience and availability each set a text label through the getter and a star rating
      // from the field of the same value.
      ExperienceLabelController.getExperienceDescription(textInfoExperience, mOffer.getExperience(), TypeExperienceKey.EXPERIENCE);
      ratingExperience.setStar(mOffer.experience);
      ExperienceLabelController.getExperienceDescription(textInfoAviability, mOffer.getAvailability(), TypeExperienceKey.AVIABILITY);
      ratingAviability.setStar(mOffer.availability);
      setLanguages(mOffer.offerLanguageList);
      if (progressDialog != null && progressDialog.isShowing())
         progressDialog.dismiss();
      // Hides the loading layout and reveals the content only after all fields above are filled.
      loadingLayout.setVisibility(View.GONE);
      scrollingView.setVisibility(View.VISIBLE);
      // The map field may still be null at this point. Results come back to this activity through
      // onLocationResponse, which reads the map field again.
      GeolocationController geolocationController = new GeolocationController(this, map, mOffer.getAddress(), this);
      geolocationController.execute();
   }

   @Override public void onLocationResponse(LatLng latLng) {
      // The marker goes to the geocoded location of the offer's address, after the map is
      // cleared.
      if (map != null) {
         map.clear();
         map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));
         LatLng markerLoc = new LatLng(latLng.latitude, latLng.longitude);
         // The camera animates to the marker at zoom level 15.
         CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(15).build();
         map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
      }
   }

   /**
    * Passes this screen's toolbar to the inherited setNotificationAlert.
    */
   @Override public void onNewMessageListener() {
      setNotificationAlert(toolbar);

   }
}
