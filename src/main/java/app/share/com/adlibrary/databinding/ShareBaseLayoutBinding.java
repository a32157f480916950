/*
 * Binding for share_base_layout: the constructor walks the inflated tree once, picks out the
 * header and the content frame by id and keeps them as fields. It has no variables or expressions,
 * so it never has anything to bind.
 */
package app.share.com.adlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.share.com.view.CommonHeaderView;

import com.sytalix.ec.R;

/**
 * Binding of share_base_layout, the frame of BaseActivity/BaseFragment. It has no variables: the
 * pages reach the header and the content frame through its fields.
 */
public class ShareBaseLayoutBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.common_header_container, 1);
        sViewsWithIds.put(R.id.lay_content, 2);
    }

    public final CommonHeaderView commonHeaderContainer;
    public final FrameLayout layContent;

    public ShareBaseLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, header, content. An id missing from the layout leaves its slot null,
        // and so its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ShareBaseLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields; this binding has none.
        super(bindingComponent, root, 0);
        commonHeaderContainer = (CommonHeaderView) bindings[1];
        layContent = (FrameLayout) bindings[2];
        // Clears the layout tag so the view tag is free again; setRootTag then stores this binding
        // on the root, where DataBindingUtil.getBinding finds it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
