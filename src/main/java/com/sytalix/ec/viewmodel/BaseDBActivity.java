/*
 * Base activity that binds a layout chosen by the subclass, tints the status bar when a colour is
 * given, and then calls the init() hook. onCreate does these steps in that order, so an init()
 * override can use binding whenever inflateContentView returned a non-zero id.
 */
package com.sytalix.ec.viewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.sytalix.ec.utils.StatusBarUtil;

public abstract class BaseDBActivity<DB extends ViewDataBinding> extends RzBaseActivity {
    protected DB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = inflateContentView();
        // A zero layout id skips data binding and leaves binding null, but init() still runs.
        if (resId != 0) {
            binding = DataBindingUtil.setContentView(this, resId);
        }
        if (getStatusColor()!=0){
            StatusBarUtil.setColor(this,getStatusColor(),0);
        }
        init();
    }

    protected void init() {

    }

    protected void startExtrasActivity(Class<?> cls, Bundle bundle) {
        getContext().startActivity(new Intent(getContext(), cls).putExtras(bundle));
    }

    protected abstract int inflateContentView();

    /**
     * 跳转其他页面
     */
    public void startAnotherActivity(Class c, Bundle bundle) {
        if (bundle == null) {
            startActivity(new Intent(this, c));
        } else {
            // The bundle is nested under the "params" extra, whereas startExtrasActivity copies
            // the bundle's keys straight into the intent.
            startActivity(new Intent(this, c).putExtra("params", bundle));
        }
    }

    public BaseDBActivity getContext() {
        return this;
    }


}
