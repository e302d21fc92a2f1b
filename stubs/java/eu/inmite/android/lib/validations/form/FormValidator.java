// Replacement for the inmite validations' FormValidator: checks the text fields of the activity
// annotated with NotEmpty / MaxLength and reports each failed field to the callback.
package eu.inmite.android.lib.validations.form;

import android.app.Activity;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.lang.reflect.Field;

public final class FormValidator {

    /** Returns whether every annotated field passes. */
    public static boolean validate(Activity activity, SimpleErrorPopupCallback callback) {
        boolean valid = true;
        for (Field field : activity.getClass().getDeclaredFields()) {
            NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
            MaxLength maxLength = field.getAnnotation(MaxLength.class);
            if (notEmpty == null && maxLength == null) {
                continue;
            }
            TextView view;
            try {
                field.setAccessible(true);
                view = (TextView) field.get(activity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            int length = view.getText().length();
            int messageId = 0;
            if (notEmpty != null && length == 0) {
                messageId = notEmpty.messageId();
            } else if (maxLength != null && length > maxLength.value()) {
                messageId = maxLength.messageId();
            }
            if (messageId != 0) {
                valid = false;
                callback.validationFailed(view, activity.getString(messageId));
            }
        }
        return valid;
    }
}
