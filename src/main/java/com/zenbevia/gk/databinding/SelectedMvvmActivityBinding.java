/*
 * Declares a typed binding for the selected_mvvm_activity layout, a screen with tabs, two lists, a
 * horizontal list and reset and confirm controls. Final public fields let callers reach each view
 * directly, and a CellModel view model is kept in a @Bindable field that getViewModel returns. The
 * static inflate and bind factories obtain a binding from the data-binding runtime for this layout
 * and cast it to this type. Storing the model is left to the subclass.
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

public abstract class SelectedMvvmActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.TextView comfirmBtn;
    @NonNull
    public final com.zenbevia.view.CommonTopView commonView;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final com.zenbevia.view.HorizontalListView listView;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llIshospitsl;
    @NonNull
    public final android.widget.LinearLayout llReset;
    @NonNull
    public final android.widget.LinearLayout llTips;
    @NonNull
    public final android.widget.LinearLayout llTmep;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerviewSon;
    @NonNull
    public final android.widget.Button resetBtn;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tab;
    @NonNull
    public final android.widget.TextView tabItemName;
    @NonNull
    public final android.widget.TextView tvComit;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvNumber;
    @NonNull
    public final android.widget.TextView tvSearch;
    /**
     * Written only by the subclass's setViewModel. It stays null until one is set.
     */
    @Bindable
    protected com.zenbevia.work.report.viewmodel.CellModel mViewModel;

    /**
     * The parameter order must match the argument order the subclass passes from its bindings
     * array. Two RecyclerViews and several TextViews share types, so a swap would compile but
     * attach the wrong view to a field.
     */
    protected SelectedMvvmActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView close
        , android.widget.TextView comfirmBtn
        , com.zenbevia.view.CommonTopView commonView
        , android.widget.ImageView ivClose
        , com.zenbevia.view.HorizontalListView listView
        , android.widget.LinearLayout llBottom
        , android.widget.LinearLayout llIshospitsl
        , android.widget.LinearLayout llReset
        , android.widget.LinearLayout llTips
        , android.widget.LinearLayout llTmep
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , androidx.recyclerview.widget.RecyclerView recyclerviewSon
        , android.widget.Button resetBtn
        , com.google.android.material.tabs.TabLayout tab
        , android.widget.TextView tabItemName
        , android.widget.TextView tvComit
        , android.widget.TextView tvNum
        , android.widget.TextView tvNumber
        , android.widget.TextView tvSearch
    ) {
        // Passes the number of observable fields the base class should watch. The assignments that
        // follow fix each view reference for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.comfirmBtn = comfirmBtn;
        this.commonView = commonView;
        this.ivClose = ivClose;
        this.listView = listView;
        this.llBottom = llBottom;
        this.llIshospitsl = llIshospitsl;
        this.llReset = llReset;
        this.llTips = llTips;
        this.llTmep = llTmep;
        this.recyclerview = recyclerview;
        this.recyclerviewSon = recyclerviewSon;
        this.resetBtn = resetBtn;
        this.tab = tab;
        this.tabItemName = tabItemName;
        this.tvComit = tvComit;
        this.tvNum = tvNum;
        this.tvNumber = tvNumber;
        this.tvSearch = tvSearch;
    }
    public abstract void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.CellModel viewModel);
    @Nullable
    public com.zenbevia.work.report.viewmodel.CellModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil. The root and attachToRoot
        // arguments are forwarded unchanged to the inflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.selected_mvvm_activity through the runtime. The cast holds because the
        // runtime builds this layout's binding subclass.
        return (SelectedMvvmActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.selected_mvvm_activity, root, attachToRoot, component);
    }
    @NonNull
    public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false mean the caller must add the returned root to a
        // container, or set it as an activity's content, before it is shown.
        return (SelectedMvvmActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.selected_mvvm_activity, null, false, component);
    }
    @NonNull
    public static SelectedMvvmActivityBinding bind(@NonNull View view) {
        // Uses the default component, the same as the other short overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectedMvvmActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated selected_mvvm_activity layout for the runtime
        // to return this binding type.
        return (SelectedMvvmActivityBinding)bind(component, view, R.layout.selected_mvvm_activity);
    }
}
