/*
 * Lets an employer edit or delete the offer that OfferController holds as the current one. Work
 * positions are fetched first, and languages only after they arrive; once both lists are in place,
 * enterUserOffer fills the form from the stored offer and hides the loading layout. Rating-bar
 * listeners keep experience and availability in an OfferEmployerForm and keep the English rank in
 * the language adapter. The save button runs Saripaar validation, whose success callback builds
 * the rest of the form and sends an update. Delete asks for confirmation, and a successful save or
 * delete opens MyWorkPositionActivity and finishes this screen.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import pl.zaltevan.vigo.controllers.ExperienceLabelController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.controllers.UserController;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditOfferEmployerActivity extends BasicActivity implements Validator.ValidationListener {
    /**
     * Saripaar checks these annotated fields when validate() runs: the description may be empty
     * but holds at most 300 characters.
     */
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editOfferDescription)
    public EditText editDescription;
    /**
     * The title must be non-empty and at most 20 characters long.
     */
    @NotEmpty(messageResId = R.string.error_empty)
    @Length(max = 20, messageResId = R.string.error_too_long)
    @BindView(R.id.editOfferTitle)
    public EditText editTitle;
    /**
     * The hourly rate must be non-empty and at least 1, so "0.5" fails and "1" passes. This lets
     * saveOffer parse it into a BigDecimal.
     */
    @DecimalMin(value = 1, messageResId = R.string.error_min_zero)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editOfferHourRate)
    public EditText editRate;
    @BindView(R.id.ratingOfferAvailability)
    public RatingBar ratingAviability;
    @BindView(R.id.ratingOfferEnglish)
    public RatingBar ratingBarEnglish;
    @BindView(R.id.ratingOfferExperience)
    public RatingBar ratingExperience;
    @BindView(R.id.spinnerPositions)
    public Spinner spinnerPosition;
    @BindView(R.id.textOfferAvailability)
    public TextView textAviability;
    @BindView(R.id.textOfferEnglish)
    public TextView textEnglish;
    @BindView(R.id.textOfferExperience)
    public TextView textExperience;
    @BindView(R.id.textOfferAddLanguages)
    public TextView textAddLanguages;
    @BindView(R.id.buttonOfferReady)
    public FancyButton buttonAccept;
    @BindView(R.id.layoutOfferButton)
    public LinearLayout layoutButtons;
    @BindView(R.id.buttonSaveEmployerOffer)
    public FancyButton buttonSave;
    @BindView(R.id.buttonDeleteEmployerOffer)
    public FancyButton buttonDelete;
    @BindView(R.id.listOfferNewLanguage)
    public ListView listLanguages;
    @BindView(R.id.toolbarOfferSingupEmployer)
    public Toolbar toolbar;
    @BindView(R.id.navigation_view_employer_signup_offer)
    public NavigationView leftNavigation;
    @BindView(R.id.switchOfferIsStudent)
    public SwitchCompat switchStudent;
    @BindView(R.id.textIsStudent)
    public TextView textIsStudent;
    @BindView(R.id.loading_offer)
    LinearLayout loadingLayout;

    /**
     * Reused for the whole edit. Rating listeners and enterUserOffer write experience and
     * availability into it at once; saveOffer fills in every other field just before sending.
     */
    private OfferEmployerForm offerEmployerForm;
    /**
     * Null until the first language request succeeds, then replaced on every successful reload. It
     * is also the adapter set on listLanguages, so saveOffer reaches the same object through
     * either reference.
     */
    private LanguageAdapter languageAdapter;
    private Validator validator;

    /**
     * Every rating bar starts at one star, and so does the English rank of the first language
     * list.
     */
    private static final int INIT_RATING_STAR = 1;
    /**
     * Passed to setListLanguages to choose whether the stored offer is applied after the languages
     * load (true) or not (false).
     */
    private static final boolean USER_LANGUAGE_SKILL = true;
    private static final boolean NO_USER_LANGUAGE_SKILL = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerEmployerForm = new OfferEmployerForm();
        setContentView(R.layout.activity_signup_offer);
        initViews();

        // Stays visible until enterUserOffer hides it, which happens only after both the position
        // and the language requests succeed.
        loadingLayout.setVisibility(View.VISIBLE);

        initDrawerLayout(this, R.id.drawer_layout_employer_offer, toolbar);
        setListeners();

        // Created after the views are bound, so the annotated EditText fields it validates already
        // exist.
        validator = new Validator(this);
        validator.setValidationListener(this);

    }

    @Override
    public Toolbar initToolbar() {
        toolbar.setTitle(getString(R.string.edit_workposition));

        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // Must run first, because every view field below is null until it is bound.
        ButterKnife.bind(this);
        toolbar = initToolbar();
        buttonSave.setText(getString(R.string.READY));
        // All three bars start at one star; enterUserOffer later replaces experience, availability
        // and English with the stored values.
        ratingExperience.setStar(INIT_RATING_STAR);
        ratingAviability.setStar(INIT_RATING_STAR);
        ratingBarEnglish.setStar(INIT_RATING_STAR);
        // Hides the sign-up controls (accept button, student switch and labels) and shows the save
        // and delete buttons instead.
        buttonAccept.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.VISIBLE);
        // The optional language list starts hidden. enterUserOffer shows it when the stored offer
        // has a rank for one of the listed languages.
        listLanguages.setVisibility(View.GONE);
        switchStudent.setVisibility(View.GONE);
        textAddLanguages.setVisibility(View.GONE);
        textIsStudent.setVisibility(View.GONE);

        // Starts the chain of requests: positions, then languages, then enterUserOffer.
        setListPositions();
    }

    @Override
    public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar drawerToolbar) {
        super.initDrawerLayout(context, idDrawerLayout, drawerToolbar);
        super.initLeftDrawer(leftNavigation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps Android from showing an options menu for this screen.
        return false;
    }

    /**
     * Called only from setListLanguages with USER_LANGUAGE_SKILL, after both the spinner and
     * languageAdapter hold server data that it indexes into.
     */
    private void enterUserOffer() {
        Offer userOffer = OfferController.loadCurrentMyOffer();
        // Matches on the translated name, and the loop does not stop at a match, so if two
        // positions share a translation the later one stays selected.
        for (int i = 0; i < spinnerPosition.getAdapter().getCount(); i++) {
            String workPosition = ((WorkPosition) spinnerPosition.getAdapter().getItem(i)).getTranslation();
            String userWorkPosition = userOffer.getWorkPosition().getTranslation();
            if (workPosition.equals(userWorkPosition)) {
                spinnerPosition.setSelection(i, true);
            }
        }

        if (userOffer.getName() != null) {
            editTitle.setText(userOffer.getName());
        }
        if (userOffer.getOfferDescription() != null) {
            editDescription.setText(userOffer.getOfferDescription());
        }
        if (userOffer.getHourlyRate() != null) {
            editRate.setText(userOffer.getHourlyRate().toPlainString());
        }
        // Writing the stored experience and availability into the form means saving without
        // touching the bars sends them back unchanged.
        ratingExperience.setStar(userOffer.getExperience());
        ExperienceLabelController.getExperienceDescription(textExperience, userOffer.getExperience(), TypeExperienceKey.EXPERIENCE);
        offerEmployerForm.setExperience(userOffer.experience);
        ratingAviability.setStar(userOffer.availability);
        ExperienceLabelController.getExperienceDescription(textAviability, userOffer.getAvailability(), TypeExperienceKey.AVIABILITY);
        offerEmployerForm.setAvailability(userOffer.availability);
        ArrayList<OfferLanguage> offerLanguageList = (ArrayList<OfferLanguage>) userOffer.getOfferLanguageList();
        // Compares every adapter item with every stored language. Example: the adapter lists
        // French and German, and the stored offer has English rank 3 and French rank 2. At the
        // French row, the stored English entry fails the id test but matches English, so English
        // is set to 3. The stored French entry then matches, so French becomes 2 and the list is
        // shown.
        for (int i = 0; i < languageAdapter.getCount(); i++) {
            for (OfferLanguage userOfferLanguage : offerLanguageList) {

                long offerLanguageId = ((OfferLanguage) languageAdapter.getItem(i)).getLanguage().getId();
                long userOfferLanguageId = userOfferLanguage.getLanguage().getId();
                if (offerLanguageId == userOfferLanguageId) {
                    ((OfferLanguage) languageAdapter.getItem(i)).setRank(userOfferLanguage.getRank());
                    textAddLanguages.setText(getString(R.string.hide_language));
                    listLanguages.setVisibility(View.VISIBLE);

                } else if (languageAdapter.getEnglish().getLanguage().getId() == userOfferLanguageId) {
                    ExperienceLabelController.getExperienceDescription(textEnglish, userOfferLanguage.getRank(), TypeExperienceKey.LANGUAGE);
                    languageAdapter.getEnglish().setRank(userOfferLanguage.getRank());
                    ratingBarEnglish.setStar(userOfferLanguage.getRank());

                }
            }
        }

        // The only place the loading layout is hidden.
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void setListeners() {
        textAddLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityOptionalLanguages();
            }
        });


        // Each change is stored in the form immediately and its label text is refreshed, so no
        // reading from the bar is needed at save time.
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
        // The English rank lives on the adapter's English item rather than on the form; saveOffer
        // reads it from there.
        ratingBarEnglish.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                ExperienceLabelController.getExperienceDescription(textEnglish, RatingCount, TypeExperienceKey.LANGUAGE);
                languageAdapter.getEnglish().setRank(RatingCount);
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results come back through onValidationSucceeded, which saves, or
                // onValidationFailed, which marks the fields.
                validator.validate();

            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDeleteMessageDialog();

            }
        });


    }

    private void buildDeleteMessageDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button acts. The negative button leaves the offer untouched,
                // and the dialog closes either way.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteOffer();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_delete_my_offer)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

    private void setListPositions() {

        // A single loading entry fills the spinner while the request runs. Keeping the spinner
        // disabled stops this String entry from being picked, since saveOffer casts the selection
        // to WorkPosition.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(getString(R.string.loading));
        spinnerPosition.setAdapter(new ArrayAdapter<String>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, arrayList));
        spinnerPosition.setEnabled(false);

        ApiService.getApiService().getWorkPositionList().enqueue(new Callback<List<WorkPosition>>() {
            @Override
            public void onResponse(Call<List<WorkPosition>> call, Response<List<WorkPosition>> response) {

                ArrayList<WorkPosition> workPositionList = new ArrayList<WorkPosition>();

                // On an unsuccessful response the list stays empty, so the spinner gets an empty
                // adapter and the languages are never requested.
                if (response.isSuccessful()) {
                    for (WorkPosition workPosition : response.body()) {
                        workPositionList.add(workPosition);
                    }
                    // Languages are requested only after the positions arrive, so enterUserOffer
                    // later finds the spinner already filled.
                    setListLanguages(USER_LANGUAGE_SKILL);
                }

                SpinnerPositionAdapter spinnerPositionAdapter = new SpinnerPositionAdapter(getBaseContext(),
                        R.layout.spinner_position_adapter, R.id.textSpinnerPosition,
                        workPositionList.toArray(new WorkPosition[workPositionList.size()]));

                spinnerPosition.setAdapter(spinnerPositionAdapter);
                // Passes the item count, one past the last index, before enterUserOffer selects
                // the stored position.
                spinnerPosition.setSelection(spinnerPosition.getAdapter().getCount());
                spinnerPosition.setEnabled(true);
            }

            @Override
            public void onFailure(Call<List<WorkPosition>> call, Throwable t) {
                // On failure the spinner shows the network error text and stays disabled.
                ApiService.showNetworkError(getBaseContext());
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(getString(R.string.networkError));
                spinnerPosition.setAdapter(
                        new ArrayAdapter<String>(getBaseContext(), R.layout.spinner_position_adapter, R.id.textSpinnerPosition, arrayList));
                spinnerPosition.setEnabled(false);
            }
        });
    }

    /**
     * Builds a new LanguageAdapter each time, so ranks held by the previous adapter are discarded,
     * all but English's. Stored ranks are copied back in only when userSkill is true.
     */
    private void setListLanguages(final boolean userSkill) {
        ApiService.getApiService().getLanguageList().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Language> languageList = (ArrayList<Language>) response.body();
                    // Read before the adapter is replaced, because the new adapter starts without
                    // the old ranks.
                    int englishRank = languageAdapter == null ? INIT_RATING_STAR : languageAdapter.getEnglish().getRank();
                    languageAdapter = new LanguageAdapter(EditOfferEmployerActivity.this, languageList, true);


                    listLanguages.setAdapter(languageAdapter);
                    // English keeps the rank of the previous list, which its rating bar shows, or
                    // starts at one star until enterUserOffer or the English rating bar changes it.
                    languageAdapter.getEnglish().setRank(englishRank);

                    ListviewConfigurator.setListViewHeightBasedOnChildren(listLanguages);
                    // Reloads triggered by hiding the list pass false, so stored ranks, the list's
                    // visibility and the hide_language text are not applied again.
                    if (userSkill) {
                        enterUserOffer();
                    }

                } else {
                    // Without the language list, enterUserOffer never runs, so the form stays
                    // empty and the loading layout stays visible.
                    Toast toast = Toast.makeText(getBaseContext(),
                            getText(R.string.error_download_languages), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
                ApiService.showNetworkError(getBaseContext());
            }
        });
    }

    /**
     * Toggles the optional languages between shown and hidden and swaps the label between
     * add_languages and hide_language to match.
     */
    private void setVisibilityOptionalLanguages() {
        if (listLanguages.getVisibility() == View.VISIBLE) {
            textAddLanguages.setText(getString(R.string.add_languages));
            listLanguages.setVisibility(View.GONE);
            // Hiding reloads the adapter, which resets every optional rank; only English keeps its
            // rank. Combined with saveOffer ignoring a hidden list, hiding drops the optional
            // language choices.
            setListLanguages(NO_USER_LANGUAGE_SKILL);

        } else {
            textAddLanguages.setText(getString(R.string.hide_language));
            listLanguages.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // When no current work position is stored, the back press is ignored and the screen stays
        // open.
        if (OfferController.loadCurrentWorkPosition() != null) {
            super.onBackPressed();
        }
    }


    private void saveOffer() {
        // The progress dialog is dismissed in both the response and the failure callback.
        final ProgressDialog dialog = ProgressDialog.show(EditOfferEmployerActivity.this, "", getString(R.string.loading_wait), true);
        dialog.show();
        Account account = UserController.getUser().getAccount();

        Address address = account.getAddress();
        // Casts the selected spinner item; this assumes the position list loaded, since the
        // placeholder entries are Strings.
        WorkPosition workPosition = (WorkPosition) spinnerPosition.getItemAtPosition(spinnerPosition.getSelectedItemPosition());


        // Both references reach the same adapter once setListLanguages has set it, so the English
        // item carries the rank chosen on its bar.
        OfferLanguage offerLanguage = ((LanguageAdapter) listLanguages.getAdapter()).getEnglish();
        offerLanguage.setRank(languageAdapter.getEnglish().getRank());
        // English is always sent, and always first in the list.
        ArrayList<OfferLanguage> offerLanguageList = new ArrayList<>();
        offerLanguageList.add(offerLanguage);

        offerEmployerForm.setAddress(address);
        offerEmployerForm.setWorkPosition(workPosition);
        if (editTitle.getText().toString().isEmpty()) {
            offerEmployerForm.setName(null);
        } else {
            offerEmployerForm.setName(editTitle.getText().toString());
        }
        offerEmployerForm.setOfferDescription(editDescription.getText().toString());
        // Runs only after validation succeeds, which requires a non-empty rate of at least 1.
        offerEmployerForm.setHourlyRate(new BigDecimal(editRate.getText().toString()));
        // Always sent as false; the student switch is hidden on this screen.
        offerEmployerForm.setIsStudent(false);

        // Optional languages are sent only while their list is visible; when it is hidden, only
        // English goes out.
        if (listLanguages.getVisibility() == View.VISIBLE) {
            offerLanguageList.addAll(((LanguageAdapter) listLanguages.getAdapter()).getRatingItems());
        }

        offerEmployerForm.setOfferLanguageList(offerLanguageList);

        // The update targets the offer OfferController holds as current, the same one
        // enterUserOffer loaded.
        long offerId = OfferController.loadCurrentMyOffer().getId();
        ApiService.getApiService().offerEmployerUpdate(offerId, offerEmployerForm).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    // The server's reply replaces the stored offer and work position, so the next
                    // screen reads the updated version.
                    OfferController.saveCurrentMyOffer(response.body());
                    OfferController.saveCurrentWorkPosition(response.body().getWorkPosition());
                    Intent intent = new Intent(getBaseContext(), MyWorkPositionActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ApiService.showNetworkError(getBaseContext());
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


    private void deleteOffer() {
        final long id = OfferController.loadCurrentMyOffer().getId();

        // When OfferController reports this as the last offer, no request is sent and only a
        // warning toast appears.
        if (OfferController.isLastOffer() == false) {
            ApiService.getApiService().deleteOffer(id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(getBaseContext(), MyWorkPositionActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        // An unsuccessful response leaves the offer in place and shows the delete
                        // error message.
                        Toast.makeText(EditOfferEmployerActivity.this, getString(R.string.error_delete_matched_offer), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ApiService.showNetworkError(EditOfferEmployerActivity.this);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.warning_last_offer), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        saveOffer();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The invalid_values toast sits inside the loop, so it appears once per error; an empty
        // title and an empty rate give two such toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Messages for text fields appear inline on the field; any other view gets its message
            // in a toast instead.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            Toast toast = Toast.makeText(this, getString(R.string.invalid_values), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onNewMessageListener() {
        // Passes the toolbar to the base class's notification alert when a new message arrives.
        setNotificationAlert(toolbar);
    }
}
