/*
 * Lets an employee fill in a work offer (city, range, number of restaurants, hourly rate, ratings,
 * descriptions and languages) and posts it to the server. onCreate creates the form, binds the
 * views, wires the listeners and then sets up the validator and the city suggestion adapter. Two
 * downloads run in the background while the user types: one fills the position spinner and one
 * fills the language list. City typing starts GeolocationController, whose result comes back
 * through getCityList. The accept button runs validation, and on success generateNewOffer copies
 * the views into offerEmployeeForm, posts it, stores the returned offer, asks for its geolocation
 * and then opens the next activity.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.adapters.LanguageAdapter;
import pl.zaltevan.vigo.adapters.SpinnerPositionAdapter;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.City;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.pojos.responses.NotificationPage;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.GeolocationController;
import pl.zaltevan.vigo.utils.ListviewConfigurator;
import pl.zaltevan.vigo.utils.MyStringUtils;
import pl.zaltevan.vigo.utils.validation.ExperienceDescriptionRule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays three listener roles. A click on the accept button starts validation, the validator
 * reports back through onValidationSucceeded and onValidationFailed, and city suggestions arrive
 * through getCityList.
 */
public class SignupOfferEmployeeActivity extends BasicActivity implements View.OnClickListener, Validator.ValidationListener, GeolocationController.CityListListener {


