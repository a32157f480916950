// Stand-in for the data-binding runtime (com.android.databinding:library 3.x): only the members this app calls.
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList whose changes through addAll and clear are told to its list callbacks.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Only addAll and clear notify in this stub; the library list also tells its callbacks of add,
     * remove, set and its other changes.
     */
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onItemRangeInserted(this, start, size() - start);
            }
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) {
            for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onItemRangeRemoved(this, 0, count);
            }
        }
    }
}
