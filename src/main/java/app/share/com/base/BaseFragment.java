package app.share.com.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.share.com.adlibrary.databinding.ShareBaseLayoutBinding;

import com.sytalix.ec.R;

/**
 * The fragment form of BaseActivity: the common header (mParentPageBinding) above the fragment's
 * own layout (setViewId, bound as mPageBinding); initView runs once the view is created.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected ShareBaseLayoutBinding mParentPageBinding;
    protected B mPageBinding;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentPageBinding = DataBindingUtil.inflate(inflater, R.layout.share_base_layout, container, false);
        mPageBinding = DataBindingUtil.inflate(inflater, setViewId(), mParentPageBinding.layContent, true);
        return mParentPageBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /** Shows the given view in place of the page's own layout. */
    protected void switchToEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mParentPageBinding.layContent.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        mPageBinding.getRoot().setVisibility(View.GONE);
        mParentPageBinding.layContent.addView(emptyView);
    }

    protected abstract int setViewId();

    protected abstract void initView(Bundle savedInstanceState);
}
