/*
 * Saripaar quick rule that ties the experience description field to the experience level held in
 * the form: the field may stay blank only while the level is 1 or lower.
 */
package pl.zaltevan.vigo.utils.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.forms.OfferEmployeeForm;

/**
 * Experience above the lowest level ("no experience") must be described.
 */
public class ExperienceDescriptionRule extends QuickRule<EditText> {

    /**
     * The form is read when validation runs, so the level chosen last is the one that counts.
     */
    private final OfferEmployeeForm offerEmployeeForm;

    public ExperienceDescriptionRule(OfferEmployeeForm offerEmployeeForm) {
        this.offerEmployeeForm = offerEmployeeForm;
    }

    @Override
    public boolean isValid(EditText view) {
        // Trimming makes a field of spaces count as empty: level 2 with "  " fails, while level 1
        // with "" passes.
        return offerEmployeeForm.getExperience() <= 1 || !TextUtils.isEmpty(view.getText().toString().trim());
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.error_empty);
    }
}
