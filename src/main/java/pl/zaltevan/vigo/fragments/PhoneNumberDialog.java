/*
 * Shows a dialog titled with a phone number that offers to call it or cancel. newInstance stores
 * the number in the arguments. onCreate injects SystemService through the application component
 * and reads the number back, so both are set before onCreateView uses them. The call button first
 * asks SystemService about the permission and places the call only when that returns true;
 * otherwise the dialog stays open.
 */
package pl.zaltevan.vigo.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.service.SystemService;

public class PhoneNumberDialog extends DialogFragment {
    public static final String TAG = PhoneNumberDialog.class.getName();
    /**
     * The class-name prefix keeps this argument key from colliding with keys other classes put in
     * the same Bundle.
     */
    private static final String KEY_PHONE_NUMBER = TAG + ".KEY_PHONE_NUMBER";

    @Inject
    SystemService systemService;

    private String phoneNumber;

    public static PhoneNumberDialog newInstance(String phoneNumber) {
        PhoneNumberDialog phoneNumberDialog = new PhoneNumberDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE_NUMBER, phoneNumber);
        phoneNumberDialog.setArguments(bundle);
        return phoneNumberDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VigoApplication) getActivity().getApplication()).getComponent().inject(this);
        phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Material alert theme exists only from Lollipop on, so older devices keep the default
        // style. setStyle runs before super.onCreateDialog so the dialog is built with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_Alert);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_phone_number, container);
        ButterKnife.bind(this, rootView);
        // The title is the number read from the arguments in onCreate.
        getDialog().setTitle(phoneNumber);
        return rootView;
    }

    @OnClick(R.id.makeCall)
    public void makeCall() {
        if (systemService.requestPermissionIfNotGranted(getActivity())) {
            systemService.makeCall(phoneNumber, getActivity());
            // Dismissing with state loss allowed avoids the exception plain dismiss throws once
            // the activity has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.cancelButton)
    public void cancel() {
        dismissAllowingStateLoss();
    }
}
