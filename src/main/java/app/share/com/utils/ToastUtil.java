package app.share.com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; an empty message or a missing context shows nothing.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        if (context == null || StringUtils.isEmptyString(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