    /**
     * Widoki
     */
    @BindView(R.id.buttonOfferReadyEmployee)
    public FancyButton buttonAccept;
    @BindView(R.id.drawer_layout_employee_offer)
    public DrawerLayout drawerLayout;
    /**
     * The city is required and at most 50 characters; generateNewOffer puts its text into the
     * Address sent with the offer.
     */
    @Length(max = 50, messageResId = R.string.error_too_long)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editCityEmployee)
    public AutoCompleteTextView editCity;
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editAviabilityDescriptionEmployee)
    public EditText editDescriptionAviability;
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editExperienceDescriptionEmployee)
    public EditText editDescriptionExperience;
    /**
     * Must not be empty, because generateNewOffer parses it with Integer.parseInt.
     */
    @Length(min = 0, messageResId = R.string.error_min_zero)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editManyBarEmployee)
    public EditText editManyRestaurants;
    /**
     * The value must be at least 10, so "9.5" fails and "10.0" passes; initViews pre-fills 10.0,
     * so the default passes.
     */
    @DecimalMin(value = 10, messageResId = R.string.error_min_10)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editRangeEmployee)
    public EditText editRange;
    /**
     * The value must be at least 1; generateNewOffer turns the text into a BigDecimal.
     */
    @DecimalMin(value = 1, messageResId = R.string.error_min_zero)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editOfferHourRateEmployee)
    public EditText editRate;
    /**
     * Holds the optional extra languages. Its visibility decides whether their ratings are sent.
     */
    @BindView(R.id.listOfferNewLanguageEmployee)
    public ListView listLanguages;
    @BindView(R.id.ratingOfferAvailabilityEmployee)
    public RatingBar ratingAviability;
    @BindView(R.id.ratingOfferEnglishEmployee)
    public RatingBar ratingBarEnglish;
    @BindView(R.id.ratingOfferExperienceEmployee)
    public RatingBar ratingExperience;
    @BindView(R.id.spinnerPositionsEmployee)
    public Spinner spinnerPosition;
    @BindView(R.id.textOfferAddLanguagesEmployee)
    public TextView textAddLanguages;
    @BindView(R.id.textOfferAvailabilityEmployee)
    public TextView textAviability;
    @BindView(R.id.textOfferEnglishEmployee)
    public TextView textEnglish;
    @BindView(R.id.textOfferExperienceEmployee)
    public TextView textExperience;
    @BindView(R.id.toolbarOfferSingupEmployer)
    public Toolbar toolbar;

    /**
     * Null until the language download succeeds; generateNewOffer refuses to post while it is
     * null.
     */
    private LanguageAdapter languageAdapter;
    /** The rank the English rating bar shows, which generateNewOffer sends. */
    private int englishRank = 1;
    /**
     * The one form instance for this screen. Rating listeners write into it, and generateNewOffer
     * fills the rest. ExperienceDescriptionRule holds the same instance, so the rule sees the
     * current experience rating.
     */
    private OfferEmployeeForm offerEmployeeForm;
    /**
     * Filled with suggestions in getCityList and attached to editCity in onCreate.
     */
    private ArrayAdapter<City> mCityAdapter;

    private Validator validator;
    private SpinnerPositionAdapter spinnerPositionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_offer_employee);
        // Availability and experience start at 1 to match the rating bars, which initViews sets to
        // one star.
        offerEmployeeForm = new OfferEmployeeForm();
        offerEmployeeForm.setAvailability(1);
        offerEmployeeForm.setExperience(1);
        // initViews binds the views first, because setListeners and the validator use the bound
        // fields and would find them null otherwise.
        initViews();
        setListeners();
        // The validator reads the annotations on this activity's fields. The extra rule on the
        // experience description is tied to the form so it can check against the chosen rating.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.put(editDescriptionExperience, new ExperienceDescriptionRule(offerEmployeeForm));
        mCityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        editCity.setAdapter(mCityAdapter);
    }


    @Override
    public Toolbar initToolbar() {
        // A stored work position means the user already has one, so the screen adds an offer.
        // Otherwise it is the signup flow, and the button says signup. onBackPressed makes the
        // same check.
        if (OfferController.loadCurrentWorkPosition() != null) {
            toolbar.setTitle(getString(R.string.add_offer));
        } else {
            toolbar.setTitle(MyStringUtils.getBoldTitleBar(
                    getString(R.string.signUp), getString(R.string.position)));
            buttonAccept.setText(getString(R.string.signup));
        }
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initToolbar();
        // The drawer is locked closed, so it cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.setDrawerTitle(Gravity.LEFT, "");
        ratingExperience.setStar(1);
        ratingAviability.setStar(1);
        ratingBarEnglish.setStar(1);
        // Pre-fills "10.0", which meets the DecimalMin 10 rule on this field.
        editRange.setText(String.valueOf(10.0));
        // Both downloads start here and finish later in their callbacks.
        setListLanguages();
        setListPositions();

    }

    @Override
    public void setListeners() {
        buttonAccept.setOnClickListener(this);

        textAddLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityOptionalLanguages();
            }
        });

        ratingExperience.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                // Writes straight into the form, so the experience rule checks against the latest
                // rating.
                offerEmployeeForm.setExperience(RatingCount);
                ExperienceLabelController.getExperienceDescription(textExperience, RatingCount, TypeExperienceKey.EXPERIENCE);
            }
        });


        ratingAviability.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {

                offerEmployeeForm.setAvailability(RatingCount);
                ExperienceLabelController.getExperienceDescription(textAviability, RatingCount, TypeExperienceKey.AVIABILITY);
            }
        });


        ratingBarEnglish.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                ExperienceLabelController.getExperienceDescription(textEnglish, RatingCount, TypeExperienceKey.LANGUAGE);
                // The rank is kept apart from languageAdapter, which is created only after the
                // language list downloads and starts English at rank 1 each time.
                englishRank = RatingCount;
            }
        });

        // Each text change starts a new GeolocationController lookup with the current text.
        // Results come back through getCityList.
        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                new GeolocationController(s.toString(), SignupOfferEmployeeActivity.this).execute();

            }
        });

        // The drop-down is shown on every focus change, both when the field gains focus and when
        // it loses it.
        editCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editCity.showDropDown();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }


    @Override
    public void onClick(View v) {
        // validate runs the annotation rules and the experience rule, then calls
        // onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    private void setListPositions() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.loading));
        // The placeholder adapter holds Strings, and the spinner stays disabled so it cannot be
        // selected. generateNewOffer sends no work position while it is shown.
        spinnerPosition.setAdapter(new ArrayAdapter<>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, arrayList));
        spinnerPosition.setEnabled(false);
        // Retrofit on Android runs these callbacks on the main thread, so they update the spinner
        // directly.
        ApiService.getApiService().getWorkPositionList().enqueue(new Callback<List<WorkPosition>>() {
            @Override
            public void onResponse(Call<List<WorkPosition>> call, Response<List<WorkPosition>> response) {
                ArrayList<WorkPosition> workPositionList = new ArrayList<>();
                // An unsuccessful response leaves the list empty. The adapter is still replaced
                // and the spinner is still enabled.
                if (response.isSuccessful()) {
                    for (WorkPosition workPosition : response.body()) {
                        workPositionList.add(workPosition);
                    }
                }
                // The list is copied into an array for the adapter.
                spinnerPositionAdapter = new SpinnerPositionAdapter(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, workPositionList.toArray(new WorkPosition[workPositionList.size()]));
                spinnerPosition.setAdapter(spinnerPositionAdapter);
                spinnerPosition.setSelection(spinnerPosition.getAdapter().getCount());
                spinnerPosition.setEnabled(true);
            }

            @Override
            public void onFailure(Call<List<WorkPosition>> call, Throwable t) {
                // On failure, the spinner shows a network-error placeholder and stays disabled, as
                // it does while loading.
                ApiService.showNetworkError(getBaseContext());
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getString(R.string.networkError));
                spinnerPosition.setAdapter(new ArrayAdapter<>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, arrayList));
                spinnerPosition.setEnabled(false);
            }
        });


    }


    private void setListLanguages() {
        ApiService.getApiService().getLanguageList().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    // Each successful download makes a new adapter, which replaces any ratings set
                    // in the old one.
                    ArrayList<Language> languageList = (ArrayList<Language>) response.body();
                    languageAdapter = new LanguageAdapter(SignupOfferEmployeeActivity.this, languageList, true);
                    listLanguages.setAdapter(languageAdapter);
                    // English starts at rank 1, and generateNewOffer gives it englishRank before
                    // sending.
                    languageAdapter.getEnglish().setRank(1);
                    ListviewConfigurator.setListViewHeightBasedOnChildren(listLanguages);
                } else {
                    // languageAdapter is left as it was, so if no download has succeeded yet,
                    // generateNewOffer will stop with this same message.
                    Toast toast = Toast.makeText(getBaseContext(), getText(R.string.error_download_languages), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
                ApiService.showNetworkError(getBaseContext());
            }
        });
    }

    private void setVisibilityOptionalLanguages() {
        // Hiding the list downloads it again, so the next time it is shown it holds a fresh
        // adapter with reset ratings. Showing it only makes it visible.
        if (listLanguages.getVisibility() == View.VISIBLE) {
            textAddLanguages.setText(getString(R.string.add_language_employee));
            listLanguages.setVisibility(View.GONE);
            setListLanguages();
        } else {
            textAddLanguages.setText(R.string.hide_language_employee);
            listLanguages.setVisibility(View.VISIBLE);
        }
    }


    private void generateNewOffer() {
        // Without the language list there is no English entry to send, so nothing is posted.
        if (languageAdapter == null) {
            Toast.makeText(this, R.string.error_download_languages, Toast.LENGTH_LONG).show();
            return;
        }
        // ProgressDialog.show already shows the dialog. Both callbacks of the post dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(SignupOfferEmployeeActivity.this, "",
                getString(R.string.loading_wait), true);
        dialog.show();
        // While the Loading or network-error placeholder is shown, the item is a String and no
        // position is sent, which the server refuses.
        Object selectedPosition = spinnerPosition.getItemAtPosition(spinnerPosition.getSelectedItemPosition());
        // Null while a String placeholder is selected.
        WorkPosition workPosition = selectedPosition instanceof WorkPosition ? (WorkPosition) selectedPosition : null;
        final Address address = new Address();
        address.setCity(editCity.getText().toString());
        // English comes from the adapter attached to the list, and its rank from englishRank.
        OfferLanguage offerLanguage = ((LanguageAdapter) listLanguages.getAdapter()).getEnglish();
        offerLanguage.setRank(englishRank);
        ArrayList<OfferLanguage> offerLanguageList = new ArrayList<>();
        offerLanguageList.add(offerLanguage);
        offerEmployeeForm.setWorkPosition(workPosition);
        offerEmployeeForm.setAddress(address);
        // Validation ensures these fields are not empty before this runs, so "12.5" becomes 12.5
        // and "3" becomes 3.
        offerEmployeeForm.setKilometersRange(Double.parseDouble(editRange.getText().toString()));
        offerEmployeeForm.setNumberOfRestaurants(Integer.parseInt(editManyRestaurants.getText().toString()));
        offerEmployeeForm.setExperienceDescription(editDescriptionExperience.getText().toString());
        offerEmployeeForm.setAvailabilityDescription(editDescriptionAviability.getText().toString());
        offerEmployeeForm.setHourlyRate(new BigDecimal(editRate.getText().toString()));
        // Only when the list is visible are its rated languages added after English.
        if (listLanguages.getVisibility() == View.VISIBLE) {
            offerLanguageList.addAll(((LanguageAdapter) listLanguages.getAdapter()).getRatingItems());
        }
        offerEmployeeForm.setOfferLanguageList(offerLanguageList);


        ApiService.getApiService().createEmployeeOffer(offerEmployeeForm).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {

                    // The offer is saved before the geolocation request. The dialog below is
                    // dismissed while that request is still running.
                    OfferController.saveCurrentMyOffer(response.body());
                    getMyGeoLocation(response.body());
                } else {
                    // On an unsuccessful response the user stays on this screen with the form
                    // unchanged.
                    Toast.makeText(SignupOfferEmployeeActivity.this, R.string.select_offer, Toast
                            .LENGTH_LONG).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                dialog.dismiss();
                ApiService.showNetworkError(getBaseContext());
            }
        });

    }

    private void getMyGeoLocation(final Offer offer) {
        // Every outcome starts the same next activity and finishes this one. The geolocation
        // result only affects whether the stored offer gets a location.
        ApiService.getApiService().getOfferGeolocation(offer.getId()).enqueue(new Callback<NotificationPage>() {
            @Override
            public void onResponse(Call<NotificationPage> call, Response<NotificationPage> response) {
                if (response.isSuccessful()) {
                    Intent intent = ActivityController.getActivityAfterSignupOffer(SignupOfferEmployeeActivity.this);
                    startActivity(intent);
                    finish();
                } else {
                    // An unsuccessful response leads on as a failed call does. The offer is
                    // stored already, only without its location.
                    Intent intent = ActivityController.getActivityAfterSignupOffer(SignupOfferEmployeeActivity.this);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<NotificationPage> call, Throwable t) {
                Intent intent = ActivityController.getActivityAfterSignupOffer(SignupOfferEmployeeActivity.this);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back works only when a work position is already stored. In the signup flow the press is
        // ignored.
        if (OfferController.loadCurrentWorkPosition() != null) super.onBackPressed();
    }



    @Override
    public void onValidationSucceeded() {
        generateNewOffer();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown inline on its EditText, or as a toast for other views. One general
        // toast follows them all.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
        Toast toast = Toast.makeText(this, getString(R.string.invalid_values), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void getCityList(ArrayList<City> cityList) {
        // The drop-down opens 500 ms later, after the adapter below has been refilled.
        editCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                editCity.showDropDown();
            }
        }, 500);
        // Clearing before adding replaces the earlier suggestions instead of appending to them.
        mCityAdapter.clear();
        mCityAdapter.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();
        Log.e("CITY_ADAPTER", cityList.toString());
    }

    @Override
    public void onNewMessageListener() {
        // Marks the toolbar with the notification alert when a new message arrives.
        setNotificationAlert(toolbar);
    }
}
