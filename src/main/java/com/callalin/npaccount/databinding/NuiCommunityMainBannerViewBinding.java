/*
 * Holds the left and right indicator images and the banner RecyclerView of
 * nui_community_main_banner_view, plus one bindable ObservableInt orientation that the layout
 * reads. The inflate and bind overloads fill in the default component and hand the layout id to
 * ViewDataBinding. The orientation setter is abstract, so a subclass does the storing and change
 * registration. getOrientation just returns the stored field, which stays null until a setter
 * call.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.R;

public abstract class NuiCommunityMainBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIndicator;

  @NonNull
  public final RecyclerView mainBannerRecyclerview;

  @NonNull
  public final ImageView rightIndicator;

  @Bindable
  protected ObservableInt mOrientation;

  /**
   * _localFieldCount passes through to ViewDataBinding; the three views are stored once and never
   * replaced.
   */
  protected NuiCommunityMainBannerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftIndicator, RecyclerView mainBannerRecyclerview,
      ImageView rightIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIndicator = leftIndicator;
    this.mainBannerRecyclerview = mainBannerRecyclerview;
    this.rightIndicator = rightIndicator;
  }

  @NonNull
  public static NuiCommunityMainBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunityMainBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommunityMainBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class, and root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<NuiCommunityMainBannerViewBinding>inflateInternal(inflater, R.layout.nui_community_main_banner_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuiCommunityMainBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view detached.
    return ViewDataBinding.<NuiCommunityMainBannerViewBinding>inflateInternal(inflater, R.layout.nui_community_main_banner_view, null, false, component);
  }

  public static NuiCommunityMainBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiCommunityMainBannerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiCommunityMainBannerViewBinding)bind(component, view, R.layout.nui_community_main_banner_view);
  }

  /**
   * Implementations also have to subscribe to the observable so that later set calls on it rebind
   * the ratio; assigning mOrientation directly would skip that subscription.
   */
  public abstract void setOrientation(@Nullable ObservableInt Orientation);

  @Nullable
  public ObservableInt getOrientation() {
    return mOrientation;
  }
}
