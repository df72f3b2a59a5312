/*
 * Wraps select_tool_activity in a typed object exposing its comfirmBtn TextView, ListView and top
 * view, obtained by inflating the layout or by binding an existing view tree. Every public factory
 * ends in a ViewDataBinding call carrying R.layout.select_tool_activity and casts the result to
 * this class.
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
 * Exposes the id'd views of select_tool_activity as fields.
 */
public abstract class SelectToolActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView comfirmBtn;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;

    /**
     * A subclass supplies the three views in the order comfirmBtn, listview, topview, and they are
     * fixed once assigned.
     */
    protected SelectToolActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView comfirmBtn
        , android.widget.ListView listview
        , com.zenbevia.view.CommonTopView topview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comfirmBtn = comfirmBtn;
        this.listview = listview;
        this.topview = topview;
    }
    @NonNull
    public static SelectToolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored, so
        // every binding created this way shares it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectToolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root supplies layout parameters even when attachToRoot is false; with true the
        // inflated tree is also added to it.
        return (SelectToolActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.select_tool_activity, root, attachToRoot, component);
    }
    @NonNull
    public static SelectToolActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectToolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root carries no container layout parameters until
        // the caller attaches it.
        return (SelectToolActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.select_tool_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated select_tool_activity; any other layout fails the cast.
     */
    @NonNull
    public static SelectToolActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectToolActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (SelectToolActivityBinding)bind(component, view, R.layout.select_tool_activity);
    }
}
