/*
 * Gives typed access to six id'd views of more_tools_activity and holds a MoreToolsModel for the
 * layout's bindings. Inflating and binding both route through the data binding library with
 * R.layout.more_tools_activity. The concrete subclass mapped to that id supplies the views to the
 * protected constructor and implements setViewModel. The model lives in mViewModel, which the
 * subclass writes and getViewModel reads. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Exposes the id'd views of more_tools_activity as fields and holds the MoreToolsModel variable.
 */
public abstract class MoreToolsActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods such as visibility are available without a cast.
     */
    @NonNull
    public final android.view.View layoutEmpty;
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshListView listview;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabMain;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;
    @NonNull
    public final android.widget.TextView tvMoreSearch;
    @NonNull
    public final android.widget.TextView tvScreen;
    @Bindable
    protected com.zenbevia.acaide.main.fragment.model.MoreToolsModel mViewModel;

    /**
     * Views arrive already cast by the concrete subclass and are only stored, so each field stays
     * fixed for the binding's lifetime. _localFieldCount goes to the base class.
     */
    protected MoreToolsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View layoutEmpty
        , com.handmark.pulltorefresh.library.PullToRefreshListView listview
        , com.google.android.material.tabs.TabLayout tabMain
        , com.zenbevia.view.CommonTopView topview
        , android.widget.TextView tvMoreSearch
        , android.widget.TextView tvScreen
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEmpty = layoutEmpty;
        this.listview = listview;
        this.tabMain = tabMain;
        this.topview = topview;
        this.tvMoreSearch = tvMoreSearch;
        this.tvScreen = tvScreen;
    }
    /**
     * Left to the concrete subclass; the base class only exposes the stored model through
     * getViewModel.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.MoreToolsModel viewModel);
    @Nullable
    public com.zenbevia.acaide.main.fragment.model.MoreToolsModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MoreToolsActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.more_tools_activity, root, attachToRoot, component);
    }
    @NonNull
    public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent to supply layout params; adding the root to a
        // container is left to the caller.
        return (MoreToolsActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.more_tools_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated more_tools_activity; any other layout fails the cast.
     */
    @NonNull
    public static MoreToolsActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MoreToolsActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (MoreToolsActivityBinding)bind(component, view, R.layout.more_tools_activity);
    }
}
