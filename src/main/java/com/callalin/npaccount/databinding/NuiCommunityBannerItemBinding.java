/*
 * Declares the typed holder for the nui_community_banner_item layout. It exposes the banner image,
 * error image and error text views and four bindable inputs: the banner model, its type, and two
 * ObservableInt values for the main-banner width and the orientation. The getters return the
 * stored fields, and a subclass implements the setters that turn these inputs into view state. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * the component-taking versions. Those versions hand R.layout.nui_community_banner_item to
 * ViewDataBinding.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.toy.android.ui.board.adapter.NUIBannerType;

public abstract class NuiCommunityBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorText;

  @Bindable
  protected NXToyCommunityBanner mBanner;

  /**
   * Held as an ObservableInt so the subclass can register for changes and rebind when its value is
   * set, not only when a new instance is assigned.
   */
  @Bindable
  protected ObservableInt mMainBannerWidth;

  @Bindable
  protected NUIBannerType mType;

  /**
   * The subclass compares its value with Configuration.ORIENTATION_LANDSCAPE to choose the
   * banner's horizontal or vertical image URL.
   */
  @Bindable
  protected ObservableInt mOrientation;

  /**
   * _localFieldCount is the number of observed fields the subclass registers, passed through to
   * ViewDataBinding.
   */
  protected NuiCommunityBannerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bannerImage, ImageView errorImage, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.errorImage = errorImage;
    this.errorText = errorText;
  }

  public abstract void setBanner(@Nullable NXToyCommunityBanner banner);

  @Nullable
  public NXToyCommunityBanner getBanner() {
    return mBanner;
  }

  public abstract void setMainBannerWidth(@Nullable ObservableInt mainBannerWidth);

  @Nullable
  public ObservableInt getMainBannerWidth() {
    return mMainBannerWidth;
  }

  public abstract void setType(@Nullable NUIBannerType type);

  @Nullable
  public NUIBannerType getType() {
    return mType;
  }

  public abstract void setOrientation(@Nullable ObservableInt orientation);

  @Nullable
  public ObservableInt getOrientation() {
    return mOrientation;
  }

  @NonNull
  public static NuiCommunityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NuiCommunityBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static NuiCommunityBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NuiCommunityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the item view is returned
    // unattached.
    return ViewDataBinding.<NuiCommunityBannerItemBinding>inflateInternal(inflater, R.layout.nui_community_banner_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NuiCommunityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view carries no parent layout params.
    return ViewDataBinding.<NuiCommunityBannerItemBinding>inflateInternal(inflater, R.layout.nui_community_banner_item, null, false, component);
  }

  @Deprecated
  public static NuiCommunityBannerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view already inflated from nui_community_banner_item and casts the result to this
    // type.
    return (NuiCommunityBannerItemBinding)bind(component, view, R.layout.nui_community_banner_item);
  }
}
