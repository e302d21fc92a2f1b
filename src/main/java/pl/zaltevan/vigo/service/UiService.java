/*
 * Builds progress dialogs for blocking work, titled with a string resource.
 */
package pl.zaltevan.vigo.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

import javax.inject.Inject;

public class UiService {

    @Inject
    public UiService() {}


    public ProgressDialog create(@StringRes int title, Context pContext) {
        // The dialog is indeterminate and cannot be cancelled by the user. It is returned without
        // being shown, so the caller must show it and later dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(pContext);
        progressDialog.setTitle(title);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

}
