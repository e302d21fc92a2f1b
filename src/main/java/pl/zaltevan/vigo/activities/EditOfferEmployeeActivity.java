/*
 * Lets an employee edit or delete their saved offer: the form is filled from the offer held by
 * OfferController, then checked and sent back to the server. Loading is a chain of callbacks:
 * setListPositions fetches work positions, then enterUserOffer fills the fields and
 * setListLanguages fetches languages, after which enterLanguageSkill copies the saved language
 * ranks. The rating bar listeners and enterUserOffer write experience and availability into
 * offerEmployeeForm, which the description validation rule is also given. The save button runs the
 * validator, whose success callback calls updateOffer. A successful update stores the returned
 * offer, asks for its geolocation and then opens MyWorkPositionActivity, while city suggestions
 * come from a GeolocationController started on each edit of the city field and returned through
 * getCityList.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
 * Acts as its own validation listener and city-list listener; its own onClick is empty, because
 * the buttons get anonymous listeners in setListeners.
 */
public class EditOfferEmployeeActivity extends BasicActivity implements
        View.OnClickListener,
        Validator.ValidationListener,
        GeolocationController.CityListListener{

    @BindView(R.id.drawer_layout_employee_offer) public DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view_employer_signup_offer_employee) public NavigationView leftNavigation;
    @BindView(R.id.toolbarOfferSingupEmployer) public Toolbar toolbar;
    @BindView(R.id.spinnerPositionsEmployee) public Spinner spinnerPosition;
    /**
     * City must be non-empty and at most 50 characters; these annotations are read by the Saripaar
     * Validator created in onCreate.
     */
    @Length(max = 50, messageResId = R.string.error_too_long)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editCityEmployee) public AutoCompleteTextView editCity;
    /**
     * Range must be non-empty and at least 10; updateOffer parses it with Double.parseDouble.
     */
    @DecimalMin(messageResId = R.string.error_min_10, value = 10)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editRangeEmployee) public EditText editRange;
    /**
     * With a minimum length of 0, only emptiness is rejected here; updateOffer parses the text
     * with Integer.parseInt.
     */
    @Length(messageResId = R.string.error_min_zero, min = 0)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editManyBarEmployee) public EditText editManyRestaurants;
    /**
     * Hourly rate must be non-empty and at least 1; updateOffer turns the text into a BigDecimal.
     */
    @DecimalMin(messageResId = R.string.error_min_zero, value = 1)
    @NotEmpty(messageResId = R.string.error_empty)
    @BindView(R.id.editOfferHourRateEmployee) public EditText editRate;
    @BindView(R.id.textOfferExperienceEmployee) public TextView textExperience;
    /**
     * Besides this length limit, onCreate adds an ExperienceDescriptionRule for this field.
     */
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editExperienceDescriptionEmployee) public EditText editDescriptionExperience;
    @BindView(R.id.ratingOfferExperienceEmployee) public RatingBar ratingExperience;
    @BindView(R.id.textOfferAvailabilityEmployee) public TextView textAviability;
    @Length(max = 300, messageResId = R.string.error_too_long)
    @BindView(R.id.editAviabilityDescriptionEmployee) public EditText editDescriptionAviability;
    @BindView(R.id.ratingOfferAvailabilityEmployee) public RatingBar ratingAviability;
    @BindView(R.id.buttonOfferReadyEmployee) public FancyButton buttonAccept;
    @BindView(R.id.buttonDeleteEmployeeOffer) public FancyButton buttonDelete;
    @BindView(R.id.buttonSaveEmployeeOffer) public FancyButton buttonSave;

    @BindView(R.id.listOfferNewLanguageEmployee) public ListView listLanguages;
    @BindView(R.id.textOfferAddLanguagesEmployee) public TextView textAddLanguages;
    @BindView(R.id.textOfferEnglishEmployee) public TextView textEnglish;
    @BindView(R.id.ratingOfferEnglishEmployee) public RatingBar ratingBarEnglish;
    @BindView(R.id.layoutOfferButton) public LinearLayout layoutBottomToolbar;

    /**
     * Null until the language list arrives in setListLanguages; the English rating listener,
     * setVisibilityOptionalLanguages and updateOffer all test for that.
     */
    private LanguageAdapter languageAdapter;
    private Validator validator;
    /**
     * A single form reused for every save; the rating listeners and enterUserOffer write into it,
     * and ExperienceDescriptionRule is given this same object.
     */
    private OfferEmployeeForm offerEmployeeForm;
    /**
     * Suggestions for editCity, refilled in getCityList.
     */
    private ArrayAdapter<City> mCityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_offer_employee);
        // Created before setListeners and the validator rule, because both of them reference it.
        offerEmployeeForm = new OfferEmployeeForm();
        // initViews binds the views first; setListeners and the Validator work on the bound
        // fields.
        initViews();
        setListeners();
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The extra rule on the experience description is given the form that the experience
        // rating listener writes into.
        validator.put(editDescriptionExperience, new ExperienceDescriptionRule(offerEmployeeForm));
        // Starts empty and is filled by getCityList.
        mCityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        editCity.setAdapter(mCityAdapter);
    }

    @Override
    public Toolbar initToolbar() {
        // The title joins a fixed label with the translation of the work position stored by
        // OfferController, calling getTranslation on whatever is stored.
        toolbar.setTitle(MyStringUtils
                .getBoldTitleBar(getString(R.string.my_cv),
                        OfferController.loadCurrentWorkPosition().getTranslation()));
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        /**
         * Butter Knife library method to bind views marked with @BindView annotation
         */
        ButterKnife.bind(this);
        // Must follow bind, since bind is what sets the toolbar field.
        initToolbar();
        buttonSave.setText(getString(R.string.READY));
        // All three bars start at one star until enterUserOffer and enterLanguageSkill load the
        // saved values.
        ratingExperience.setStar(1);
        ratingAviability.setStar(1);
        ratingBarEnglish.setStar(1);
        // In edit mode the single accept button is hidden, and the bottom bar with save and delete
        // is shown instead.
        buttonAccept.setVisibility(View.GONE);
        layoutBottomToolbar.setVisibility(View.VISIBLE);
        initDrawerLayout(this,R.id.drawer_layout_employee_offer,toolbar);
        // Starts the network chain that fills the whole form; see setListPositions.
        setListPositions();
    }

    @Override
    public void initDrawerLayout(Activity context, final int idDrawerLayout, Toolbar toolbar) {
        super.initDrawerLayout(context, idDrawerLayout, toolbar);
        super.initLeftDrawer(leftNavigation);
    }

    @Override
    public void setListeners() {
        textAddLanguages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityOptionalLanguages();
            }
        });

        // Each change is stored in the form and relabelled through ExperienceLabelController.
        ratingExperience.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                offerEmployeeForm.setExperience(RatingCount);
                ExperienceLabelController.getExperienceDescription(
                        textExperience,
                        RatingCount,
                        TypeExperienceKey.EXPERIENCE);
            }
        });

        ratingAviability.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                offerEmployeeForm.setAvailability(RatingCount);
                ExperienceLabelController.getExperienceDescription(
                        textAviability,
                        RatingCount,
                        TypeExperienceKey.AVIABILITY);
                }
        });

        // Only the label and the adapter's English entry change; English reaches the form in
        // updateOffer.
        ratingBarEnglish.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                ExperienceLabelController.getExperienceDescription(
                        textEnglish,
                        RatingCount,
                        TypeExperienceKey.LANGUAGE);
                // There is no adapter before the languages arrive; enterLanguageSkill then sets
                // the saved English rank on the adapter and on this bar.
                if (languageAdapter != null) languageAdapter.getEnglish().setRank(RatingCount);
            }
        });

        // Saving goes through validation first; only onValidationSucceeded reaches updateOffer.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDeleteMessageDialog();
            }
        });

        // Every edit, including the setText in enterUserOffer, starts a new GeolocationController
        // lookup for the whole current text; its results arrive in getCityList.
        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                GeolocationController geo = new GeolocationController(s.toString(), EditOfferEmployeeActivity.this);
                geo.execute();
            }
        });

        // hasFocus is not checked, so the dropdown is asked to show both when the field gains
        // focus and when it loses it.
        editCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editCity.showDropDown();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Fills the form from the stored offer. setListPositions calls it once the position adapter
     * holds WorkPosition items, since the loop casts each item.
     */
    private void enterUserOffer() {
        Offer userOffer = OfferController.loadCurrentMyOffer();

        // The spinner item is matched by translated name and the first equal item is selected,
        // with no match leaving the selection as it was. Example: if the saved translation equals
        // that of item 2, setSelection(2) is called and the loop stops.
        for(int i = 0; i < spinnerPosition.getAdapter().getCount(); i++){
            String workPosition = ((WorkPosition)spinnerPosition.getAdapter().getItem(i)).getTranslation();
            String userWorkPosition = userOffer.getWorkPosition().getTranslation();
            if(workPosition.equals(userWorkPosition)) {
                this.spinnerPosition.setSelection(i, true);
                break;
            }
        }

        // Text fields are filled only from non-null values; otherwise they keep their current
        // text.
        if(userOffer.getAddress().getCity() != null){
            editCity.setText(userOffer.getAddress().getCity());
        }

        if(userOffer.getKilometersRange() != null){
            editRange.setText(userOffer.getKilometersRange().toString());
        }

        if(userOffer.getNumberOfRestaurants() != null){
            editManyRestaurants.setText(userOffer.getNumberOfRestaurants().toString());
        }

        if(userOffer.getHourlyRate() != null){
            editRate.setText(userOffer.getHourlyRate().toPlainString());
        }

        if(userOffer.getExperienceDescription() != null){
            editDescriptionExperience.setText(userOffer.getExperienceDescription().toString());
        }

        if(userOffer.getAvailabilityDescription() != null){
            editDescriptionAviability.setText(userOffer.getAvailabilityDescription().toString());
        }

        // The bars, the labels and the form all get the saved experience and availability, so a
        // save made without touching the bars still sends the stored values.
        this.ratingExperience.setStar(userOffer.getExperience());
        ExperienceLabelController.getExperienceDescription(
                textExperience,
                userOffer.getExperience(),
                TypeExperienceKey.EXPERIENCE);
        offerEmployeeForm.setExperience(userOffer.experience);

        this.ratingAviability.setStar(userOffer.getAvailability());
        ExperienceLabelController.getExperienceDescription(
                textAviability,
                userOffer.getAvailability(),
                TypeExperienceKey.AVIABILITY);
        offerEmployeeForm.setAvailability(userOffer.availability);

    }

    /**
     * Copies the saved language ranks onto the fetched language list; setListLanguages calls it
     * right after creating languageAdapter.
     */
    private void enterLanguageSkill() {
        Offer userOffer = OfferController.loadCurrentMyOffer();
        ArrayList<OfferLanguage> offerLanguageList = (ArrayList) (userOffer.getOfferLanguageList());
        // For each adapter item, every saved language is compared by id. A match sets that item's
        // rank and opens the language list. A saved entry whose id is the English entry's, but not
        // the item's, sets the English label, the English entry's rank and ratingBarEnglish
        // instead, and it repeats with the same rank for each such item. Example: saved French at
        // rank 4 and English at rank 2 give the French item rank 4, the list shown and English at
        // 2 stars.
        for(int i = 0; i < languageAdapter.getCount(); i++){
            for (OfferLanguage userOfferLanguage : offerLanguageList) {
                long offerLanguageId = ((OfferLanguage) languageAdapter.getItem(i)).getLanguage().getId();
                long userOfferLanguageId = userOfferLanguage.getLanguage().getId();
                if (offerLanguageId == userOfferLanguageId) {
                    ((OfferLanguage) languageAdapter.getItem(i)).setRank(userOfferLanguage.getRank());
                    textAddLanguages.setText(getString(R.string.hide_language));
                    listLanguages.setVisibility(View.VISIBLE);
                } else if(languageAdapter.getEnglish().getLanguage().getId() == userOfferLanguageId){
                    ExperienceLabelController.getExperienceDescription(
                            textEnglish,
                            userOfferLanguage.getRank(),
                            TypeExperienceKey.LANGUAGE
                    );
                    languageAdapter.getEnglish().setRank(userOfferLanguage.getRank());
                    ratingBarEnglish.setStar(userOfferLanguage.getRank());
                }
            }
        }
    }

    /**
     * Shows a disabled one-item loading placeholder, then fetches the work positions
     * asynchronously.
     */
    private void setListPositions(){
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.loading));
        spinnerPosition.setAdapter(
                new ArrayAdapter<>(
                        getBaseContext(),
                        R.layout.spinner_position_adapter,
                        R.id.textSpinnerPosition,
                        arrayList
                ));
        spinnerPosition.setEnabled(false);

        ApiService.getApiService().getWorkPositionList().enqueue(new Callback<List<WorkPosition>>() {
            @Override
            public void onResponse(Call<List<WorkPosition>> call, Response<List<WorkPosition>> response) {
                ArrayList<WorkPosition> workPositionList = new ArrayList<>();
                // An unsuccessful response leaves the list empty, yet the spinner is still enabled
                // and the chain continues.
                if (response.isSuccessful()) {
                    for (WorkPosition workPosition : response.body()) {
                        workPositionList.add(workPosition);
                    }
                }

                SpinnerPositionAdapter spinnerPositionAdapter = new SpinnerPositionAdapter(
                        getBaseContext(),
                        R.layout.spinner_position_adapter,
                        R.id.textSpinnerPosition,
                        workPositionList.toArray(new WorkPosition[workPositionList.size()])
                );

                spinnerPosition.setAdapter(spinnerPositionAdapter);
                /**
                 * selecting the position equal to the adapter item count
                 */
                spinnerPosition.setSelection(spinnerPosition.getAdapter().getCount());
                spinnerPosition.setEnabled(true);
                // enterUserOffer needs the WorkPosition adapter set above, and setListLanguages
                // starts the second request only now, so the languages always load after the
                // positions.
                enterUserOffer();
                setListLanguages();
            }

            @Override
            public void onFailure(Call<List<WorkPosition>> call, Throwable t) {
                // On failure the spinner shows a disabled network-error item and the languages are
                // not fetched from here; tapping textAddLanguages fetches them later while
                // languageAdapter is null.
                ApiService.showNetworkError(getBaseContext());
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getString(R.string.networkError));
                spinnerPosition.setAdapter(
                        new ArrayAdapter<>(getBaseContext(),
                                R.layout.spinner_position_adapter,
                                R.id.textSpinnerPosition,
                                arrayList));
                spinnerPosition.setEnabled(false);

            }
        });
    }

    /**
     * Fetches all languages. On success languageAdapter stops being null and English defaults to
     * one star, which enterLanguageSkill then overrides with the saved rank.
     */
    private void setListLanguages(){
        ApiService.getApiService().getLanguageList()
                .enqueue(new Callback<List<Language>>() {
                    @Override
                    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                        if(response.isSuccessful()){
                            ArrayList<Language> languageList = (ArrayList<Language>) response.body();
                            languageAdapter = new LanguageAdapter(EditOfferEmployeeActivity.this, languageList, true);
                            listLanguages.setAdapter(languageAdapter);
                            languageAdapter.getEnglish().setRank(1);
                            // Sizes the list view to its rows once the adapter is set.
                            ListviewConfigurator.setListViewHeightBasedOnChildren(listLanguages);
                            enterLanguageSkill();
                        }else {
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

    /**
     * Toggles the optional language list and its link text between shown and hidden.
     */
    private void setVisibilityOptionalLanguages() {
        if(listLanguages.getVisibility() == View.VISIBLE){
            textAddLanguages.setText(getString(R.string.add_language_employee));
            listLanguages.setVisibility(View.GONE);
        }else {
            textAddLanguages.setText(getString(R.string.hide_language_employee));
            listLanguages.setVisibility(View.VISIBLE);
            // The languages are fetched again only while none have arrived, so opening the list
            // keeps the ranks the user has set.
            if (languageAdapter == null) setListLanguages();
        }
    }

    /**
     * Builds the update from the form fields and sends it. It is reached only through
     * onValidationSucceeded, so the annotated fields have already passed their checks.
     */
    private void updateOffer(){
        // Without the language list there is no English entry to send, so nothing is saved.
        if (languageAdapter == null) {
            Toast.makeText(this, getString(R.string.error_download_languages), Toast.LENGTH_LONG).show();
            return;
        }
        // The indeterminate dialog stays until either callback dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading_wait), true);
        dialog.show();

        // The network-error text is no position, so none is sent and the server refuses the update.
        final Object selectedPosition = spinnerPosition.getItemAtPosition(spinnerPosition.getSelectedItemPosition());
        final WorkPosition workPosition = selectedPosition instanceof WorkPosition ? (WorkPosition) selectedPosition : null;

        final Address address = new Address();
        address.setCity(editCity.getText().toString());

        // listLanguages holds languageAdapter, so this is the same English entry that the English
        // rating listener updates; it always goes first in the list sent.
        final OfferLanguage offerLanguage = ((LanguageAdapter) listLanguages.getAdapter()).getEnglish();

        offerLanguage.setRank(languageAdapter.getEnglish().getRank());
        final ArrayList<OfferLanguage> offerLanguageList = new ArrayList<>();
        offerLanguageList.add(offerLanguage);

        offerEmployeeForm.setWorkPosition(workPosition);
        offerEmployeeForm.setAddress(address);
        offerEmployeeForm.setKilometersRange(Double.parseDouble(editRange.getText().toString()));
        offerEmployeeForm.setNumberOfRestaurants(Integer.parseInt(editManyRestaurants.getText().toString()));
        offerEmployeeForm.setExperienceDescription(editDescriptionExperience.getText().toString());
        offerEmployeeForm.setAvailabilityDescription(editDescriptionAviability.getText().toString());
        offerEmployeeForm.setHourlyRate(new BigDecimal(editRate.getText().toString()));
        // Other rated languages are added only while the list is shown. Example: with English at 3
        // stars and the list hidden, one entry is sent; with the list shown and German rated,
        // English is followed by the items from getRatingItems.
        if(listLanguages.getVisibility() == View.VISIBLE){
            offerLanguageList.addAll(((LanguageAdapter)listLanguages.getAdapter()).getRatingItems());
        }
        offerEmployeeForm.setOfferLanguageList(offerLanguageList);


        // The offer id comes from the stored offer, not from the form.
        ApiService.getApiService().offerEmployeeUpdate(
                OfferController.loadCurrentMyOffer().getId(),
                offerEmployeeForm).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                // Both the offer and its work position are stored before moving on, because
                // initToolbar and onBackPressed read the stored position.
                if(response.isSuccessful()){
                    OfferController.saveCurrentMyOffer(response.body());
                    OfferController.saveCurrentWorkPosition(response.body().getWorkPosition());
                    getMyGeoLocation(response.body());
                }else {
                    ApiService.showNetworkError(getBaseContext());
                }
                // The dialog closes as soon as getMyGeoLocation has started its request, so the
                // screen switch comes later.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                dialog.dismiss();
                ApiService.showNetworkError(getBaseContext());
            }
        });

    }

    /**
     * Requests the offer's geolocation, and in every outcome opens MyWorkPositionActivity and
     * finishes this activity; the response body is not read.
     */
    private void getMyGeoLocation(final Offer offer) {
        ApiService.getApiService().getOfferGeolocation(offer.getId())
                .enqueue(new Callback<NotificationPage>() {
                    @Override
                    public void onResponse(Call<NotificationPage> call, Response<NotificationPage> response) {
                        if(response.isSuccessful()){
                            Intent intent =new Intent(getBaseContext(),MyWorkPositionActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            // An unsuccessful response leads on as a failed call does. The offer
                            // is saved already, only without its new location.
                            Intent intent =new Intent(getBaseContext(),MyWorkPositionActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationPage> call, Throwable t) {
                        Intent intent =new Intent(getBaseContext(),MyWorkPositionActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Method invoked after clicking on the button to
     * delete the current offer; asks the user for confirmation
     */
    private void buildDeleteMessageDialog() {
        // Only the positive button acts; the negative one just closes the dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteOffer();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        /**
                         * nothing to do in this case
                         */
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_delete_my_offer)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

    /**
     * Method that deletes an offer from the server
     */
    private void deleteOffer(){
        // The id is read before the check but is used only when the offer isn't the last one; for
        // the last one a warning is shown and no request is made.
        final long id = OfferController.loadCurrentMyOffer().getId();
        if(!OfferController.isLastOffer()) {
            ApiService.getApiService().deleteOffer(id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        final Intent intent = new Intent(getBaseContext(), MyWorkPositionActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A refused delete leaves the activity open and shows a message.
                        Toast.makeText(
                                EditOfferEmployeeActivity.this,
                                getString(R.string.error_delete_matched_offer),
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ApiService.showNetworkError(EditOfferEmployeeActivity.this);
                }
            });
        }else{
            Toast.makeText(this, getString(R.string.warning_last_offer), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while no work position is stored.
        if(OfferController.loadCurrentWorkPosition() != null)
            super.onBackPressed();
    }

    @Override
    public void onValidationSucceeded() {
        // Runs only when every annotated field and the extra rule pass.
        updateOffer();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error marks its EditText or shows its message as a toast, and also shows the
        // general invalid-values toast, so two errors give two such toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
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
    public void getCityList(ArrayList<City> cityList) {
        // The dropdown is shown half a second later, after the adapter below has been refilled.
        editCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                editCity.showDropDown();
            }
        },500);
        // Replaces the previous suggestions with the newly delivered list.
        mCityAdapter.clear();
        mCityAdapter.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();
        Log.e("CITY_ADAPTER",cityList.toString());
    }

    @Override
    public void onNewMessageListener() {
        setNotificationAlert(toolbar);
    }
}
