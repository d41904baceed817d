/*
 * Fills one thread row from two variables, thread and threadAuthor. Each setter stores its value,
 * sets a dirty bit and schedules a rebind; executeBindings later writes only the views whose bits
 * are set. The thread drives the title and date through NUICommunityBindingAdapter, while
 * threadAuthor goes straight into boardTitle. The constructor finds the views once, into eleven
 * slots.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread;
import com.callalin.npaccount.BR;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter;

/**
 * Binds a thread row: the title with its headline, the author (or board) text and the date of
 * thread.createDate.
 */
public class NuiCommunityThreadItemType4BindingImpl extends NuiCommunityThreadItemType4Binding  {

    /**
     * There are no included layouts. sViewsWithIds maps each view id to its slot, so mapBindings
     * can place views that carry no binding expression.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_layout, 4);
        sViewsWithIds.put(R.id.picture_icon, 5);
        sViewsWithIds.put(R.id.media_icon, 6);
        sViewsWithIds.put(R.id.survey_icon, 7);
        sViewsWithIds.put(R.id.thread_author_layout, 8);
        sViewsWithIds.put(R.id.separator, 9);
        sViewsWithIds.put(R.id.thread_border, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flags: 0x1L thread, 0x2L threadAuthor, 0x4L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NuiCommunityThreadItemType4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, threadTitle at 1, boardTitle at 2, date at 3 and the seven views with
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order, not slot order, so moving a view to
     * another slot means changing its index here and in sViewsWithIds.
     */
    private NuiCommunityThreadItemType4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (TextView) bindings[9]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (View) bindings[10]
            , (TextView) bindings[1]
            );
        // Clears the tags that marked the bound views for mapBindings, so the views keep no
        // leftover tag.
        this.boardTitle.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.threadTitle.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit, so the first executeBindings writes every bound view
        // even before any variable is set.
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
        // An id this layout does not declare returns false; a thread value that is not an
        // NXPCommunityThread fails on the cast.
        boolean variableSet = true;
        if (BR.thread == variableId) {
            setThread((NXPCommunityThread) variable);
        }
        else if (BR.threadAuthor == variableId) {
            setThreadAuthor((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bit is set under the lock that executeBindings takes, so a value set during a pass
     * leaves its bit for a later pass rather than being cleared unseen.
     */
    public void setThread(@Nullable NXPCommunityThread Thread) {
        this.mThread = Thread;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.thread);
        super.requestRebind();
    }
    public void setThreadAuthor(@Nullable java.lang.String ThreadAuthor) {
        this.mThreadAuthor = ThreadAuthor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.threadAuthor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change reaches
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under one lock means each bit is handled by one pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NXPCommunityThread thread = mThread;
        java.lang.String threadAuthor = mThreadAuthor;
        java.lang.String threadCreateDate = null;

        // 0x5 is thread or invalidate all. setThreadAuthor alone leaves 0x2, and 0x2 & 0x5 is 0,
        // so the title and date are not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null thread leaves the date null and hands null as the thread to the title
                // adapter.
                if (thread != null) {
                    // read thread.createDate
                    threadCreateDate = thread.getCreateDate();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                NUICommunityBindingAdapter.setDateText(this.date, threadCreateDate);
                NUICommunityBindingAdapter.setThreadWithHeadline(this.threadTitle, thread);
        }
        // 0x6 is threadAuthor or invalidate all, so setThread alone (0x1) leaves boardTitle as it
        // was.
        if ((dirtyFlags & 0x6L) != 0) {

                TextViewBindingAdapter.setText(this.boardTitle, threadAuthor);
        }
    }
}
