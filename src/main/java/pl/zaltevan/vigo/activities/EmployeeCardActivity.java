/*
 * Shows candidate offers one at a time as a card and lets the user accept, reject or skip each
 * one. Setup builds the views and drawers, and the right drawer's NavItemAdapter calls back with
 * work positions, which starts OfferToMatchAdapter.getOffers(). That adapter answers through
 * getNextOffer(), which fills the card, or through noOfferMatched(), which moves to
 * NoOfferActivity. The account photo arrives separately through the ImageApiUtils callbacks. A
 * single ProgressDialog is shared by these paths: accept and reject show it, and the offer and
 * image callbacks dismiss it.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.adapters.NavItemAdapter;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter;
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.SharedPreferencesController;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ListviewConfigurator;
import pl.zaltevan.vigo.utils.MyStringUtils;

public class EmployeeCardActivity extends BasicActivity
    implements View.OnClickListener, OfferToMatchAdapter.OfferAdapterListener, NavItemAdapter.NavItemAdapterListener, ImageApiUtils.DownloadImageApiCallback {

  /**
   * Assigned by ButterKnife.bind in initViews(). The fields are public because the generated
   * binding class writes them directly.
   */
  @BindView(R.id.listView) public ListView languageListView;
  @BindView(R.id.textShowMoreExp) public TextView textMoreExp;
  @BindView(R.id.textShowMoreAva) public TextView textMoreAva;
  @BindView(R.id.textDescriptionExperience) public TextView textDescripionExp;
  @BindView(R.id.employer_card_english_info) public TextView textEnglish;
  @BindView(R.id.textDescriptionAvailability) public TextView textDescriptionAva;
  @BindView(R.id.textOfferAvailabilityw) public TextView textInfoAviability;
  @BindView(R.id.textOfferExperiencew) public TextView textInfoExperience;
  @BindView(R.id.textName) public TextView textName;
  @BindView(R.id.textRate2) public TextView textRate;
  @BindView(R.id.textStatus) public TextView textStudent;
  @BindView(R.id.ratingBarExperience) public RatingBar ratingExperience;
  @BindView(R.id.ratingBarAvailability) public RatingBar ratingAviability;
  @BindView(R.id.ratingBarEnglish) public RatingBar ratingEnglish;
  @BindView(R.id.buttonHowRestaurant) public FancyButton buttonRestaurant;
  @BindView(R.id.buttonSumStarEmployee) public FancyButton buttonSum;
  @BindView(R.id.navigation_view) public NavigationView leftNavigation;
  @BindView(R.id.navigation_work_position) public NavigationView rightNavigation;
  @BindView(R.id.loading_card) public RelativeLayout loadingLayout;
  @BindView(R.id.scrollCardView) public LinearLayout scrollingView;
  @BindView(R.id.languageListSeparator) public View listSeparator;
  @BindView(R.id.imageEmployee) public ImageView imageView;

  /**
   * Shows the shared dialog and reports a positive match. The dialog is shown before the adapter
   * replies, so it stays up until getNextOffer(), noOfferMatched() or an image callback dismisses
   * it.
   */
  @OnClick(R.id.acceptButton) public void acceptOffer() {
    progressDialog.show();
    offerToMatchAdapter.matchOffer(true);
  }

  /**
   * Moves to the next offer without sending a match result and without showing the dialog.
   */
  @OnClick(R.id.skipButton) public void skipOffer() {
    offerToMatchAdapter.nextItem();
  }

  /**
   * Same flow as acceptOffer(), but matchOffer(false) reports a rejection.
   */
  @OnClick(R.id.rejectButton) public void rejectOffer() {
    progressDialog.show();
    offerToMatchAdapter.matchOffer(false);
  }

  /**
   * Source of offers and receiver of match results. It reports back through the
   * OfferAdapterListener methods of this activity.
   */
  private OfferToMatchAdapter offerToMatchAdapter;
  private NavItemAdapter navItemAdapter;
  private Toolbar toolbar;
  /**
   * Created once in getWorkPositionList() and reused by accept, reject and every callback that
   * dismisses it. onDestroy() dismisses it.
   */
  private ProgressDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_employee_card);
    // initViews() must run before setListeners(), because the listeners are attached to views that
    // ButterKnife binds there.
    initViews();
    setListeners();
    offerToMatchAdapter = new OfferToMatchAdapter(this, this);
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Any return from a stopped state rebuilds the activity, so onCreate runs again and the offers
    // are loaded afresh instead of the old card being shown.
    recreate();
  }

  @Override public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
    super.initDrawerLayout(context, idDrawerLayout, toolbar);
    // The activity is passed as the listener, so this adapter triggers getWorkPositionList(),
    // getCurrentWorkPosition() or problemWorkPositionList().
    navItemAdapter = new NavItemAdapter(this, this);
    super.initLeftDrawer(leftNavigation);
    super.initRightDrawer(rightNavigation, navItemAdapter);
  }

  @Override public Toolbar initToolbar() {
    // Looked up by hand rather than bound, and kept in the toolbar field by initViews() for later
    // title changes.
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    return toolbar;
  }

  @Override public void initViews() {
    // Binding has to come first, because the drawer setup below reads leftNavigation and
    // rightNavigation.
    ButterKnife.bind(this);
    toolbar = initToolbar();
    initDrawerLayout(this, R.id.drawer_layout, toolbar);
  }

  @Override public void setListeners() {
    textMoreExp.setOnClickListener(this);
    textMoreAva.setOnClickListener(this);
  }

  /**
   * Each "show more" label toggles its own description: a visible one becomes GONE and the label
   * reads showMore, otherwise the reverse. Only the two labels from setListeners() use this
   * listener, so any other id throws.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.textShowMoreExp:
        if (textDescripionExp.getVisibility() == View.VISIBLE) {
          textDescripionExp.setVisibility(View.GONE);
          textMoreExp.setText(R.string.showMore);
        } else {
          textDescripionExp.setVisibility(View.VISIBLE);
          textMoreExp.setText(R.string.showLess);
        }
        break;
      case R.id.textShowMoreAva:
        if (textDescriptionAva.getVisibility() == View.VISIBLE) {
          textDescriptionAva.setVisibility(View.GONE);
          textMoreAva.setText(R.string.showMore);
        } else {
          textDescriptionAva.setVisibility(View.VISIBLE);
          textMoreAva.setText(R.string.showLess);
        }
        break;
      default:
        throw new IllegalStateException("Unknown enumeration value");
    }
  }

  /**
   * The cast means the list must be an ArrayList at runtime, or a ClassCastException is thrown
   * here.
   */
  private void setLanguages(List<OfferLanguage> offerLanguageList) {
    LanguageAdapter languageAdapter =
        new LanguageAdapter(this, (ArrayList<OfferLanguage>) offerLanguageList);
    languageListView.setAdapter(languageAdapter);
    // The height is recomputed after the adapter is set, because it is based on the child rows the
    // adapter produces.
    ListviewConfigurator.setListViewHeightBasedOnChildren(languageListView);

    // The English entry supplies both the star count, taken as the integer value of its rank, and
    // the text label for its level.
    OfferLanguage englishLanguage = languageAdapter.getEnglish();
    ratingEnglish.setStar(englishLanguage.getRank().intValue());
    ExperienceLabelController.getExperienceDescription(textEnglish, englishLanguage.getRank(),
        TypeExperienceKey.LANGUAGE);

    // The separator is shown only when there is more than one language, for example 2 languages
    // give VISIBLE and 1 gives GONE.
    if (offerLanguageList.size() > 1) {
      listSeparator.setVisibility(View.VISIBLE);
    } else {
      listSeparator.setVisibility(View.GONE);
    }
  }

  @Override public void onBackPressed() {
    // Back sends the whole task to the background instead of finishing this screen.
    moveTaskToBack(true);
  }

  // =======================================================================
  // ======================== CALLBACK METHODS =============================
  // =======================================================================

  @Override public void getWorkPositionList(ArrayList<MenuItem> menuItems) {
    // The dialog is created only on the first call. Later calls reuse it without showing it again.
    if (progressDialog == null) {
      progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
    }
    offerToMatchAdapter.getOffers();
  }

  @Override public void getCurrentWorkPosition(MenuItem menuItem) {
    // The title joins the candidates label with the current work position name read from
    // SharedPreferencesController, and the offers are then reloaded for that position.
    toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.candidates),
        SharedPreferencesController.getCurrentWorkPosition().getTranslation()));
    offerToMatchAdapter.getOffers();
  }

  @Override public void problemWorkPositionList(MenuItem menu) {
    // The right drawer is reduced to a single entry titled like the given item before the activity
    // leaves for NoOfferActivity and closes itself.
    rightNavigation.getMenu().clear();
    rightNavigation.getMenu().add(menu.getTitle());
    Intent intent = new Intent(this, NoOfferActivity.class);
    startActivity(intent);
    finish();
  }

  @Override public void getNextOffer(final Offer offer) {
    // A null offer only dismisses the dialog, so the loading layout stays visible and the card
    // stays hidden.
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    if (offer != null) {

      // Load image
      ImageApiUtils.loadImageAccount(offer.getAccount().getId(), this, this);

      textName.setText(offer.getAccount().getFirstName() + " " + offer.getAccount().getLastName());
      textRate.setText(getString(R.string.min) + " " + offer.getHourlyRate().toPlainString());
      // The Boolean is checked for null before unboxing, so a missing value is shown as not a
      // student, with an empty label.
      if (offer.getAccount().getIsStudent() != null && offer.getAccount().getIsStudent()) {
        textStudent.setText(getString(R.string.student));
      } else {
        textStudent.setText("");
      }

      String offerName;
      // An offer without its own name is titled with its work position's translation instead.
      if(offer.getName() == null) {
        offerName = offer.getWorkPosition().getTranslation();
      } else {
        offerName = offer.getName();
      }
      toolbar.setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.candidates), offerName));

      ExperienceLabelController.getExperienceDescription(textInfoExperience, offer.getExperience(),
          TypeExperienceKey.EXPERIENCE);
      ratingExperience.setStar(offer.experience);
      textDescripionExp.setText(offer.getExperienceDescription());
      ExperienceLabelController.getExperienceDescription(textInfoAviability, offer.getAvailability(),
          TypeExperienceKey.AVIABILITY);
      ratingAviability.setStar(offer.availability);
      textDescriptionAva.setText(offer.getAvailabilityDescription());
      setLanguages(offer.offerLanguageList);

      // A null restaurant count leaves the button text empty instead of showing "null".
      String restaurantCount =
          offer.getNumberOfRestaurants() != null ? offer.getNumberOfRestaurants().toString() : "";
      buttonRestaurant.setText(restaurantCount);
      buttonSum.setText(String.valueOf(OfferController.getSumExperience(this, offer)));

      // The card is revealed only after every field above has been filled.
      loadingLayout.setVisibility(View.GONE);
      scrollingView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * When no offer is left, the dialog is closed and NoOfferActivity replaces this screen.
   */
  @Override public void noOfferMatched() {
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    Intent intent = new Intent(this, NoOfferActivity.class);
    startActivity(intent);
    finish();
  }

  @Override public void loadedImageAccount(File photo) {
    // The downloaded file is decoded into the image view and then deleted, so the file is not left
    // on disk after display.
    Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
    imageView.setImageBitmap(myBitmap);
    photo.delete();
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
  }

  @Override public void errorLoadedAccount() {
    // If the photo fails to load, the default avatar from BasicActivity is shown in its place.
    putDefaultAvatar(imageView);
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // A dialog still showing is dismissed so it does not outlive the activity's window. The field
    // is reset only in that case.
    if(progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override public void onNewMessageListener() {
    // A new message marks the toolbar with the notification alert from BasicActivity.
    setNotificationAlert(toolbar);
  }
}
