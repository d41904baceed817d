/*
 * Exposes the two child views of the nui_community_home_type4_view layout, a RecyclerView and a
 * FrameLayout, as final fields, and provides static entry points that either inflate that layout
 * or attach to a view already inflated from it. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding.inflateInternal or bind, and the result is returned as this type.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.npaccount.R;

public abstract class NuiCommunityHomeType4ViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final FrameLayout progress;

  /**
   * The views arrive already looked up by the concrete subclass, and _localFieldCount, the number
   * of observable slots the subclass tracks, goes straight to ViewDataBinding.
   */
  protected NuiCommunityHomeType4ViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView homeRecyclerView, FrameLayout progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRecyclerView = homeRecyclerView;
    this.progress = progress;
  }

  @NonNull
  public static NuiCommunityHomeType4ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunityHomeType4ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NuiCommunityHomeType4ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class the library builds, and root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<NuiCommunityHomeType4ViewBinding>inflateInternal(inflater, R.layout.nui_community_home_type4_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NuiCommunityHomeType4ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view detached, so no parent layout params
    // are applied to it.
    return ViewDataBinding.<NuiCommunityHomeType4ViewBinding>inflateInternal(inflater, R.layout.nui_community_home_type4_view, null, false, component);
  }

  public static NuiCommunityHomeType4ViewBinding bind(@NonNull View view) {
    // Attaches to an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NuiCommunityHomeType4ViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NuiCommunityHomeType4ViewBinding)bind(component, view, R.layout.nui_community_home_type4_view);
  }
}
