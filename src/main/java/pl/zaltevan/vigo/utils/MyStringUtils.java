/*
 * Small text helpers: an HTML-styled title bar, word capitalization and a repeated confirmation
 * toast.
 */
package pl.zaltevan.vigo.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import pl.zaltevan.vigo.R;

public class MyStringUtils {

    public static Spanned getBoldTitleBar(String boldPart, String sectionName) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only the prefix and the " / " separator are bold, so "Jobs" and "Details" render as bold
        // "Jobs / " followed by plain "Details".
        stringBuilder.append("<b>").append(boldPart).append(" / ").append("</b>").append(sectionName);
        return Html.fromHtml(stringBuilder.toString());
    }

    /**
     * Needs a non-null, non-empty string. For example, "wARSAW" becomes "Warsaw".
     */
    public static String wordCapitalize(String wordName){
        return wordName.substring(0, 1).toUpperCase() + wordName.substring(1).toLowerCase();
    }

    public static void toastConfirmEmail(Context context){
        // Three long toasts are queued back to back, which keeps the message on screen about three
        // times as long.
        for(int i = 0; i < 3; i++)
            Toast.makeText(context, context.getString(R.string.confirm_email), Toast.LENGTH_LONG).show();
    }
}
