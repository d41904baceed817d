/*
 * Holds the two views of the consent list layout for callers: the list, and the binding of the
 * title bar included in it. A subclass finds both in the inflated views and passes them to the
 * constructor.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.nui_user_consent_list_view: the included title bar's binding and the list.
 */
public abstract class NuiUserConsentListViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewConsentList;

  @NonNull
  public final CommonTitleV2Binding userConsentListTitle;

  /**
   * The subclass passes 0 for _localFieldCount because the layout observes no fields.
   */
  protected NuiUserConsentListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewConsentList, CommonTitleV2Binding userConsentListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewConsentList = recyclerViewConsentList;
    this.userConsentListTitle = userConsentListTitle;
  }
}
