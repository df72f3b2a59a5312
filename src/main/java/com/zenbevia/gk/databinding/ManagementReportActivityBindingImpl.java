/*
 * Connects management_report_activity to a ManagementModel, giving tvRepotSearch and llCreatReport
 * a click listener that forwards to the model's onClickTo. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and, if either bit is set, rebuilds the listener and assigns it to both views. A single
 * OnClickListenerImpl is kept and repointed at each new model instead of being allocated on every
 * pass.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

/**
 * Sets the viewModel::onClickTo click handler on the tagged views; the other views are only mapped
 * to fields.
 */
public class ManagementReportActivityBindingImpl extends ManagementReportActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 2 are the tagged views with expressions; the ids take the slots after.
        sViewsWithIds = new SparseIntArray();
        // With the root and the two tagged views in slots 0 to 2, topview, tobhost and
        // drop_down_menu take slots 3 to 5.
        sViewsWithIds.put(R.id.topview, 3);
        sViewsWithIds.put(R.id.tobhost, 4);
        sViewsWithIds.put(R.id.drop_down_menu, 5);
    }
    // views
    // listeners
    private com.zenbevia.gk.databinding.ManagementReportActivityBindingImpl.OnClickListenerImpl mViewModelOnClickToAndroidViewViewOnClickListener;

    public ManagementReportActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ManagementReportActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes activityRootview; slots 1 and 2, tvRepotSearch and
        // llCreatReport, are the two click targets.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.zenbevia.view.DropDownMenu) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.zenbevia.view.CommonTopView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags these views carried from inflation, so their tags are left for
        // other uses.
        this.activityRootview.setTag(null);
        this.llCreatReport.setTag(null);
        this.tvRepotSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning it drops a pending 0x1, which does no
                // harm because executeBindings tests both bits with one mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((com.zenbevia.work.report.viewmodel.ManagementModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.ManagementModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so both causes reach the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks added to this binding that property 1, the viewModel variable, has
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel that arrives mid-pass sets
            // a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbevia.gk.databinding.ManagementReportActivityBindingImpl.OnClickListenerImpl viewModelOnClickToAndroidViewViewOnClickListener = null;
        // Read once, so both views get a listener built from the same model.
        com.zenbevia.work.report.viewmodel.ManagementModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the local listener stays null, and the setOnClickListener
                // calls below remove any earlier handler; for example, setViewModel(null) clears
                // both handlers.
                if (viewModel != null) {
            if (mViewModelOnClickToAndroidViewViewOnClickListener == null) {
                mViewModelOnClickToAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
                    // read viewModel::onClickTo
                    viewModelOnClickToAndroidViewViewOnClickListener = mViewModelOnClickToAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.tvRepotSearch.setOnClickListener(viewModelOnClickToAndroidViewViewOnClickListener);
            this.llCreatReport.setOnClickListener(viewModelOnClickToAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbevia.work.report.viewmodel.ManagementModel value;
        public OnClickListenerImpl setValue(com.zenbevia.work.report.viewmodel.ManagementModel value) {
            this.value = value;
            // Returning null for a null model means no view gets a listener whose onClick would
            // dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTo(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
