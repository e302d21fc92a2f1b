package pl.zaltevan.vigo.activities;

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
import pl.zaltevan.vigo.enums.PermissionRequestKey;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.forms.OfferMatchForm;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferMatch;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.SystemService;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ListviewConfigurator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Employer side: detail card of the matched employee offer kept by OfferController, with call,
 * delete-match and add-meeting buttons.
 */
public class EmployeeCardDetailActivity extends BasicActivity implements View.OnClickListener, ImageApiUtils.DownloadImageApiCallback {

    private Toolbar toolbar;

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
    @BindView(R.id.loading_card) public RelativeLayout loadingLayout;
    @BindView(R.id.scrollCardView) public LinearLayout scrollingView;
    @BindView(R.id.languageListSeparator) public View listSeparator;
    @BindView(R.id.imageEmployee) public ImageView imageView;
    @BindView(R.id.toolbarBottomCard) public Toolbar bottom_toolbar;
    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;

    /**
     * Looked up in the bottom toolbar by initButtons.
     */
    public FancyButton buttonCall;
    public FancyButton buttonCalendar;
    public FancyButton buttonDelete;

    private Offer mOffer;

    @Inject
    SystemService systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_card);
        ((VigoApplication) getApplication()).getComponent().inject(this);
        mOffer = OfferController.loadCurrentMatchedOffer();
        initViews();
        getInfoOffer();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar = initToolbar();
        initButtons();

        findViewById(R.id.include_employee_card_button).setVisibility(View.GONE);
        findViewById(R.id.include_employee_detail_button).setVisibility(View.VISIBLE);

        initDrawerLayout(this, R.id.drawer_layout, toolbar);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initButtons() {
        buttonCall = bottom_toolbar.findViewById(R.id.buttonCallEmployeeDetail);
        buttonCalendar = bottom_toolbar.findViewById(R.id.buttonCalendarEmployeeDetail);
        buttonDelete = bottom_toolbar.findViewById(R.id.buttonDeleteEmployeeDetail);
        if (TextUtils.isEmpty(mOffer.getAccount().getPhoneNumber())) {
            buttonCall.setIconResource(R.drawable.ic_no_phone_24dp);
            buttonCall.setBackgroundColor(Color.GRAY);
            buttonCall.setFocusBackgroundColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
        }
    }

    @Override
    public void setListeners() {
        textMoreExp.setOnClickListener(this);
        textMoreAva.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonCalendar.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textShowMoreExp:
                toggleDescription(textDescripionExp, textMoreExp);
                break;
            case R.id.textShowMoreAva:
                toggleDescription(textDescriptionAva, textMoreAva);
                break;
            case R.id.buttonCallEmployeeDetail:
                callToEmployee();
                break;
            case R.id.buttonCalendarEmployeeDetail:
                startActivity(new Intent(this, AddMeetingEmployerActivity.class));
                break;
            case R.id.buttonDeleteEmployeeDetail:
                deleteOffer();
                break;
            default:
                throw new IllegalStateException("Unknown enumeration value");
        }
    }

    private void toggleDescription(TextView description, TextView showMore) {
        boolean visible = description.getVisibility() == View.VISIBLE;
        description.setVisibility(visible ? View.GONE : View.VISIBLE);
        showMore.setText(visible ? R.string.showMore : R.string.showLess);
    }

    private void getInfoOffer() {
        ImageApiUtils.loadImageAccount(mOffer.getAccount().getId(), this, this);

        textName.setText(mOffer.getAccount().getFirstName() + " " + mOffer.getAccount().getLastName());
        textRate.setText(getString(R.string.min) + " " + mOffer.getHourlyRate().toPlainString());
        textStudent.setText(Boolean.TRUE.equals(mOffer.getAccount().getIsStudent()) ? getString(R.string.student) : "");
        setTitle(mOffer.getName() == null ? mOffer.getWorkPosition().getTranslation() : mOffer.getName());

        ExperienceLabelController.getExperienceDescription(textInfoExperience, mOffer.getExperience(), TypeExperienceKey.EXPERIENCE);
        ratingExperience.setStar(mOffer.experience);
        textDescripionExp.setText(mOffer.getExperienceDescription());
        ExperienceLabelController.getExperienceDescription(textInfoAviability, mOffer.getAvailability(), TypeExperienceKey.AVIABILITY);
        ratingAviability.setStar(mOffer.availability);
        textDescriptionAva.setText(mOffer.getAvailabilityDescription());
        setLanguages(mOffer.offerLanguageList);

        buttonRestaurant.setText(mOffer.getNumberOfRestaurants() != null ? mOffer.getNumberOfRestaurants().toString() : "");
        buttonSum.setText(String.valueOf(OfferController.getSumExperience(this, mOffer)));

        loadingLayout.setVisibility(View.GONE);
        scrollingView.setVisibility(View.VISIBLE);
    }

    private void setLanguages(List<OfferLanguage> offerLanguageList) {
        LanguageAdapter languageAdapter = new LanguageAdapter(this, (ArrayList<OfferLanguage>) offerLanguageList);
        languageListView.setAdapter(languageAdapter);
        ListviewConfigurator.setListViewHeightBasedOnChildren(languageListView);
        OfferLanguage englishLanguage = languageAdapter.getEnglish();
        ratingEnglish.setStar(englishLanguage.getRank().intValue());
        ExperienceLabelController.getExperienceDescription(textEnglish, englishLanguage.getRank(), TypeExperienceKey.LANGUAGE);
        listSeparator.setVisibility(offerLanguageList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks first, then sends value false for the match and goes to the matched list.
     */
    private void deleteOffer() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                OfferMatchForm offerMatchForm = new OfferMatchForm();
                offerMatchForm.setValue(false);
                ApiService.getApiService().matchOffer(mOffer.getId(), offerMatchForm).enqueue(new Callback<List<OfferMatch>>() {
                    @Override
                    public void onResponse(Call<List<OfferMatch>> call, Response<List<OfferMatch>> response) {
                        if (response.isSuccessful()) {
                            OfferController.saveCurrentMatchedOffer(null);
                            startActivity(new Intent(EmployeeCardDetailActivity.this, MatchedForEmployerActivity.class));
                            finish();
                        } else {
                            Toast.makeText(EmployeeCardDetailActivity.this, getString(R.string.error_delete_matched_offer), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<OfferMatch>> call, Throwable t) {
                        ApiService.showNetworkError(EmployeeCardDetailActivity.this);
                    }
                });
            }
        };

        new AlertDialog.Builder(this).setMessage(getString(R.string.sure_delete_offer))
                .setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionRequestKey.REQUEST_CALL.getCode() &&
                systemService.isCallPhonePermissionGranted(this)) {
            callToEmployee();
        }
    }

    private void callToEmployee() {
        String phoneNumber = mOffer.getAccount().getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.no_number), Toast.LENGTH_SHORT).show();
        } else {
            PhoneNumberDialog.newInstance(phoneNumber).show(getSupportFragmentManager(), "pl.zaltevan.vigo.fragments.PhoneNumberDialog");
        }
    }

    @Override
    public void loadedImageAccount(File photo) {
        Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        imageView.setImageBitmap(myBitmap);
        photo.delete();
    }

    @Override
    public void errorLoadedAccount() {
        putDefaultAvatar(imageView);
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
