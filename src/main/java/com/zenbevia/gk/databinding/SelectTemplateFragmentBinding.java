/*
 * Exposes typed handles to the tab strip, pull-to-refresh list and empty-state view of
 * select_template_fragment, plus a SelectTemplateModel slot. Instances come from the static
 * inflate and bind factories, which route through ViewDataBinding and cast the result to this
 * type. The model is written only through the abstract setViewModel, so the subclass decides what
 * a change triggers, while getViewModel reads the shared field back.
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
 * Exposes the id'd views of select_template_fragment as fields and holds the SelectTemplateModel variable.
 */
public abstract class SelectTemplateFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.view.View layoutEmpty;
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshListView listview;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tobhost;
    /**
     * Starts null and is filled only by the subclass's setViewModel; getViewModel returns it
     * unchanged, so null means no model has been set.
     */
    @Bindable
    protected com.zenbevia.work.report.viewmodel.SelectTemplateModel mViewModel;

    /**
     * Takes the three views in the order layoutEmpty, listview, tobhost, and a subclass must pass
     * them in exactly that order.
     */
    protected SelectTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View layoutEmpty
        , com.handmark.pulltorefresh.library.PullToRefreshListView listview
        , com.google.android.material.tabs.TabLayout tobhost
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEmpty = layoutEmpty;
        this.listview = listview;
        this.tobhost = tobhost;
    }
    /**
     * Abstract, so the implementing binding chooses whether storing a model also schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.SelectTemplateModel viewModel);
    @Nullable
    public com.zenbevia.work.report.viewmodel.SelectTemplateModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the inflated binding to this class; a mismatch between the layout and the binding
        // type throws ClassCastException.
        return (SelectTemplateFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.select_template_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attachment, so the caller places the returned root in its own
        // container.
        return (SelectTemplateFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.select_template_fragment, null, false, component);
    }
    /**
     * The view must be the root of an inflated select_template_fragment; any other layout fails the cast.
     */
    @NonNull
    public static SelectTemplateFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (SelectTemplateFragmentBinding)bind(component, view, R.layout.select_template_fragment);
    }
}
