/*
 * Turns the five bindable values of a consent row into view state. Each setter stores its value,
 * sets its own bit in mDirtyFlags under the object's lock, notifies listeners and asks for a
 * rebind. executeBindings later takes and clears the flags in one step. It only writes to views
 * whose bits are set, or all views when the invalidate-all bit 0x20 is set. There are no includes
 * and no views kept by id, so all five slots come from binding positions.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.npaccount.BR;

import kr.co.callalin.toy.android.ui.board.NUIUserConsentListDialog;

/**
 * Binds a consent row: subtitle and description from userConsentInfo, the switch's state and
 * enabled flag, the link title, and one click listener on the switch and the link.
 */
public class NuiUserConsentListViewItemBindingImpl extends NuiUserConsentListViewItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the row has no included layouts and no views kept by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags: 0x1L userConsentInfo, 0x2L isSwitchEnabled, 0x4L isUserAgreement, 0x8L linkTitle,
    // 0x10L onClickListener, 0x20L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 5 slots: the root at 0, subTitleView at 1, tvDescription at 2,
     * switchUserAgreement at 3 and tvExternalLink at 4.
     */
    public NuiUserConsentListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NuiUserConsentListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags served only to map the views into slots. Clearing them leaves each view's tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.subTitleView.setTag(null);
        this.switchUserAgreement.setTag(null);
        this.tvDescription.setTag(null);
        this.tvExternalLink.setTag(null);
        setRootTag(root);
        // Starts with only the 0x20 bit set, so the first executeBindings applies every
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already matches every mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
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
        // There are no contained bindings, so this object's own flags decide alone.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Matches the id against the five known variables and calls the matching setter. An
        // unknown id returns false and changes nothing. A value of the wrong type for a known id
        // fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.userConsentInfo == variableId) {
            setUserConsentInfo((NUIUserConsentListDialog.UserConsentInfo) variable);
        }
        else if (BR.isSwitchEnabled == variableId) {
            setIsSwitchEnabled((java.lang.Boolean) variable);
        }
        else if (BR.isUserAgreement == variableId) {
            setIsUserAgreement((java.lang.Boolean) variable);
        }
        else if (BR.linkTitle == variableId) {
            setLinkTitle((java.lang.CharSequence) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserConsentInfo(@Nullable NUIUserConsentListDialog.UserConsentInfo UserConsentInfo) {
        this.mUserConsentInfo = UserConsentInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userConsentInfo);
        // requestRebind schedules executeBindings rather than running it, so setters called back
        // to back are applied together in a later pass.
        super.requestRebind();
    }
    public void setIsSwitchEnabled(@Nullable java.lang.Boolean IsSwitchEnabled) {
        this.mIsSwitchEnabled = IsSwitchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSwitchEnabled);
        super.requestRebind();
    }
    public void setIsUserAgreement(@Nullable java.lang.Boolean IsUserAgreement) {
        this.mIsUserAgreement = IsUserAgreement;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isUserAgreement);
        super.requestRebind();
    }
    public void setLinkTitle(@Nullable java.lang.CharSequence LinkTitle) {
        this.mLinkTitle = LinkTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.linkTitle);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock together means a setter that runs during this
            // pass sets its bit again and gets another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        NUIUserConsentListDialog.UserConsentInfo userConsentInfo = mUserConsentInfo;
        java.lang.String userConsentInfoSubtitle = null;
        java.lang.String userConsentInfoDescription = null;
        // A null Boolean unboxes to false, as safeUnbox does.
        boolean isSwitchEnabled = mIsSwitchEnabled != null && mIsSwitchEnabled;
        boolean isUserAgreement = mIsUserAgreement != null && mIsUserAgreement;

        // Example: after only setUserConsentInfo, dirtyFlags is 0x1. 0x1 & 0x21 is nonzero, so the
        // texts are read; 0x1 & 0x22 is zero, so the switch keeps its enabled state.
        if ((dirtyFlags & 0x21L) != 0) {

                if (userConsentInfo != null) {
                    // read userConsentInfo.subtitle
                    userConsentInfoSubtitle = userConsentInfo.getSubtitle();
                    // read userConsentInfo.description
                    userConsentInfoDescription = userConsentInfo.getDescription();
                }
        }
        // A null userConsentInfo leaves both strings null, so both text views are cleared.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, userConsentInfoSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, userConsentInfoDescription);
        }
        // Both Booleans were unboxed before any check, so each bit only decides which view gets
        // written.
        if ((dirtyFlags & 0x22L) != 0) {

            this.switchUserAgreement.setEnabled(isSwitchEnabled);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUserAgreement, isUserAgreement);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExternalLink, mLinkTitle);
        }
        // The same listener goes on both views, and a null value removes click handling from both.
        if ((dirtyFlags & 0x30L) != 0) {

            this.switchUserAgreement.setOnClickListener(mOnClickListener);
            this.tvExternalLink.setOnClickListener(mOnClickListener);
        }
    }
}
