/*
 * Turns currentPage and lastPage into a single text, "current / last", in the one bound TextView
 * (slot 1). Both setters mark their dirty bit and schedule a rebind. Slot 0 of the local fields
 * also watches the ObservableInt, so its set calls mark bit 0x1 through onFieldChange.
 * executeBindings rebuilds the whole text when any bit is set, since the text depends on both
 * values.
 */
package com.callalin.npaccount.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalin.npaccount.BR;
import com.callalin.npaccount.R;

/**
 * Writes the page text "currentPage / lastPage". currentPage is observed, so paging rebinds the
 * text without calling the setter again; lastPage shows a new value only when set again.
 */
public class NuiCommunityThreadTitleViewBindingImpl extends NuiCommunityThreadTitleViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The buttons, title and page controller are mapped by id; the page text is not, so
        // mapBindings finds it by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back_board, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.btn_go_board, 4);
        sViewsWithIds.put(R.id.page_controller_layout, 5);
        sViewsWithIds.put(R.id.previous_button, 6);
        sViewsWithIds.put(R.id.next_button, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // dirty flags: 0x1L currentPage, 0x2L lastPage, 0x4L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NuiCommunityThreadTitleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the page text at 1 and the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NuiCommunityThreadTitleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 observes currentPage.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the page text, the only view the bindings write.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves only 0x4, so the first pass writes "0 / 0" from the unset values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.currentPage == variableId) {
            setCurrentPage((ObservableInt) variable);
        }
        else if (BR.lastPage == variableId) {
            // The cast unboxes, so a null lastPage throws NullPointerException.
            setLastPage((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentPage(@Nullable ObservableInt CurrentPage) {
        // Moves the listener from the previous ObservableInt to this one. Null just drops it, and
        // the text then shows 0 for the current page.
        updateRegistration(0, CurrentPage);
        this.mCurrentPage = CurrentPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentPage);
        super.requestRebind();
    }
    public void setLastPage(int LastPage) {
        this.mLastPage = LastPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lastPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPage((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPage(ObservableInt CurrentPage, int fieldId) {
        // ObservableInt.set notifies with BR._all when the value changes, so each page change
        // lands here, and returning true makes the library schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock keeps a change that arrives mid-pass for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt currentPage = mCurrentPage;
        int lastPage = mLastPage;
        int currentPageGet = 0;
        java.lang.String pageText = null;

        // 0x7 covers all three bits: the text joins both values, so a change to either one
        // rebuilds all of it.
        if ((dirtyFlags & 0x7L) != 0) {

                if (currentPage != null) {
                    // read currentPage.get()
                    currentPageGet = currentPage.get();
                }
                // read currentPage.get() + " / " + lastPage
                pageText = ((currentPageGet) + (" / ")) + (lastPage);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView1, pageText);
        }
    }
}
