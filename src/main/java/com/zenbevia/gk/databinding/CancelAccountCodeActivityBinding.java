/*
 * Gives typed access to the five id'd views of cancel_account_code_activity: a submit button, a
 * top bar, a code input and two text views. No binding variable is declared, so the binding only
 * holds views, each set once by the protected constructor. Instances come from inflate, which
 * builds the layout from its id, or from bind, which wraps a root already inflated from that
 * layout. Each overload lacking a component forwards with DataBindingUtil's default component.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.gk.R;

/**
 * Exposes the id'd views of cancel_account_code_activity as fields.
 */
public abstract class CancelAccountCodeActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final com.zenbevia.view.CommonTopView commontopview;
    @NonNull
    public final android.widget.EditText etCode;
    @NonNull
    public final android.widget.TextView tvGetCode;
    @NonNull
    public final android.widget.TextView tvPhone;

    /**
     * Not callable outside a subclass; callers obtain an instance from inflate or bind, which
     * supply the views in this parameter order.
     */
    protected CancelAccountCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnSubmit
        , com.zenbevia.view.CommonTopView commontopview
        , android.widget.EditText etCode
        , android.widget.TextView tvGetCode
        , android.widget.TextView tvPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.commontopview = commontopview;
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.tvPhone = tvPhone;
    }
    @NonNull
    public static CancelAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root as a
        // child; otherwise it comes back detached.
        return (CancelAccountCodeActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cancel_account_code_activity, root, attachToRoot, component);
    }
    @NonNull
    public static CancelAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Root-less inflation, so layout params from a parent are not applied and the caller
        // places the view.
        return (CancelAccountCodeActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.cancel_account_code_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated cancel_account_code_activity; any other layout fails the cast.
     */
    @NonNull
    public static CancelAccountCodeActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CancelAccountCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id travels with the view, so the library resolves the binding type for this
        // layout and the cast narrows it.
        return (CancelAccountCodeActivityBinding)bind(component, view, R.layout.cancel_account_code_activity);
    }
}
