/*
 * Turns the popup response and the click listener into view state. Each setter stores its value,
 * sets bit 0x1 or 0x2 under the lock, notifies listeners and requests a rebind. executeBindings
 * swaps out the flags. It reads the three strings from contents_info when the response bit or the
 * invalidate-all bit 0x4 is set, and writes the listener when bit 0x2 or 0x4 is set.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPConsentPopupContentsInfo;
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse;
import com.callalin.npaccount.BR;
import com.callalin.npaccount.R;

/**
 * Binds the popup's title, text and decline button name from consentPopupResponse.contents_info,
 * and one click listener on both buttons.
 */
public class NuiUserConsentViewBindingImpl extends NuiUserConsentViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view has no binding expression, so it is found by its id and put in slot 5;
        // the other views are found by binding position.
        sViewsWithIds.put(R.id.scrollViewContents, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flags: 0x1L consentPopupResponse, 0x2L onClickListener, 0x4L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 6 slots: the root at 0, tvTitle at 1, tvContents at 2, btnNegative at 3,
     * btnPositive at 4 and, by its id, scrollViewContents at 5.
     */
    public NuiUserConsentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NuiUserConsentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order is negative, positive, scroll, contents, title, which
        // differs from the slot order, so each slot is cast to its matching view type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContents.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because a rebind writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, since 0x4 is part of both masks checked in
                // executeBindings.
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
        // Only consentPopupResponse and onClickListener are accepted. Any other id returns false,
        // which tells the caller this layout does not use that variable.
        boolean variableSet = true;
        if (BR.consentPopupResponse == variableId) {
            setConsentPopupResponse((NXPGetConsentPopupResponse) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConsentPopupResponse(@Nullable NXPGetConsentPopupResponse ConsentPopupResponse) {
        this.mConsentPopupResponse = ConsentPopupResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.consentPopupResponse);
        // The rebind is requested, not run, so setting both values one after the other is applied
        // in a single later pass.
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Taking and clearing the flags in one locked step means a setter racing with this
            // pass marks its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NXPGetConsentPopupResponse consentPopupResponse = mConsentPopupResponse;
        NXPConsentPopupContentsInfo consentPopupResponseContentsInfo = null;
        java.lang.String contentsInfoTitle = null;
        java.lang.String contentsInfoContents = null;
        java.lang.String contentsInfoCancelButtonName = null;

        // Example: after only setOnClickListener, dirtyFlags is 0x2. 0x2 & 0x5 is zero, so the
        // texts keep their values and only the listeners are set.
        if ((dirtyFlags & 0x5L) != 0) {

                if (consentPopupResponse != null) {
                    // read consentPopupResponse.contents_info
                    consentPopupResponseContentsInfo = consentPopupResponse.getContents_info();
                }
                // A null response or a null contents_info leaves all three strings null, and the
                // block below then clears the title, the body text and the negative label.
                if (consentPopupResponseContentsInfo != null) {
                    // read consentPopupResponse.contents_info.title
                    contentsInfoTitle = consentPopupResponseContentsInfo.getTitle();
                    // read consentPopupResponse.contents_info.contents
                    contentsInfoContents = consentPopupResponseContentsInfo.getContents();
                    // read consentPopupResponse.contents_info.cancel_button_name
                    contentsInfoCancelButtonName = consentPopupResponseContentsInfo.getCancel_button_name();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The positive button gets no text here, so its label is whatever the layout gives it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNegative, contentsInfoCancelButtonName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContents, contentsInfoContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, contentsInfoTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnNegative.setOnClickListener(mOnClickListener);
            // A null listener removes click handling from both buttons.
            this.btnPositive.setOnClickListener(mOnClickListener);
        }
    }
}
