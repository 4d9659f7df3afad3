/*
 * Base for data-binding screens that sets up a layout binding and a ViewModel before any subclass
 * setup runs. Subclasses supply the layout id, the ViewModel class and the two setup hooks.
 */
package com.framework.common_lib.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A screen over data binding: onCreate sets the layout getViewLayoutId() as the binding mViewBinding, makes the
 * ViewModel of class getViewModel(), then runs initData() and initListener() in that order.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected VB mViewBinding;
    protected VM mViewModel;

    protected abstract Class<VM> getViewModel();

    protected abstract int getViewLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DataBindingUtil.setContentView(this, getViewLayoutId());
        // Lets LiveData bound in the layout update the views while this activity is active;
        // without it those bindings do not follow LiveData changes.
        mViewBinding.setLifecycleOwner(this);
        // The provider is scoped to this activity, so after a configuration change the same
        // ViewModel instance comes back rather than a new one.
        mViewModel = new ViewModelProvider(this).get(getViewModel());
        // Both hooks run after mViewBinding and mViewModel are set, so either hook may use both.
        initData();
        initListener();
    }

    protected void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
