/*
 * Binds an NXPCommonTitleBarInfo model to the title bar. Setting the model sets a dirty bit and
 * requests a rebind, and executeBindings later copies the model's back and close visibilities and
 * its title text onto the views. Click listeners for both buttons are attached only on a full
 * invalidation. They call back through _internalCallbackOnClick, which forwards the click and the
 * clicked button to the model's current click listener. The setter and the binding pass share
 * mDirtyFlags, which is read and changed under the object's lock.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.npaccount.BR;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.common.model.NXPCommonTitleBarInfo;

/**
 * Implements the callback listener interface so that both button listeners can call back into
 * _internalCallbackOnClick with their source id.
 */
public class CommonTitleV2BindingImpl extends CommonTitleV2Binding implements com.callalin.npaccount.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included bindings and no views tracked only by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Source id 1 belongs to mCallback13 (back button) and id 2 to mCallback14 (close button), as
     * set in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    // dirty flags: 0x1L commonTitleBarInfo, 0x2L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonTitleV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: index 0 is the root LinearLayout, 1 the back
        // button, 2 the title and 3 the close button, as the private constructor's casts show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommonTitleV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields because the model is a plain object, so onFieldChange has
        // nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate the views; setRootTag then tags the root with this
        // binding.
        this.backBtn.setTag(null);
        this.closeBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.callalin.npaccount.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.callalin.npaccount.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first pass, so the listeners and the model
        // values reach the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits instead of adding to them; 0x2 alone
                // still passes the 0x3 mask in executeBindings, so every view is refreshed.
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
        // Only the commonTitleBarInfo variable id is accepted; any other id returns false and
        // changes nothing.
        if (BR.commonTitleBarInfo == variableId) {
            setCommonTitleBarInfo((NXPCommonTitleBarInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonTitleBarInfo(@Nullable NXPCommonTitleBarInfo CommonTitleBarInfo) {
        // The field is written before the dirty bit is set, so the pass requested below reads the
        // new model.
        this.mCommonTitleBarInfo = CommonTitleBarInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the bindable property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.commonTitleBarInfo);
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
            // Copies and clears the flags in one locked step, so a setter call made during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model the locals keep their defaults: both buttons get visibility 0, which
        // is View.VISIBLE, and the title text is null.
        NXPCommonTitleBarInfo commonTitleBarInfo = mCommonTitleBarInfo;
        int commonTitleBarInfoCloseButtonVisibility = 0;
        java.lang.String commonTitleBarInfoTitle = null;
        int commonTitleBarInfoBackButtonVisibility = 0;

        // Mask 0x3 covers the model bit and the invalidate-all bit, so either a new model or a
        // full invalidation re-reads all three properties.
        if ((dirtyFlags & 0x3L) != 0) {



                if (commonTitleBarInfo != null) {
                    // read commonTitleBarInfo.closeButtonVisibility
                    commonTitleBarInfoCloseButtonVisibility = commonTitleBarInfo.getCloseButtonVisibility();
                    // read commonTitleBarInfo.title
                    commonTitleBarInfoTitle = commonTitleBarInfo.getTitle();
                    // read commonTitleBarInfo.backButtonVisibility
                    commonTitleBarInfoBackButtonVisibility = commonTitleBarInfo.getBackButtonVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.backBtn.setVisibility(commonTitleBarInfoBackButtonVisibility);
            this.closeBtn.setVisibility(commonTitleBarInfoCloseButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, commonTitleBarInfoTitle);
        }
        // Listeners are set only when bit 0x2 is dirty. Setting a new model sets only 0x1 and
        // leaves them in place, which works because the callbacks read mCommonTitleBarInfo at
        // click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backBtn.setOnClickListener(mCallback13);
            this.closeBtn.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given to the callback objects in the constructor; any other id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // commonTitleBarInfo
                NXPCommonTitleBarInfo commonTitleBarInfo = mCommonTitleBarInfo;
                // commonTitleBarInfo.clickListener != null
                boolean commonTitleBarInfoClickListenerJavaLangObjectNull = false;
                // commonTitleBarInfo != null
                boolean commonTitleBarInfoJavaLangObjectNull = false;
                // commonTitleBarInfo.clickListener
                NXClickListener commonTitleBarInfoClickListener = null;



                // A click does nothing when there is no model or when the model's click listener
                // is null.
                commonTitleBarInfoJavaLangObjectNull = (commonTitleBarInfo) != (null);
                if (commonTitleBarInfoJavaLangObjectNull) {


                    commonTitleBarInfoClickListener = commonTitleBarInfo.getClickListener();

                    commonTitleBarInfoClickListenerJavaLangObjectNull = (commonTitleBarInfoClickListener) != (null);
                    if (commonTitleBarInfoClickListenerJavaLangObjectNull) {




                        // The listener receives the back button view, so one listener can tell the
                        // two buttons apart.
                        commonTitleBarInfoClickListener.onClick(backBtn);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // commonTitleBarInfo
                NXPCommonTitleBarInfo commonTitleBarInfo = mCommonTitleBarInfo;
                // commonTitleBarInfo.clickListener != null
                boolean commonTitleBarInfoClickListenerJavaLangObjectNull = false;
                // commonTitleBarInfo != null
                boolean commonTitleBarInfoJavaLangObjectNull = false;
                // commonTitleBarInfo.clickListener
                NXClickListener commonTitleBarInfoClickListener = null;



                commonTitleBarInfoJavaLangObjectNull = (commonTitleBarInfo) != (null);
                if (commonTitleBarInfoJavaLangObjectNull) {


                    commonTitleBarInfoClickListener = commonTitleBarInfo.getClickListener();

                    commonTitleBarInfoClickListenerJavaLangObjectNull = (commonTitleBarInfoClickListener) != (null);
                    if (commonTitleBarInfoClickListenerJavaLangObjectNull) {




                        // Same path as case 1, except that the close button is passed to the
                        // listener.
                        commonTitleBarInfoClickListener.onClick(closeBtn);
                    }
                }
                break;
            }
        }
    }
}
