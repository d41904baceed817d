/*
 * Wraps nui_community_sub_banner_view, whose only exposed view is the RecyclerView field, with
 * static inflate and bind entry points. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The four-argument
 * inflate passes the parent and attach flag through to inflateInternal, and the two-argument one
 * inflates detached.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.R;

public abstract class NuiCommunitySubBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView subBannerView;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; subBannerView is stored once and never
   * replaced.
   */
  protected NuiCommunitySubBannerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView subBannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subBannerView = subBannerView;
  }

  @NonNull
  public static NuiCommunitySubBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunitySubBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommunitySubBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NuiCommunitySubBannerViewBinding>inflateInternal(inflater, R.layout.nui_community_sub_banner_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuiCommunitySubBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view without attaching it or applying
    // parent layout params.
    return ViewDataBinding.<NuiCommunitySubBannerViewBinding>inflateInternal(inflater, R.layout.nui_community_sub_banner_view, null, false, component);
  }

  /**
   * Attaches to an already inflated view instead of inflating a new one, and the layout id tells
   * ViewDataBinding which binding class to build.
   */
  public static NuiCommunitySubBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiCommunitySubBannerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiCommunitySubBannerViewBinding)bind(component, view, R.layout.nui_community_sub_banner_view);
  }
}
