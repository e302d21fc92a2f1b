// Replacement for the inmite validations' MaxLength: the annotated text field holds at most value
// characters. order is accepted; FormValidator checks each field once, NotEmpty first.
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MaxLength {

    int value();

    int messageId();

    int order();
}
