/*
 * Wraps the CALL_PHONE runtime permission and the phone call intent for activities. A caller
 * checks or requests the permission first and calls makeCall only once it is granted, because
 * ACTION_CALL needs that permission.
 */
package pl.zaltevan.vigo.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import javax.inject.Inject;

import pl.zaltevan.vigo.enums.PermissionRequestKey;

public class SystemService {

    /**
     * Injectable no-argument constructor; the class keeps no state, so any instance behaves the
     * same.
     */
    @Inject
    public SystemService() {}


    /**
     * checkSelfPermission returns an int, so the grant is found by comparing it with
     * PERMISSION_GRANTED.
     */
    public boolean isCallPhonePermissionGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when the permission is already granted; otherwise asks for it (the answer
     * comes to onRequestPermissionsResult with REQUEST_CALL) and returns false.
     */
    public boolean requestPermissionIfNotGranted(Activity activity) {
        if (isCallPhonePermissionGranted(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                PermissionRequestKey.REQUEST_CALL.getCode());
        return false;
    }

    /**
     * ACTION_CALL dials at once with no confirmation step; the number goes into the "tel:" URI
     * unencoded, so "500600700" becomes tel:500600700.
     */
    public void makeCall(String phoneNumber, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }
}
