package app.share.com.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.share.com.adlibrary.databinding.ShareBaseLayoutBinding;

import com.sytalix.ec.R;

/**
 * A data-binding page: the common header (mParentPageBinding) above the page's own layout
 * (setViewId, bound as mPageBinding). initView runs once both are in place.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected ShareBaseLayoutBinding mParentPageBinding;
    protected B mPageBinding;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentPageBinding = DataBindingUtil.setContentView(this, R.layout.share_base_layout);
        mPageBinding = DataBindingUtil.inflate(getLayoutInflater(), setViewId(), mParentPageBinding.layContent, true);
        initView(savedInstanceState);
    }

    /** Shows the given view in place of the page's own layout, until switchToNormalView. */
    protected void switchToEmptyView(View emptyView) {
        switchToNormalView();
        mEmptyView = emptyView;
        mPageBinding.getRoot().setVisibility(View.GONE);
        mParentPageBinding.layContent.addView(emptyView);
    }

    protected void switchToNormalView() {
        if (mEmptyView != null) {
            mParentPageBinding.layContent.removeView(mEmptyView);
            mEmptyView = null;
        }
        mPageBinding.getRoot().setVisibility(View.VISIBLE);
    }

    protected abstract int setViewId();

    protected abstract void initView(Bundle savedInstanceState);
}
