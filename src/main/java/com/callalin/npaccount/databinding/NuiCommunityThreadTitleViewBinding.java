/*
 * Declares the title bar layout's six views and its two variables, currentPage and lastPage, along
 * with the ways to inflate or bind it. The methods without a component pass DataBindingUtil's
 * default component to the deprecated ones. Those go through ViewDataBinding with
 * R.layout.nui_community_thread_title_view. The subclass implements the setters and turns the two
 * variables into the page text.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.npaccount.R;

/**
 * Binding for nui_community_thread_title_view: the title, the back and "view all" buttons of a sub
 * board, and the page controller with its "current / last" page text.
 */
public abstract class NuiCommunityThreadTitleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBackBoard;

  @NonNull
  public final TextView btnGoBoard;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final LinearLayout pageControllerLayout;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView titleText;

  /**
   * An observable page number, so the subclass can follow its set calls; it is null until set.
   */
  @Bindable
  protected ObservableInt mCurrentPage;

  /**
   * A plain int, so a change reaches the view only through setLastPage; it is 0 until set.
   */
  @Bindable
  protected int mLastPage;

  protected NuiCommunityThreadTitleViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBackBoard, TextView btnGoBoard, ImageView nextButton,
      LinearLayout pageControllerLayout, ImageView previousButton, TextView titleText) {
    // The local field count tells the base how many observables it may listen to; the subclass
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackBoard = btnBackBoard;
    this.btnGoBoard = btnGoBoard;
    this.nextButton = nextButton;
    this.pageControllerLayout = pageControllerLayout;
    this.previousButton = previousButton;
    this.titleText = titleText;
  }

  /**
   * Setting a new ObservableInt also moves the subclass's listener to it.
   */
  public abstract void setCurrentPage(@Nullable ObservableInt currentPage);

  @Nullable
  public ObservableInt getCurrentPage() {
    return mCurrentPage;
  }

  public abstract void setLastPage(int lastPage);

  public int getLastPage() {
    return mLastPage;
  }

  @NonNull
  public static NuiCommunityThreadTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunityThreadTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static NuiCommunityThreadTitleViewBinding bind(@NonNull View view) {
    // The view must already be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommunityThreadTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiCommunityThreadTitleViewBinding>inflateInternal(inflater, R.layout.nui_community_thread_title_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuiCommunityThreadTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NuiCommunityThreadTitleViewBinding>inflateInternal(inflater, R.layout.nui_community_thread_title_view, null, false, component);
  }

  @Deprecated
  public static NuiCommunityThreadTitleViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (NuiCommunityThreadTitleViewBinding)bind(component, view, R.layout.nui_community_thread_title_view);
  }
}
