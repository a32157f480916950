package app.share.com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permissions: each check answers whether the permission is granted and, when it is not
 * and the context is an activity, asks the user for it.
 */
public class AndroidPermission {
    private static final int REQUEST_CODE = 1001;

    public static boolean accessCameraPermission(Context context) {
        return access(context, Manifest.permission.CAMERA);
    }

    public static boolean accessWriteExternalPermission(Context context) {
        return access(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean access(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
        }
        return false;
    }
}
