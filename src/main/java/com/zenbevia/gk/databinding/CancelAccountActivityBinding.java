/*
 * Gives typed access to the seven id'd views of cancel_account_activity and stores a
 * CancelAccountModel for the layout. The views include a submit button, a checkbox, a clearable
 * text field and a list. The model goes in through the abstract setViewModel, which a concrete
 * subclass must implement. getViewModel returns the protected field, which stays null until
 * something assigns it. Instances come only from inflate or bind, and each overload without a
 * component forwards with DataBindingUtil's default component.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.gk.R;

/**
 * Exposes the id'd views of cancel_account_activity as fields and holds the CancelAccountModel variable.
 */
public abstract class CancelAccountActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.widget.CheckBox cbAccount;
    @NonNull
    public final com.zenbevia.view.CommonTopView commontopview;
    @NonNull
    public final com.zenbevia.view.ClearableEditText etReson;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvConceal;
    @Bindable
    protected com.zenbevia.acaide.account.viewModel.CancelAccountModel mViewModel;

    /**
     * Each view is stored exactly as passed, in parameter order; _localFieldCount tells the base
     * class how many observable fields to watch for this layout.
     */
    protected CancelAccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnSubmit
        , android.widget.CheckBox cbAccount
        , com.zenbevia.view.CommonTopView commontopview
        , com.zenbevia.view.ClearableEditText etReson
        , android.widget.ListView listview
        , android.widget.TextView tvAccount
        , android.widget.TextView tvConceal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.cbAccount = cbAccount;
        this.commontopview = commontopview;
        this.etReson = etReson;
        this.listview = listview;
        this.tvAccount = tvAccount;
        this.tvConceal = tvConceal;
    }
    /**
     * Abstract, so the concrete binding decides what a new model triggers; the annotation allows
     * null, which clears the model.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.acaide.account.viewModel.CancelAccountModel viewModel);
    @Nullable
    public com.zenbevia.acaide.account.viewModel.CancelAccountModel getViewModel() {
        // Returns null before any model has been set or after null was passed to the setter.
        return mViewModel;
    }
    @NonNull
    public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the library maps this layout id to a subclass of this type;
        // attachToRoot matters only when root is non-null.
        return (CancelAccountActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cancel_account_activity, root, attachToRoot, component);
    }
    @NonNull
    public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false mean no parent layout params are applied and the caller attaches the
        // returned root view.
        return (CancelAccountActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cancel_account_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated cancel_account_activity; any other layout fails the cast.
     */
    @NonNull
    public static CancelAccountActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the given component instead of the default, so binding adapters from that component
        // apply to this instance.
        return (CancelAccountActivityBinding)bind(component, view, R.layout.cancel_account_activity);
    }
}
