/*
 * Applies the single boolean isThreadEmpty to three views: the empty icon and text on one side,
 * the RecyclerView on the other, so one of the two sides shows. The setter stores the value, marks
 * bit 0x1 and schedules a rebind. executeBindings then sets all three visibilities in the same
 * pass.
 */
package com.callalin.npaccount.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.BR;

/**
 * isThreadEmpty shows the empty icon and text and hides the list; false does the reverse.
 */
public class NuiCommunityThreadListViewType4BindingImpl extends NuiCommunityThreadListViewType4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id mapping, every slot is a view with a binding, found through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flags: 0x1L isThreadEmpty, 0x2L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NuiCommunityThreadListViewType4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, threadListRecyclerview at 1, emptyThreadIcon at 2 and emptyThreadText
        // at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NuiCommunityThreadListViewType4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[1]
            );
        this.emptyThreadIcon.setTag(null);
        this.emptyThreadText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.threadListRecyclerview.setTag(null);
        setRootTag(root);
        // Leaves only 0x2 set, so the first pass applies the default false: the list is visible
        // and the empty state is gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.isThreadEmpty == variableId) {
            // The cast unboxes, so a null value throws NullPointerException and a non-Boolean
            // value throws ClassCastException.
            setIsThreadEmpty((boolean) variable);
        }
        else {
            // Any other variable id is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsThreadEmpty(boolean IsThreadEmpty) {
        this.mIsThreadEmpty = IsThreadEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isThreadEmpty);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so nothing is listened to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setter racing the pass keeps its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isThreadEmpty = mIsThreadEmpty;
        int isThreadEmptyViewVisible = 0;
        int isThreadEmptyViewGone = 0;

        // 0x3 covers both bits, so a setter call or invalidateAll recomputes both values. With
        // true, the first value is VISIBLE and the second GONE; with false they swap.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isThreadEmpty ? View.VISIBLE : View.GONE
                isThreadEmptyViewVisible = ((isThreadEmpty) ? (View.VISIBLE) : (View.GONE));
                // read isThreadEmpty ? View.GONE : View.VISIBLE
                isThreadEmptyViewGone = ((isThreadEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // All three views are set in the same pass, so after it the list and the empty state never
        // show together.
        if ((dirtyFlags & 0x3L) != 0) {

                this.emptyThreadIcon.setVisibility(isThreadEmptyViewVisible);
                this.emptyThreadText.setVisibility(isThreadEmptyViewVisible);
                this.threadListRecyclerview.setVisibility(isThreadEmptyViewGone);
        }
    }
}
