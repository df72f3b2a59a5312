/*
 * Declares a typed binding for the supervisor_activity layout, which holds a tab bar, a view
 * pager, a top bar, a floating button and a problem area. Public final fields give access to these
 * views, and a SupervisorModel view model is kept in a @Bindable field that getViewModel returns.
 * The static inflate and bind factories ask the data-binding runtime for this layout's binding and
 * cast it to this type. Storing the model is left to the subclass's setViewModel.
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

public abstract class SupervisorActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.zenbevia.view.DragFloatActionButton fabTools;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.LinearLayout llProblem;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabMain;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;
    @NonNull
    public final android.widget.TextView tvProblem;
    @NonNull
    public final com.zenbevia.view.RescriptViewPager viewPager;
    /**
     * Written only by the subclass. It holds null until a model is set.
     */
    @Bindable
    protected com.zenbevia.acaide.main.fragment.model.SupervisorModel mViewModel;

    /**
     * Views arrive in this parameter order from the subclass's bindings array. The fields are
     * final, so each binding keeps the same view objects throughout its life.
     */
    protected SupervisorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenbevia.view.DragFloatActionButton fabTools
        , android.widget.ImageView ivClose
        , android.widget.LinearLayout llProblem
        , com.google.android.material.tabs.TabLayout tabMain
        , com.zenbevia.view.CommonTopView topview
        , android.widget.TextView tvProblem
        , com.zenbevia.view.RescriptViewPager viewPager
    ) {
        // Tells the base class how many observable fields to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.fabTools = fabTools;
        this.ivClose = ivClose;
        this.llProblem = llProblem;
        this.tabMain = tabMain;
        this.topview = topview;
        this.tvProblem = tvProblem;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.SupervisorModel viewModel);
    @Nullable
    public com.zenbevia.acaide.main.fragment.model.SupervisorModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and forwards the parent and the attach choice
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.supervisor_activity, so the runtime returns this layout's binding
        // subclass and the cast holds.
        return (SupervisorActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.supervisor_activity, root, attachToRoot, component);
    }
    @NonNull
    public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is returned unattached with no parent container, so the caller must place it,
        // for example as an activity's content view.
        return (SupervisorActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.supervisor_activity, null, false, component);
    }
    @NonNull
    public static SupervisorActivityBinding bind(@NonNull View view) {
        // Uses the default component, the same as the other short overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SupervisorActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated supervisor_activity layout for the runtime to
        // return this binding type.
        return (SupervisorActivityBinding)bind(component, view, R.layout.supervisor_activity);
    }
}
