/*
 * Connects the report-creation screen's views to a CreatModel view model. The constructor maps the
 * inflated view tree into a 13-slot array, passes most slots to the superclass, keeps three views
 * of its own and schedules a first bind. setViewModel or setVariable sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the lock, reads
 * five color values and a click handler from the model, and writes them to the close icon, two
 * background layouts and three text views.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class CreatReportActivityBindingImpl extends CreatReportActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view ID to its slot in the bindings array. Slots 7 to 12 are views found only by ID.
     * Slots 0 to 6 are not listed here; they are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 7);
        sViewsWithIds.put(R.id.tv_one, 8);
        sViewsWithIds.put(R.id.iv_checked, 9);
        sViewsWithIds.put(R.id.iv_conter, 10);
        sViewsWithIds.put(R.id.ll_tmep, 11);
        sViewsWithIds.put(R.id.fl_content, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private com.zenbevia.gk.databinding.CreatReportActivityBindingImpl.OnClickListenerImpl mViewModelOnClickLisnterAndroidViewViewOnClickListener;

    public CreatReportActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 13 entries because the highest slot used, 12 for fl_content, plus one is
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CreatReportActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. The casts must follow the superclass parameter order. A wrong index would bind
        // the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zenbevia.view.CommonTopView) bindings[7]
            , (com.zenbevia.view.TextCircleView) bindings[8]
            , (com.zenbevia.view.TextCircleView) bindings[4]
            );
        // Clears the tags that were used to locate these bound views during mapping.
        this.ivClose.setTag(null);
        this.llOneBg.setTag(null);
        this.llTwoBg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTwo.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then schedules the first
        // pass of executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x2 is set. It still falls inside the 0x3 mask that executeBindings
                // tests, so every view is written even if no view model was ever set. In that case
                // every color binds as 0 and the close icon gets a null listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is pending. The all-ones starting value also counts,
            // until the constructor's invalidateAll replaces it.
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
            setViewModel((com.zenbevia.work.report.viewmodel.CreatModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.CreatModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set before the notify and rebind calls so that the scheduled
            // executeBindings sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change made while binding sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColorSondTemp = 0;
        com.zenbevia.gk.databinding.CreatReportActivityBindingImpl.OnClickListenerImpl viewModelOnClickLisnterAndroidViewViewOnClickListener = null;
        int bgColor = 0;
        com.zenbevia.work.report.viewmodel.CreatModel viewModel = mViewModel;
        int colorId = 0;
        int colorTwo = 0;
        int colorText = 0;

        // Either bit, 0x1 for a new model or 0x2 for a full invalidate, causes a read. With a null
        // model every value stays at its default of 0 or null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTextColor
                    colorId = viewModel.getTextColor();
                    // read viewModel.getBgColorTwo
                    colorTwo = viewModel.getBgColorTwo();
                    // read viewModel.getBgColorText
                    colorText = viewModel.getBgColorText();
            // The listener is created once and reused across passes. This block runs only with a
            // non-null model, so setValue returns the same instance here.
            if (mViewModelOnClickLisnterAndroidViewViewOnClickListener == null) {
                mViewModelOnClickLisnterAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
                    // read viewModel.onClickLisnter(View)
                    viewModelOnClickLisnterAndroidViewViewOnClickListener = mViewModelOnClickLisnterAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.getTextTwoColor
                    bgColorSondTemp = viewModel.getTextTwoColor();
                    // read viewModel.getBgColor
                    bgColor = viewModel.getBgColor();
                }
        }
        // Uses the same mask, so every bound view is rewritten on each pass.
        // convertColorToDrawable wraps the color int in a ColorDrawable, and 0 gives a fully
        // transparent background.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivClose.setOnClickListener(viewModelOnClickLisnterAndroidViewViewOnClickListener);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llOneBg, androidx.databinding.adapters.Converters.convertColorToDrawable(bgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llTwoBg, androidx.databinding.adapters.Converters.convertColorToDrawable(colorTwo));
            this.mboundView2.setTextColor(colorId);
            this.mboundView5.setTextColor(bgColorSondTemp);
            // tvTwo shares getTextColor with mboundView2. Its background color comes separately
            // from getBgColorText through the view's own setBgColor.
            this.tvTwo.setTextColor(colorId);
            this.tvTwo.setBgColor(colorText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbevia.work.report.viewmodel.CreatModel value;
        public OnClickListenerImpl setValue(com.zenbevia.work.report.viewmodel.CreatModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Relies on value being non-null, which holds because the listener is attached only
            // after setValue received a non-null model.
            this.value.onClickLisnter(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
