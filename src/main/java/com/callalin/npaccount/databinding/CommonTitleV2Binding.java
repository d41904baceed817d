/*
 * Declares the typed view holder for the common_title_v2 layout: it exposes the back button, close
 * button and title text view and keeps the bindable title-bar model. The getter returns the stored
 * model, and a subclass implements the setter that turns the model into view state. The inflate
 * and bind overloads that take no component pass DataBindingUtil's default component to the
 * component-taking versions. Those versions hand R.layout.common_title_v2 to ViewDataBinding's
 * inflateInternal or bind.
 */
package com.callalin.npaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.common.model.NXPCommonTitleBarInfo;

public abstract class CommonTitleV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView title;

  /**
   * Model read by the subclass on each binding pass; it may be null, and getCommonTitleBarInfo
   * returns it as stored.
   */
  @Bindable
  protected NXPCommonTitleBarInfo mCommonTitleBarInfo;

  /**
   * Stores the views found in the inflated layout; _localFieldCount tells ViewDataBinding how many
   * observed fields it must track.
   */
  protected CommonTitleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ImageButton closeBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.title = title;
  }

  /**
   * The subclass stores the model and schedules a rebind of the title views.
   */
  public abstract void setCommonTitleBarInfo(@Nullable NXPCommonTitleBarInfo commonTitleBarInfo);

  @Nullable
  public NXPCommonTitleBarInfo getCommonTitleBarInfo() {
    return mCommonTitleBarInfo;
  }

  @NonNull
  public static CommonTitleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTitleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CommonTitleV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonTitleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // unattached.
    return ViewDataBinding.<CommonTitleV2Binding>inflateInternal(inflater, R.layout.common_title_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CommonTitleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view has no parent layout params.
    return ViewDataBinding.<CommonTitleV2Binding>inflateInternal(inflater, R.layout.common_title_v2, null, false, component);
  }

  @Deprecated
  public static CommonTitleV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from common_title_v2 and casts the result to this type.
    return (CommonTitleV2Binding)bind(component, view, R.layout.common_title_v2);
  }
}
