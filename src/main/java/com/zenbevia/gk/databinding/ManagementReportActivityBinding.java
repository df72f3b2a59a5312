/*
 * Gives typed access to the six id'd views of management_report_activity and stores a
 * ManagementModel for the layout. The views are two linear layouts, a DropDownMenu, a Material
 * TabLayout, a top bar and a search text view. The constructor assigns each view to a final field
 * by position. The model is set through the abstract setViewModel and read back through
 * getViewModel. Instances come from inflate and bind, and each overload without a component uses
 * DataBindingUtil's default component.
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
 * Exposes the id'd views of management_report_activity as fields and holds the ManagementModel variable.
 */
public abstract class ManagementReportActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout activityRootview;
    @NonNull
    public final com.zenbevia.view.DropDownMenu dropDownMenu;
    @NonNull
    public final android.widget.LinearLayout llCreatReport;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tobhost;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;
    @NonNull
    public final android.widget.TextView tvRepotSearch;
    /**
     * Protected so only this class and subclasses assign it; it is null until then, and
     * getViewModel returns it as is.
     */
    @Bindable
    protected com.zenbevia.work.report.viewmodel.ManagementModel mViewModel;

    /**
     * Parameters are positional; activityRootview and llCreatReport are both LinearLayouts, so
     * swapping them compiles yet binds each field to the wrong view.
     */
    protected ManagementReportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout activityRootview
        , com.zenbevia.view.DropDownMenu dropDownMenu
        , android.widget.LinearLayout llCreatReport
        , com.google.android.material.tabs.TabLayout tobhost
        , com.zenbevia.view.CommonTopView topview
        , android.widget.TextView tvRepotSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityRootview = activityRootview;
        this.dropDownMenu = dropDownMenu;
        this.llCreatReport = llCreatReport;
        this.tobhost = tobhost;
        this.topview = topview;
        this.tvRepotSearch = tvRepotSearch;
    }
    /**
     * Abstract; the concrete subclass decides what storing a model does, and null is allowed.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.ManagementModel viewModel);
    @Nullable
    public com.zenbevia.work.report.viewmodel.ManagementModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ManagementReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManagementReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the library mapping this layout id to a subclass of this type; root
        // receives the view only if non-null and attachToRoot is true.
        return (ManagementReportActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.management_report_activity, root, attachToRoot, component);
    }
    @NonNull
    public static ManagementReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManagementReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the returned root.
        return (ManagementReportActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.management_report_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated management_report_activity; any other layout fails the cast.
     */
    @NonNull
    public static ManagementReportActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ManagementReportActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from this layout; the given component supplies binding
        // adapters.
        return (ManagementReportActivityBinding)bind(component, view, R.layout.management_report_activity);
    }
}
