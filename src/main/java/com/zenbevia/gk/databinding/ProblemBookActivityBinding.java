/*
 * Gives typed access to the TabLayout, CommonTopView and ViewPager of problem_book_activity and
 * creates or attaches that layout through the data binding library. The inflate overloads all
 * reach ViewDataBinding.inflateInternal with R.layout.problem_book_activity. The bind overloads
 * pass that id to the inherited bind. Either way, the library's concrete class for the layout
 * supplies the views to the protected constructor. A missing component argument is replaced by
 * DataBindingUtil.getDefaultComponent().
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
 * Exposes the id'd views of problem_book_activity as fields.
 */
public abstract class ProblemBookActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabMain;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * The three views are stored as given. _localFieldCount, the subclass's count of observed
     * fields, is only passed up.
     */
    protected ProblemBookActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabMain
        , com.zenbevia.view.CommonTopView topview
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabMain = tabMain;
        this.topview = topview;
        this.viewPager = viewPager;
    }
    @NonNull
    public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Equivalent to the four-argument form with the registered default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ProblemBookActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.problem_book_activity, root, attachToRoot, component);
    }
    @NonNull
    public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the detached form below, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated root stays detached and
        // gets no layout params from a parent.
        return (ProblemBookActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.problem_book_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated problem_book_activity; any other layout fails the cast.
     */
    @NonNull
    public static ProblemBookActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProblemBookActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (ProblemBookActivityBinding)bind(component, view, R.layout.problem_book_activity);
    }
}
