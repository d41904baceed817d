/*
 * Declares the consent popup's views and its two bindable values, the popup response and a click
 * listener. A subclass hands in the two buttons, the scroll view and the two texts, and implements
 * the setters. The getters here return the stored fields unchanged.
 */
package com.callalin.npaccount.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse;

/**
 * Binding for R.layout.nui_user_consent_view, the consent popup.
 */
public abstract class NuiUserConsentViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * No bound value writes to this view; callers reach it only through this field.
   */
  @NonNull
  public final ScrollView scrollViewContents;

  @NonNull
  public final TextView tvContents;

  @NonNull
  public final TextView tvTitle;

  /**
   * Its contents_info supplies the title, the body text and the negative button's label.
   */
  @Bindable
  protected NXPGetConsentPopupResponse mConsentPopupResponse;

  /**
   * Set on both buttons, so a shared listener tells them apart by the clicked view.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected NuiUserConsentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, ScrollView scrollViewContents, TextView tvContents,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.scrollViewContents = scrollViewContents;
    this.tvContents = tvContents;
    this.tvTitle = tvTitle;
  }

  public abstract void setConsentPopupResponse(@Nullable NXPGetConsentPopupResponse consentPopupResponse);

  @Nullable
  public NXPGetConsentPopupResponse getConsentPopupResponse() {
    return mConsentPopupResponse;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
