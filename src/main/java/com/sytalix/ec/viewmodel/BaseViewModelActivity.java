/*
 * Adds a subclass-supplied view model to the binding base activity. The view model is fetched in
 * init(), which BaseDBActivity.onCreate calls after the layout is bound, so getViewModel can rely
 * on binding.
 */
package com.sytalix.ec.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

public abstract class BaseViewModelActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends BaseDBActivity<DB> {
    protected VM viewmodel;

    @Override
    protected void init() {
        super.init();
        viewmodel = getViewModel();
    }


    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // getContext() here returns this activity, so the Activity check always passes and only
        // the bundle decides which intent is sent.
        if (getContext() instanceof Activity) {
            if (bundle != null)
                getContext().startActivityForResult(new Intent(getContext(), cls).putExtras(bundle), requestCode);
            else
                getContext().startActivityForResult(new Intent(getContext(), cls), requestCode);
        }
    }

    protected abstract VM getViewModel();


}
