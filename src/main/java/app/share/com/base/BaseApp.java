package app.share.com.base;

import android.app.Application;

/**
 * Application base of the apps built on app.share.com; the app's own Application extends it.
 */
public class BaseApp extends Application {
}
