/*
 * Declares a typed binding for the home_fragment layout. Its public final fields give direct
 * access to the layout's views, and a HomeModel is kept in a @Bindable field that getViewModel
 * returns. The static inflate and bind factories create a binding from a LayoutInflater or attach
 * one to an existing view. Each factory asks the data-binding runtime for the concrete subclass
 * and casts the result to this type. Storing the model is left to the subclass's setViewModel.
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

public abstract class HomeFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.zenbevia.view.DragFloatActionButton fabHome;
    @NonNull
    public final android.widget.ImageButton ibtAddHospital;
    @NonNull
    public final android.widget.ImageView ivSwitch;
    @NonNull
    public final android.widget.LinearLayout llHospitalEd;
    @NonNull
    public final android.widget.LinearLayout llHospitalNo;
    @NonNull
    public final android.widget.LinearLayout llPop;
    @NonNull
    public final com.zenbevia.view.PullRefreshCoordTest pull;
    @NonNull
    public final com.zenbevia.view.PullRefreshSensoryTest pullSensory;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvExperienceCountdown;
    @NonNull
    public final android.widget.ImageView tvJoinAdd;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPostName;
    /**
     * Protected so the subclass's setViewModel can write it. getViewModel returns whatever was
     * stored last, which may be null.
     */
    @Bindable
    protected com.zenbevia.acaide.main.fragment.model.HomeModel mViewModel;

    /**
     * The subclass passes views in exactly this parameter order. Each field is final, so a binding
     * keeps the same view objects for its whole life.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenbevia.view.DragFloatActionButton fabHome
        , android.widget.ImageButton ibtAddHospital
        , android.widget.ImageView ivSwitch
        , android.widget.LinearLayout llHospitalEd
        , android.widget.LinearLayout llHospitalNo
        , android.widget.LinearLayout llPop
        , com.zenbevia.view.PullRefreshCoordTest pull
        , com.zenbevia.view.PullRefreshSensoryTest pullSensory
        , android.widget.TextView tvDate
        , android.widget.TextView tvExperienceCountdown
        , android.widget.ImageView tvJoinAdd
        , android.widget.TextView tvName
        , android.widget.TextView tvPostName
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.fabHome = fabHome;
        this.ibtAddHospital = ibtAddHospital;
        this.ivSwitch = ivSwitch;
        this.llHospitalEd = llHospitalEd;
        this.llHospitalNo = llHospitalNo;
        this.llPop = llPop;
        this.pull = pull;
        this.pullSensory = pullSensory;
        this.tvDate = tvDate;
        this.tvExperienceCountdown = tvExperienceCountdown;
        this.tvJoinAdd = tvJoinAdd;
        this.tvName = tvName;
        this.tvPostName = tvPostName;
    }
    public abstract void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.HomeModel viewModel);
    @Nullable
    public com.zenbevia.acaide.main.fragment.model.HomeModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil. Pass attachToRoot as false
        // when the caller, for example a fragment's onCreateView, adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.home_fragment, so the cast matches the binding the
        // runtime builds for that layout.
        return (HomeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params from a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (HomeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, null, false, component);
    }
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view) {
        // Uses the default component, the same as the inflate overloads without one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated home_fragment layout for the runtime to produce
        // this binding type.
        return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
    }
}
