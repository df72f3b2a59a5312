/*
 * Exposes the single XRecyclerView of table_chind_fragment as a typed field and holds a
 * PlatfromModel slot for the layout. The static inflate and bind factories reach ViewDataBinding
 * with this layout id and cast the result back, and the overloads without a component fill in
 * DataBindingUtil's default. The abstract setViewModel is the only writer of the model, and
 * getViewModel reads it back.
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
 * Exposes the id'd views of table_chind_fragment as fields and holds the PlatfromModel variable.
 */
public abstract class TableChindFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerList;
    /**
     * Stays null until the subclass setter stores a model; getViewModel returns it as is.
     */
    @Bindable
    protected com.zenbevia.acaide.main.fragment.model.PlatfromModel mViewModel;

    /**
     * Only one view is handed in, since recyclerList is the sole id'd view this binding exposes.
     */
    protected TableChindFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.jcodecraeer.xrecyclerview.XRecyclerView recyclerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
    }
    /**
     * Left abstract so the implementing class owns the storage and any rebind decision.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.PlatfromModel viewModel);
    @Nullable
    public com.zenbevia.acaide.main.fragment.model.PlatfromModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds in one step; a layout whose binding is a different class fails the
        // cast here.
        return (TableChindFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.table_chind_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and no attachment: the caller attaches the returned view to its own parent.
        return (TableChindFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.table_chind_fragment, null, false, component);
    }
    /**
     * The view must be the root of an inflated table_chind_fragment; any other layout fails the cast.
     */
    @NonNull
    public static TableChindFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TableChindFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (TableChindFragmentBinding)bind(component, view, R.layout.table_chind_fragment);
    }
}
