/*
 * Maps share_base_layout to its generated binding, and maps back from the tag the binding compiler
 * puts on that layout's root; any other layout or tag is unknown here.
 */
package app.share.com.adlibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.share.com.adlibrary.databinding.ShareBaseLayoutBinding;

import com.sytalix.ec.R;

/**
 * Mapper of the app.share.com library: its one data-bound layout is the page frame share_base_layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_SHARE_BASE_LAYOUT = "layout/share_base_layout_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Null tells the caller that this mapper has no binding for the layout.
        if (layoutId != R.layout.share_base_layout) {
            return null;
        }
        Object tag = view.getTag();
        // The root's tag shows the view was inflated from the processed layout; a view built some
        // other way lacks it.
        if (!TAG_SHARE_BASE_LAYOUT.equals(tag)) {
            throw new IllegalArgumentException("The tag for share_base_layout is invalid. Received: " + tag);
        }
        return new ShareBaseLayoutBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // share_base_layout is bound from a single root view, so this form has nothing to return.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_SHARE_BASE_LAYOUT.equals(tag) ? R.layout.share_base_layout : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
