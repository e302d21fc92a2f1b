// Replacement for the inmite validations' SimpleErrorPopupCallback: shows a failed field's message
// as that field's error.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

public class SimpleErrorPopupCallback {

    public SimpleErrorPopupCallback(Context context) {
    }

    public void validationFailed(TextView field, String message) {
        field.setError(message);
    }
}
