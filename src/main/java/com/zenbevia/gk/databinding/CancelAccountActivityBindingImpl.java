/*
 * Wires the inflated cancel_account_activity views into a binding with seven id'd views and a
 * viewModel slot. The public constructor lets mapBindings fill an eight-slot array from the view
 * tree, and the private one casts each slot into the field the superclass expects. setVariable
 * routes variable id 1 to setViewModel, which only stores the model. Construction sets a dirty
 * flag and requests a rebind, and executeBindings just clears it.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

/**
 * No view is fed from the view model. This class only maps views to fields and stores the model.
 */
public class CancelAccountActivityBindingImpl extends CancelAccountActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The keys are view ids and the values are bindings slots; these slot numbers must match the
     * casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commontopview, 1);
        sViewsWithIds.put(R.id.tv_account, 2);
        sViewsWithIds.put(R.id.listview, 3);
        sViewsWithIds.put(R.id.et_reson, 4);
        sViewsWithIds.put(R.id.cb_account, 5);
        sViewsWithIds.put(R.id.tv_conceal, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CancelAccountActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the root at 0 plus the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CancelAccountActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing observable is tracked. The casts follow
        // the superclass parameter order, not slot order, so btnSubmit comes from slot 7 and
        // tvAccount from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (com.zenbevia.view.CommonTopView) bindings[1]
            , (com.zenbevia.view.ClearableEditText) bindings[4]
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings clears
                // it.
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
            // A value of another type fails this cast with a ClassCastException; null passes and
            // clears the stored model.
            setViewModel((com.zenbevia.acaide.account.viewModel.CancelAccountModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model without a dirty flag or change notification, because no expression reads it.
     */
    public void setViewModel(@Nullable com.zenbevia.acaide.account.viewModel.CancelAccountModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
