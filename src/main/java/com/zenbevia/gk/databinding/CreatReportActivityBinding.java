/*
 * Gives typed access to the ten id'd views of creat_report_activity and stores a CreatModel for
 * the layout. The views include a content frame, three image views, three linear layouts, a top
 * bar and two TextCircleView labels. The constructor receives every view by position and assigns
 * it to a final field. The model goes in through the abstract setViewModel and comes back out
 * through getViewModel. Instances come from inflate and bind, and each overload without a
 * component forwards with DataBindingUtil's default component.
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
 * Exposes the id'd views of creat_report_activity as fields and holds the CreatModel variable.
 */
public abstract class CreatReportActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flContent;
    @NonNull
    public final android.widget.ImageView ivChecked;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivConter;
    @NonNull
    public final android.widget.LinearLayout llOneBg;
    @NonNull
    public final android.widget.LinearLayout llTmep;
    @NonNull
    public final android.widget.LinearLayout llTwoBg;
    @NonNull
    public final com.zenbevia.view.CommonTopView topview;
    @NonNull
    public final com.zenbevia.view.TextCircleView tvOne;
    @NonNull
    public final com.zenbevia.view.TextCircleView tvTwo;
    /**
     * Protected so only this class and subclasses write it; Java leaves it null until assigned,
     * and getViewModel returns it unchanged.
     */
    @Bindable
    protected com.zenbevia.work.report.viewmodel.CreatModel mViewModel;

    /**
     * Parameters are positional, and several share a type; swapping ivChecked and ivClose, or
     * tvOne and tvTwo, would compile but tie each field to the wrong view.
     */
    protected CreatReportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flContent
        , android.widget.ImageView ivChecked
        , android.widget.ImageView ivClose
        , android.widget.ImageView ivConter
        , android.widget.LinearLayout llOneBg
        , android.widget.LinearLayout llTmep
        , android.widget.LinearLayout llTwoBg
        , com.zenbevia.view.CommonTopView topview
        , com.zenbevia.view.TextCircleView tvOne
        , com.zenbevia.view.TextCircleView tvTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
        this.ivChecked = ivChecked;
        this.ivClose = ivClose;
        this.ivConter = ivConter;
        this.llOneBg = llOneBg;
        this.llTmep = llTmep;
        this.llTwoBg = llTwoBg;
        this.topview = topview;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
    }
    /**
     * The subclass marks the colours and the close handler for rebinding.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.CreatModel viewModel);
    @Nullable
    public com.zenbevia.work.report.viewmodel.CreatModel getViewModel() {
        // Exposes the last model stored, which may be null before the first setViewModel call or
        // if null was passed.
        return mViewModel;
    }
    @NonNull
    public static CreatReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreatReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast from the library's binding for this layout id; root receives the view
        // only when it is non-null and attachToRoot is true.
        return (CreatReportActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.creat_report_activity, root, attachToRoot, component);
    }
    @NonNull
    public static CreatReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreatReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root and its layout
        // params are not resolved against a parent.
        return (CreatReportActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.creat_report_activity, null, false, component);
    }
    /**
     * The view must be the root of an inflated creat_report_activity; any other layout fails the
     * cast.
     */
    @NonNull
    public static CreatReportActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreatReportActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The given component, not the default one, supplies binding adapters for this instance.
        return (CreatReportActivityBinding)bind(component, view, R.layout.creat_report_activity);
    }
}
