/*
 * Receives JPush broadcasts and shows each custom message as a system notification. onReceive
 * stores the Context in a field and passes the message's title, text and extra string to
 * setNotification. The notification's tap target depends on whether the app is in the foreground.
 * In the foreground it opens MessageDetialActivity with the extra as msg_id, otherwise it opens
 * LoginActivity with the extra as params. setNotification and getVer2Int read the stored context
 * field, so onReceive must set it before either is called.
 */
package com.sytalix.ec.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.MyLifecycleHandler;
import com.sytalix.ec.R;
import com.sytalix.ec.message.MessageDetialActivity;
import com.sytalix.ec.tool.AndroidUtil;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private NotificationManager myNotiManager;

    private String userid;
    private SharedPreferences sp;
    private Context context;
    private final Intent intentNotify = new Intent("com.sytalix.ec.RECEIVER");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Stored first because setNotification and getVer2Int read this.context rather than taking
        // it as a parameter.
        this.context=context;
        // Only custom-message broadcasts are handled, and all other JPush actions are ignored. The
        // three extras are passed through as raw strings, so a missing one arrives as null.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            setNotification(bundle.getString(JPushInterface.EXTRA_TITLE), bundle.getString(JPushInterface.EXTRA_MESSAGE),
                    bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }



    // Walks the extra keys; nothing is appended
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
        }
        return sb.toString();
    }






    /*弹出通知*/
    private void setNotification(String title, String content, String extra) {
        NotificationManager manager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this.context);
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        Intent intent;
        // The foreground check runs when the message arrives, not when the user taps, so the
        // chosen screen reflects the app's state at delivery.
        if(MyLifecycleHandler.isApplicationInForeground()) {
            intent = new Intent(context, MessageDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msg_id", extra);
            intent.putExtras(bundle);
        }else{
            intent = new Intent(context, LoginActivity.class);
            intent.putExtra("params",extra);
        }
        // With request code 0, a matching existing PendingIntent is reused. Intent matching
        // ignores extras, so FLAG_UPDATE_CURRENT replaces them with the new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // The fixed id 22 makes each new message replace the previous notification instead of
        // adding another.
        manager.notify(22, notification);
    }

    /*
    转化版本号
 */
    private int getVer2Int(String version) {
        // Turns a dotted version into a weighted number. For example, "1.2.3" becomes 1*100 + 2*10
        // + 3 = 123. The string needs at least three numeric parts, or indexing or parseInt
        // throws. Extra parts beyond the third are ignored.
        String str[] = version.split("\\.");
        // An empty string falls back to the installed app version read through AndroidUtil, then
        // converts that version instead.
        if( "".equals(version)) {
            return getVer2Int(AndroidUtil.getAppVersion(this.context));
        } else {
            return Integer.parseInt(str[0]) * 100 + Integer.parseInt(str[1]) * 10 + Integer.parseInt(str[2]);
        }
    }
}
