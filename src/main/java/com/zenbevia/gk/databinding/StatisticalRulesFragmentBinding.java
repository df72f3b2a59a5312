/*
 * Gives typed access to the two buttons, list and title text of statistical_rules_fragment, and
 * carries a RulesModel slot. Instances come only from the static inflate and bind factories, each
 * of which reaches ViewDataBinding with this layout id and casts the result back to this class.
 * Storing a model is left to the abstract setViewModel, so the concrete binding decides any
 * rebinding, while getViewModel just returns the shared field.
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
 * Exposes the id'd views of statistical_rules_fragment as fields and holds the RulesModel variable.
 */
public abstract class StatisticalRulesFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCancal;
    @NonNull
    public final android.widget.Button btnCreatRepot;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Null until a subclass's setViewModel assigns it; getViewModel hands back exactly this
     * reference.
     */
    @Bindable
    protected com.zenbevia.work.report.viewmodel.RulesModel mViewModel;

    /**
     * The views arrive in the order btnCancal, btnCreatRepot, listview, tvTitle; swapping the two
     * Button arguments would still compile but would wire the fields to the wrong buttons.
     */
    protected StatisticalRulesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCancal
        , android.widget.Button btnCreatRepot
        , android.widget.ListView listview
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancal = btnCancal;
        this.btnCreatRepot = btnCreatRepot;
        this.listview = listview;
        this.tvTitle = tvTitle;
    }
    /**
     * Implementations store the model, and whether a view refresh follows depends on that
     * subclass.
     */
    public abstract void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.RulesModel viewModel);
    @Nullable
    public com.zenbevia.work.report.viewmodel.RulesModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this class, so a layout mapped to another binding type throws
        // ClassCastException.
        return (StatisticalRulesFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.statistical_rules_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is detached and has no container layout
        // parameters.
        return (StatisticalRulesFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.statistical_rules_fragment, null, false, component);
    }
    /**
     * The view must be the root of an inflated statistical_rules_fragment; any other layout fails the cast.
     */
    @NonNull
    public static StatisticalRulesFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StatisticalRulesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (StatisticalRulesFragmentBinding)bind(component, view, R.layout.statistical_rules_fragment);
    }
}
