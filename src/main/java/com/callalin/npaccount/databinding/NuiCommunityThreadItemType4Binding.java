/*
 * Exposes the views of one thread list item layout as final fields: board title, date, thread
 * title, separator, an icon row with media, picture and survey icons, an author area and a border
 * view. It also carries two bindable inputs, an NXPCommunityThread and an author string. Callers
 * inflate or bind through the static overloads, whose component-less forms use
 * DataBindingUtil.getDefaultComponent(), then supply the inputs through the two abstract setters.
 * The getters only read the stored fields, which stay null until set.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread;
import com.callalin.npaccount.R;

public abstract class NuiCommunityThreadItemType4Binding extends ViewDataBinding {
  @NonNull
  public final TextView boardTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final ImageView pictureIcon;

  @NonNull
  public final TextView separator;

  @NonNull
  public final ImageView surveyIcon;

  @NonNull
  public final ConstraintLayout threadAuthorLayout;

  @NonNull
  public final View threadBorder;

  @NonNull
  public final TextView threadTitle;

  @Bindable
  protected NXPCommunityThread mThread;

  /**
   * Kept apart from the thread object, so the author text can be supplied independently of
   * NXPCommunityThread.
   */
  @Bindable
  protected String mThreadAuthor;

  /**
   * Each view reference is final and set once here; _localFieldCount passes through to
   * ViewDataBinding for the subclass's observable slots.
   */
  protected NuiCommunityThreadItemType4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView boardTitle, TextView date, LinearLayout iconLayout,
      ImageView mediaIcon, ImageView pictureIcon, TextView separator, ImageView surveyIcon,
      ConstraintLayout threadAuthorLayout, View threadBorder, TextView threadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boardTitle = boardTitle;
    this.date = date;
    this.iconLayout = iconLayout;
    this.mediaIcon = mediaIcon;
    this.pictureIcon = pictureIcon;
    this.separator = separator;
    this.surveyIcon = surveyIcon;
    this.threadAuthorLayout = threadAuthorLayout;
    this.threadBorder = threadBorder;
    this.threadTitle = threadTitle;
  }

  @NonNull
  public static NuiCommunityThreadItemType4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunityThreadItemType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommunityThreadItemType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, and root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<NuiCommunityThreadItemType4Binding>inflateInternal(inflater, R.layout.nui_community_thread_item_type4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuiCommunityThreadItemType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the item detached, without parent layout
    // params.
    return ViewDataBinding.<NuiCommunityThreadItemType4Binding>inflateInternal(inflater, R.layout.nui_community_thread_item_type4, null, false, component);
  }

  public static NuiCommunityThreadItemType4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiCommunityThreadItemType4Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiCommunityThreadItemType4Binding)bind(component, view, R.layout.nui_community_thread_item_type4);
  }

  /**
   * Null is allowed by the annotation, and getThread then returns null.
   */
  public abstract void setThread(@Nullable NXPCommunityThread Thread);

  @Nullable
  public NXPCommunityThread getThread() {
    return mThread;
  }

  /**
   * Null is allowed, and getThreadAuthor returns whatever was last passed here.
   */
  public abstract void setThreadAuthor(@Nullable String ThreadAuthor);

  @Nullable
  public String getThreadAuthor() {
    return mThreadAuthor;
  }
}
