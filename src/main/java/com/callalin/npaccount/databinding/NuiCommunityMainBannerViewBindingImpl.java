/*
 * Binds the main banner layout to an ObservableInt orientation and turns its value into a
 * ConstraintLayout dimension ratio on the banner RecyclerView. setOrientation registers the
 * observable in local field slot 0, sets dirty bit 0x1 and requests a rebind, and later changes
 * inside the observable arrive through onChangeOrientation, which sets the same bit.
 * executeBindings snapshots and clears the flags under the lock, then reads the current int. If
 * bit 0x1 or 0x2 was set, it calls NUICommunityBindingAdapter.setConstraintDimensionRatio with the
 * ratio chosen from that value.
 */
package com.callalin.npaccount.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.BR;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter;

public class NuiCommunityMainBannerViewBindingImpl extends NuiCommunityMainBannerViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two indicators are mapped by id; the banner RecyclerView carries a binding
        // expression and is collected through its layout tag as slot 1.
        sViewsWithIds.put(R.id.left_indicator, 2);
        sViewsWithIds.put(R.id.right_indicator, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public NuiCommunityMainBannerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the RecyclerView at 1, and the indicators at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NuiCommunityMainBannerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, namely the orientation slot later used by
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[3]
            );
        this.mainBannerRecyclerview.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it alone makes executeBindings recompute the
                // ratio even when orientation has not changed.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.orientation is accepted, and a value of another type under that id fails the
        // cast with ClassCastException.
        if (BR.orientation == variableId) {
            setOrientation((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrientation(@Nullable ObservableInt Orientation) {
        // Moves the change listener in slot 0 to the new observable, so an observable that has
        // been replaced no longer triggers rebinds.
        updateRegistration(0, Orientation);
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrientation((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrientation(ObservableInt Orientation, int fieldId) {
        // ObservableInt reports its own changes with BR._all, so that id marks orientation dirty;
        // any other id is ignored and returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so a setter call running in parallel may be picked up
        // by this pass or by the next one.
        ObservableInt orientation = mOrientation;
        int orientationGet = 0;
        boolean orientationHorizontal = false;
        String mainBannerRecyclerviewAspectRatio = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null observable leaves orientationGet at 0, which is not landscape, so the
                // ratio falls back to "330:146".
                if (orientation != null) {
                    orientationGet = orientation.get();
                }

                // orientation value 2 selects the wide banner ratio
                orientationHorizontal = (orientationGet) == (android.content.res.Configuration.ORIENTATION_LANDSCAPE);
            if((dirtyFlags & 0x3L) != 0) {
                if(orientationHorizontal) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: an orientation holding Configuration.ORIENTATION_LANDSCAPE gives
                // "660:146", twice as wide for the same height as the "330:146" used for portrait,
                // undefined or null.
                if (orientationHorizontal) {
                        mainBannerRecyclerviewAspectRatio = "660:146";
                }
                else {
                        mainBannerRecyclerviewAspectRatio = "330:146";
                }
        }
        // Uses the same mask, so the adapter runs on every pass where orientation changed or
        // invalidateAll was called, and on no other pass.
        if ((dirtyFlags & 0x3L) != 0) {

                NUICommunityBindingAdapter.setConstraintDimensionRatio(this.mainBannerRecyclerview, mainBannerRecyclerviewAspectRatio);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orientation
        flag 1 (0x2L): null
        flag 2 (0x4L): orientation.get() == 2 ? "660:146" : "330:146"
        flag 3 (0x8L): orientation.get() == 2 ? "660:146" : "330:146"
    flag mapping end*/
}
