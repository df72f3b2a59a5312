/*
 * Concrete binding for the home_fragment layout. The constructor maps the view tree into a 14-slot
 * array using the ID table, hands slots 1 to 13 to the superclass in its parameter order and keeps
 * slot 0 as the root FrameLayout. It then schedules a first pass. No view reads the view model:
 * setViewModel only stores it, without marking anything dirty or requesting a rebind, and
 * executeBindings simply clears the dirty flags.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every child view used is listed here with its slot. Only slot 0, the root, is absent
        // because it is reached through the root view itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_pop, 1);
        sViewsWithIds.put(R.id.ll_hospital_ed, 2);
        sViewsWithIds.put(R.id.iv_switch, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_post_name, 6);
        sViewsWithIds.put(R.id.ll_hospital_no, 7);
        sViewsWithIds.put(R.id.ibt_add_hospital, 8);
        sViewsWithIds.put(R.id.tv_experience_countdown, 9);
        sViewsWithIds.put(R.id.tv_join_add, 10);
        sViewsWithIds.put(R.id.pull, 11);
        sViewsWithIds.put(R.id.pull_sensory, 12);
        sViewsWithIds.put(R.id.fab_home, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the highest slot, 13 for fab_home, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. A mismatched index would pair a
        // field with the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenbevia.view.DragFloatActionButton) bindings[13]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenbevia.view.PullRefreshCoordTest) bindings[11]
            , (com.zenbevia.view.PullRefreshSensoryTest) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was used to locate the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Its only visible effect is that hasPendingBindings reports true until the
                // scheduled executeBindings clears the flags.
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
            setViewModel((com.zenbevia.acaide.main.fragment.model.HomeModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.HomeModel ViewModel) {
        // Nothing is marked dirty and nothing is notified, so replacing the model neither triggers
        // a pass nor informs observers.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags just makes hasPendingBindings report false
            // afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
