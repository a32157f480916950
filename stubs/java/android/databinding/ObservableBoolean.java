// Stand-in for the data-binding runtime (com.android.databinding:library 3.x): only the members this app calls.
package android.databinding;

/**
 * A boolean (false at first) that tells its observers when it changes.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
