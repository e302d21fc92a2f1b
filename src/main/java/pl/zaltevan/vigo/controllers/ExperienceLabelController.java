/*
 * Fills a TextView with the label for a 1-based level from the string array for the given kind,
 * and shrinks the text for long labels.
 */
package pl.zaltevan.vigo.controllers;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.enums.TypeExperienceKey;

public class ExperienceLabelController {

    private static final int LONG_TEXT = 20;

    public static void getExperienceDescription(TextView textView, int experienceLevel, TypeExperienceKey typeExperienceKey) {

        ArrayList<String> description = new ArrayList<>();

        switch (typeExperienceKey) {
            case EXPERIENCE:
                description.addAll(Arrays.asList(textView.getResources().getStringArray(R.array.experience_array)));
                break;
            case AVIABILITY:
                description.addAll(Arrays.asList(textView.getResources().getStringArray(R.array.aviabililty_array)));
                break;
            case LANGUAGE:
                description.addAll(Arrays.asList(textView.getResources().getStringArray(R.array.english_array)));
                break;
            default:
                new IllegalArgumentException("Error: " + ExperienceLabelController.class.getName());
                break;
        }

        // The level is 1-based: level 1 reads index 0, and level 0 or one above the array length
        // throws IndexOutOfBoundsException. Labels of 20 or more characters use size 10, shorter
        // ones size 14.
        if (description.get(experienceLevel - 1).length() >= LONG_TEXT)
            textView.setTextSize(10);
        else textView.setTextSize(14);

        textView.setText(description.get(experienceLevel - 1));
    }
}
