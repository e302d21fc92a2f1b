/*
 * Runs the screen where an employer fills in a work offer and posts it to the server. The offer
 * has a title, description, hourly rate, experience and availability stars, an English star rank,
 * a work position and optional extra languages. onCreate makes the form, sets the layout, binds
 * the views and starts two requests: one loads the work positions into the spinner and one loads
 * the languages into a list. The star listeners write into the form or englishRank as the user
 * rates. The accept button runs the Saripaar validator, and only a pass reaches generateNewOffer,
 * which fills the rest of the form and posts it. A successful post saves the offer, opens the next
 * screen and closes this one.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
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
import pl.zaltevan.vigo.controllers.TutorialController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.enums.TutorialKey;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;
import pl.zaltevan.vigo.pojos.forms.OfferEmployerForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.Address;
import pl.zaltevan.vigo.pojos.models.Language;
import pl.zaltevan.vigo.pojos.models.Offer;
import pl.zaltevan.vigo.pojos.models.OfferLanguage;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.ListviewConfigurator;
import pl.zaltevan.vigo.utils.MyStringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own validator, so validate() calls back into onValidationSucceeded or
 * onValidationFailed on this activity.
 */
public class SignupOfferEmployerActivity extends BasicActivity implements Validator.ValidationListener {
    /**
     * Filled in two stages: the experience and availability listeners write their ranks as the
     * bars change, and generateNewOffer sets all other fields just before the post.
     */
    private OfferEmployerForm offerEmployerForm;
    private static final int INIT_RATING_STAR = 1;
    @BindView(R.id.spinnerPositions)
    public Spinner spinnerPosition;
    /**
     * Saripaar checks these annotations only when validate() runs: the title must not be empty and
     * may have at most 20 characters.
     */
    @NotEmpty(messageResId = R.string.error_empty)
    @Length(max = 20, messageResId = R.string.error_too_long)
    @BindView(R.id.editOfferTitle)
    public EditText editTitle;
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editOfferDescription)
    public EditText editDescription;
    /**
     * The rate must not be empty and must be at least 1; generateNewOffer later turns this text
     * into a BigDecimal.
     */
    @DecimalMin(value = 1, messageResId = R.string.error_min_zero)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editOfferHourRate)
    public EditText editRate;
    @BindView(R.id.switchOfferIsStudent)
    public SwitchCompat switchStudent;

    @BindView(R.id.textOfferExperience)
    public TextView textExperience;
    @BindView(R.id.textOfferAvailability)
    public TextView textAviability;
    @BindView(R.id.textOfferEnglish)
    public TextView textEnglish;
    @BindView(R.id.textOfferAddLanguages)
    public TextView textAddLanguages;
    @BindView(R.id.textIsStudent)
    public TextView textIsStudent;

    @BindView(R.id.ratingOfferExperience)
    public RatingBar ratingExperience;
    @BindView(R.id.ratingOfferAvailability)
    public RatingBar ratingAviability;
    @BindView(R.id.ratingOfferEnglish)
    public RatingBar ratingBarEnglish;
    @BindView(R.id.listOfferNewLanguage)
    public ListView listLanguages;

    @BindView(R.id.buttonOfferReady)
    public FancyButton buttonAccept;
    @BindView(R.id.drawer_layout_employer_offer)
    public DrawerLayout drawerLayout;

    /**
     * Created in onCreate after initViews, so the annotated fields are already bound when it is
     * built.
     */
    private Validator validator;

    private LanguageAdapter languageAdapter;
    /** The rank the English rating bar shows, which generateNewOffer sends. */
    private int englishRank = INIT_RATING_STAR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form starts with the same rank the bars show, so a bar the user never touches still
        // sends 1.
        offerEmployerForm = new OfferEmployerForm();
        offerEmployerForm.setAvailability(INIT_RATING_STAR);
        offerEmployerForm.setExperience(INIT_RATING_STAR);
        // The layout must be set first, because initViews calls ButterKnife.bind, which looks the
        // views up in it.
        setContentView(R.layout.activity_signup_offer);

        initViews();
        setListeners();

        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public Toolbar initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarOfferSingupEmployer);
        setSupportActionBar(toolbar);

        // A stored current work position means the employer is adding another offer. Otherwise
        // this is the signup step, and the button text changes to match. buttonAccept is bound
        // here because initToolbar is called from initViews after bind.
        if (OfferController.loadCurrentWorkPosition() != null) {
            getSupportActionBar().setTitle(getString(R.string.add_offer));
        } else {
            getSupportActionBar().setTitle(MyStringUtils.getBoldTitleBar(getString(R.string.signup), getString(R.string.workposition)));
            buttonAccept.setText(getString(R.string.signup));
        }

        return toolbar;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initToolbar();

        // All three bars start at INIT_RATING_STAR, which matches the form defaults and
        // englishRank.
        ratingExperience.setStar(INIT_RATING_STAR);
        ratingAviability.setStar(INIT_RATING_STAR);
        ratingBarEnglish.setStar(INIT_RATING_STAR);

        // The drawer is locked shut, so it cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The optional language list and its link start hidden. The link shows the list through
        // setVisibilityOptionalLanguages, but nothing here shows the student switch or its label
        // again.
        listLanguages.setVisibility(View.GONE);
        switchStudent.setVisibility(View.GONE);
        textAddLanguages.setVisibility(View.GONE);
        textIsStudent.setVisibility(View.GONE);

        // Both loads run asynchronously, and the views keep their placeholder state until the
        // callbacks return.
        setListLanguages();
        setListPositions();
    }

    @Override
    public void setListeners() {
        textAddLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibilityOptionalLanguages();
            }
        });

        // Each change writes the new rank into the form and refreshes the label text for that
        // rank.
        ratingExperience.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                offerEmployerForm.setExperience(RatingCount);
                ExperienceLabelController.getExperienceDescription(textExperience, RatingCount, TypeExperienceKey.EXPERIENCE);
            }
        });

        ratingAviability.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                offerEmployerForm.setAvailability(RatingCount);
                ExperienceLabelController.getExperienceDescription(textAviability, RatingCount, TypeExperienceKey.AVIABILITY);
            }
        });

        ratingBarEnglish.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                // The rank is kept apart from languageAdapter, which is only assigned once the
                // language request succeeds and starts English at one star each time.
                ExperienceLabelController.getExperienceDescription(textEnglish, RatingCount, TypeExperienceKey.LANGUAGE);
                englishRank = RatingCount;
            }
        });

        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the annotation checks and reports back through one of the two listener
                // methods at the end of the class.
                validator.validate();
            }
        });
    }

    /**
     * Assigned only in the work-position response callback.
     */
    SpinnerPositionAdapter spinnerPositionAdapter;

    /**
     * Shows a disabled, one-item "loading" list until the request answers, so the user cannot pick
     * an item before positions exist.
     */
    private void setListPositions() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.loading));
        spinnerPosition.setAdapter(new ArrayAdapter<>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, list));
        spinnerPosition.setEnabled(false);

        ApiService.getApiService().getWorkPositionList().enqueue(new Callback<List<WorkPosition>>() {
            @Override
            public void onResponse(Call<List<WorkPosition>> call, Response<List<WorkPosition>> response) {
                // An unsuccessful response leaves this list empty, but the spinner still gets the
                // new adapter and is enabled.
                ArrayList<WorkPosition> list = new ArrayList<WorkPosition>();
                if (response.isSuccessful()) {
                    for (WorkPosition workPosition : response.body()) {
                        list.add(workPosition);
                    }
                }

                spinnerPositionAdapter = new SpinnerPositionAdapter(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, list.toArray(new WorkPosition[list.size()]));
                spinnerPosition.setAdapter(spinnerPositionAdapter);

                spinnerPosition.setSelection(spinnerPosition.getAdapter().getCount());
                spinnerPosition.setEnabled(true);
            }

            @Override
            public void onFailure(Call<List<WorkPosition>> call, Throwable t) {
                // On failure the spinner shows one disabled network-error item, and
                // generateNewOffer then sends no work position.
                ApiService.showNetworkError(getBaseContext());

                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.networkError));
                spinnerPosition.setAdapter(new ArrayAdapter<>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, list));
                spinnerPosition.setEnabled(false);
            }
        });
    }

    @Override
    public void onNewMessageListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Each call builds a new LanguageAdapter from the server list, replacing any ratings given in
     * the old adapter. The English rank is kept in englishRank.
     */
    private void setListLanguages() {
        ApiService.getApiService().getLanguageList().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    // The body is cast to ArrayList to match what the LanguageAdapter constructor
                    // takes.
                    ArrayList<Language> myLanguages = (ArrayList) response.body();
                    languageAdapter = new LanguageAdapter(SignupOfferEmployerActivity.this, myLanguages, true);
                    listLanguages.setAdapter(languageAdapter);

                    // English gets the initial rank here, and generateNewOffer gives it
                    // englishRank before sending.
                    languageAdapter.getEnglish().setRank(INIT_RATING_STAR);

                    // Sets the list's height from its rows through the helper.
                    ListviewConfigurator.setListViewHeightBasedOnChildren(listLanguages);
                } else {
                    Toast toast = Toast.makeText(getBaseContext(), getText(R.string.error_download_languages), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
                // A network failure also leaves languageAdapter unchanged.
                ApiService.showNetworkError(getBaseContext());
            }

        });
    }

    /**
     * Toggles the optional languages list. Hiding it downloads the list again, so ratings entered
     * earlier for the optional languages are dropped; showing it only changes visibility.
     */
    private void setVisibilityOptionalLanguages() {
        if (listLanguages.getVisibility() == View.VISIBLE) {
            textAddLanguages.setText(getString(R.string.add_languages));
            listLanguages.setVisibility(View.GONE);
            setListLanguages();
        } else {
            textAddLanguages.setText(getString(R.string.hide_language));
            listLanguages.setVisibility(View.VISIBLE);
        }
    }

    private void generateNewOffer() {
        // Without the language list there is no English entry to send, so nothing is posted.
        if (languageAdapter == null) {
            Toast.makeText(this, R.string.error_download_languages, Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is modal and indeterminate, and both callbacks below dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        progressDialog.show();

        // The offer takes the address stored on the signed-in user's account.
        Account account = UserController.getUser().getAccount();
        Address address = account.getAddress();

        // The chosen work position is read from the spinner's current adapter. Its loading or
        // network-error text is no position, so none is sent and the server refuses the offer.
        Object selectedPosition = spinnerPosition.getItemAtPosition(spinnerPosition.getSelectedItemPosition());
        WorkPosition workPosition = selectedPosition instanceof WorkPosition ? (WorkPosition) selectedPosition : null;

        // The list's adapter is languageAdapter, because both are set together in
        // setListLanguages, so this is the same English entry that was set to one star there.
        OfferLanguage offerLanguage = ((LanguageAdapter) listLanguages.getAdapter()).getEnglish();
        offerLanguage.setRank(englishRank);

        ArrayList<OfferLanguage> offerLanguageList = new ArrayList<>();
        offerLanguageList.add(offerLanguage);

        offerEmployerForm.setAddress(address);
        offerEmployerForm.setWorkPosition(workPosition);

        // An empty title is sent as null rather than as an empty string.
        if (editTitle.getText().toString().isEmpty() == true) {
            offerEmployerForm.setName(null);
        } else {
            offerEmployerForm.setName(editTitle.getText().toString());
        }
        offerEmployerForm.setOfferDescription(editDescription.getText().toString());
        offerEmployerForm.setHourlyRate(new BigDecimal(editRate.getText().toString()));
        offerEmployerForm.setIsStudent(switchStudent.isChecked());

        // Extra languages are sent only while the list is shown. Hiding the list reloads it, so
        // ratings made before hiding are not kept.
        if (listLanguages.getVisibility() == View.VISIBLE) {
            offerLanguageList.addAll(((LanguageAdapter) listLanguages.getAdapter()).getRatingItems());
        }

        offerEmployerForm.setOfferLanguageList(offerLanguageList);

        ApiService.getApiService().createEmployerOffer(offerEmployerForm).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                Intent intent;
                if (response.isSuccessful()) {
                    // The saved offer is stored before the navigation branch below runs.
                    OfferController.saveCurrentMyOffer(response.body());

                    // On a first run for an employer, the tutorial screen opens first and leads to
                    // EmployeeCardActivity afterwards. Otherwise ActivityController chooses the
                    // next screen.
                    if(TutorialController.isFirstRun() == true && UserController.isEmployer() == true){
                        TutorialController.setResourcesId(R.drawable.tutorial_employer_main);
                        TutorialController.setActivityAfterTutorial(EmployeeCardActivity.class);
                        intent = TutorialController.getCorrectActivity(SignupOfferEmployerActivity.this, TutorialKey.IS_SHOWED_MAIN_TUTORIAL);
                        startActivity(intent);
                    }else {
                        intent = ActivityController.getActivityAfterSignupOffer(SignupOfferEmployerActivity.this);
                        startActivity(intent);
                    }

                    // Finishing removes this form from the back stack once the offer exists.
                    finish();

                } else {
                    // A non-success response keeps the user on the form with the filled values,
                    // and the dialog is dismissed after either branch.
                    Toast.makeText(SignupOfferEmployerActivity.this, R.string.select_offer, Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                progressDialog.dismiss();
                ApiService.showNetworkError(getBaseContext());
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back works only in add-offer mode. During signup, when there is no current work
        // position, the press is ignored and the user must submit.
        if (OfferController.loadCurrentWorkPosition() != null) {
            super.onBackPressed();
        }
    }

    @Override
    public void onValidationSucceeded() {
        generateNewOffer();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An error on an EditText appears inline on that field; an error on any other view becomes
        // its own toast. A general invalid-values toast follows after the loop.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }

        Toast toast = Toast.makeText(this, getString(R.string.invalid_values), Toast.LENGTH_LONG);
        toast.show();
    }
}
