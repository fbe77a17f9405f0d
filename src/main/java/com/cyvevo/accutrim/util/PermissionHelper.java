package com.cyvevo.accutrim.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Check if the passed in permissionsString is all available.
     * PermissionsString are the classic manifest permission strings
     *
     * @param permissionsString the permissions in string form to check
     * @param context context from the calling location
     * @return true if all permissions are available
     */
    public static boolean areAllPermissionsAvailable(String[] permissionsString, Context context) {
        // Stops at the first missing permission. An empty array returns true.
        boolean weHaveBothPermissions = true;
        for (String permission : permissionsString) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                weHaveBothPermissions = false;
                break;
            }
        }
        return weHaveBothPermissions;
    }

    //ToDo: Protected and added to api m
    /**
     * Returns true if request is required.  Will activate requesting permission
     *
     * @param permissionsString the permissions in string form to check/request
     * @param activity activity from the calling location
     * @param requestCode code identifying the permission request
     * @return true if a permission request was made
     */
    public static boolean checkAndSetPermissionsNeeded(
            String[] permissionsString, Activity activity, int requestCode) {
        // Requests only the permissions not yet granted. Results arrive in the activity's
        // onRequestPermissionsResult with requestCode.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissionsString) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest.size() != 0) {
            // Activity.requestPermissions needs API level 23 or higher.
            activity.requestPermissions(
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    requestCode);
            // True means a request is pending, so the caller should wait for the result callback.
            return true;
        }
        return false;
    }

    /**
     * Gets the read and write external storage permissions as a string array.
     */
    public static String[] getReadAndWriteExternalStoragePermissions() {
        // Storage read and write permissions, in that order.
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
