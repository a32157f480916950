// Stand-in for JPush (cn.jpush): only the members this app calls. The push service itself is not
// rebuilt: this service does nothing; pushes reach the app as JPushInterface broadcasts.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
