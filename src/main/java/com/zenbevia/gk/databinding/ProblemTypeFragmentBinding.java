/*
 * Wraps problem_type_fragment, whose one id'd view is a RecyclerView, in a data binding class.
 * Inflation runs through ViewDataBinding.inflateInternal and binding an existing view through the
 * inherited bind, both with R.layout.problem_type_fragment. The library creates its concrete class
 * for that layout, which passes the list to the protected constructor. Calls that omit a component
 * use DataBindingUtil.getDefaultComponent().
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
 * Exposes the id'd views of problem_type_fragment as fields.
 */
public abstract class ProblemTypeFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    /**
     * The list is stored as given. _localFieldCount, the subclass's number of observed fields, is
     * passed up unchanged.
     */
    protected ProblemTypeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
    }
    @NonNull
    public static ProblemTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ProblemTypeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.problem_type_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static ProblemTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the detached form below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated without parent layout params and returned
        // unattached.
        return (ProblemTypeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.problem_type_fragment, null, false, component);
    }
    /**
     * The view must be the root of an inflated problem_type_fragment; any other layout fails the cast.
     */
    @NonNull
    public static ProblemTypeFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemTypeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ProblemTypeFragmentBinding)bind(component, view, R.layout.problem_type_fragment);
    }
}
