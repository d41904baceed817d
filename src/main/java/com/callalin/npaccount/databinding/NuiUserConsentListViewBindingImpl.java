/*
 * Maps the consent list layout's views into its binding and keeps the included title bar in step
 * with it. The constructor maps the inflated tree into three slots, hands the list and the title
 * binding to the parent, then marks everything dirty. The layout binds no variables, so a rebind
 * here only clears the single dirty bit and passes the work on to the title binding. A pending
 * rebind is reported if either this binding or the title has one.
 */
package com.callalin.npaccount.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.R;

/**
 * This layout declares no variables of its own. The included title bar is a contained binding, so
 * it rebinds with this one.
 */
public class NuiUserConsentListViewBindingImpl extends NuiUserConsentListViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) holds the include of common_title_v2, which goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"common_title_v2"},
            new int[] {1},
            new int[] {R.layout.common_title_v2});
        sViewsWithIds = new SparseIntArray();
        // The list is kept by id, so mapBindings puts it in slot 2; the include fills slot 1 and
        // the root fills slot 0.
        sViewsWithIds.put(R.id.recyclerViewConsentList, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NuiUserConsentListViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NuiUserConsentListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (CommonTitleV2Binding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.userConsentListTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the title as well means a full refresh here also redraws the included bar.
        userConsentListTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending work for this binding.
        return userConsentListTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the one flag, then runs the title's bindings; this layout has no expressions
            // of its own to apply.
            mDirtyFlags = 0;
        }
        executeBindingsOn(userConsentListTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
