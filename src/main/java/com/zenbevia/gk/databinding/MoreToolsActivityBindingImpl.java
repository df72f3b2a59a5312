/*
 * Connects more_tools_activity to a MoreToolsModel, and only tvScreen gets a click listener, which
 * forwards to the model's onClickTo. Every other view is just cast from its slot into a superclass
 * field. setViewModel ORs in bit 0x1 and invalidateAll assigns bit 0x2, and each then requests a
 * rebind. executeBindings later takes and clears the bits under the lock and, if either bit is
 * set, rebuilds the listener from the current model. One OnClickListenerImpl instance is cached
 * and repointed at each non-null model.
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
public class MoreToolsActivityBindingImpl extends MoreToolsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is the tagged view with expressions; the ids take the slots after.
        sViewsWithIds = new SparseIntArray();
        // The root and tvScreen hold slots 0 and 1, so the five id'd views fill slots 2 to 6 in
        // this order.
        sViewsWithIds.put(R.id.topview, 2);
        sViewsWithIds.put(R.id.tab_main, 3);
        sViewsWithIds.put(R.id.tv_more_search, 4);
        sViewsWithIds.put(R.id.listview, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private com.zenbevia.gk.databinding.MoreToolsActivityBindingImpl.OnClickListenerImpl mViewModelOnClickToAndroidViewViewOnClickListener;

    public MoreToolsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot index, 6 for layout_empty, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MoreToolsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: layoutEmpty from slot 6
        // first and tvScreen from slot 1 last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.zenbevia.view.CommonTopView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and tvScreen carried binding tags from inflation, so only their tags are
        // cleared.
        this.tvScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 can drop a pending 0x1, but executeBindings masks with 0x3, so the
                // pass still runs and still reads the current mViewModel.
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
            setViewModel((com.zenbevia.acaide.main.fragment.model.MoreToolsModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.MoreToolsModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 set, so neither cause is lost before the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks on this binding that property 1, viewModel, changed.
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
            // The flags are swapped to zero under the lock, so a model set during this pass marks
            // the flags again and triggers a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbevia.gk.databinding.MoreToolsActivityBindingImpl.OnClickListenerImpl viewModelOnClickToAndroidViewViewOnClickListener = null;
        com.zenbevia.acaide.main.fragment.model.MoreToolsModel viewModel = mViewModel;

        // Either bit, 0x1 or 0x2, sends control into this block.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the model is null the listener stays null, and tvScreen's click handler is
                // removed below.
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

            this.tvScreen.setOnClickListener(viewModelOnClickToAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbevia.acaide.main.fragment.model.MoreToolsModel value;
        public OnClickListenerImpl setValue(com.zenbevia.acaide.main.fragment.model.MoreToolsModel value) {
            this.value = value;
            // A null model yields null rather than this instance, so tvScreen is never given a
            // listener that would call onClickTo on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings only calls setValue after checking
            // the model for null.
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
