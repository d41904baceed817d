package com.callalin.npaccount;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.npaccount.databinding.CommonTitleV2BindingImpl;
import com.callalin.npaccount.databinding.NuiUserConsentListViewBindingImpl;
import com.callalin.npaccount.databinding.NuiUserConsentListViewItemBindingImpl;
import com.callalin.npaccount.databinding.NuiUserConsentViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout resource ids to the ViewDataBinding classes for this module's data-binding
 * layouts, and maps binding variable ids back to their names. Adding a layout takes four matching
 * edits: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder,
 * and an InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read as
   * "not a layout of this module". Every constant must be positive and unique, or two layouts
   * would share one switch case.
   */
  private static final int LAYOUT_COMMONTITLEV2 = 1;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEW = 2;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEWITEM = 3;

  private static final int LAYOUT_NUIUSERCONSENTVIEW = 4;

  /**
   * The capacity of 4 equals the number of LAYOUT_ constants. A larger count still works but
   * makes the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Keys are resource ids and values are the local ids used by the switch in getDataBinder. A
    // layout missing here makes getDataBinder return null even when its case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_v2, LAYOUT_COMMONTITLEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view, LAYOUT_NUIUSERCONSENTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view_item, LAYOUT_NUIUSERCONSENTLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_view, LAYOUT_NUIUSERCONSENTVIEW);
  }

  /**
   * Lists other mappers to ask when this one returns null for a layout or id. Here that is only
   * the base adapters mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding variable name for a numeric id. SparseArray.get gives null for an id not
   * in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns null for a layout this module does not own, so another mapper can handle it. For an
   * owned layout it never returns null: it either builds the binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the lookup comes back as 0 and fails the positive check. The view's tag
    // is then never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only checked after the layout is known to belong here. An untagged view of a
      // foreign layout still falls through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONTITLEV2: {
          // The tag must equal this exact string, including the "_0" suffix. It is the same key
          // InnerLayoutIdLookup maps back to the layout id. Any other tag throws instead of
          // binding to a mismatched view.
          if("layout/common_title_v2_0".equals(tag)) {
            return new CommonTitleV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_title_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEW: {
          if("layout/nui_user_consent_list_view_0".equals(tag)) {
            return new NuiUserConsentListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEWITEM: {
          if("layout/nui_user_consent_list_view_item_0".equals(tag)) {
            return new NuiUserConsentListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTVIEW: {
          if("layout/nui_user_consent_view_0".equals(tag)) {
            return new NuiUserConsentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Maps a root view tag back to its layout resource id. Returns 0 for a null or unknown tag, the
   * same "not found" value the layout lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first so a null tag never reaches the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The variant for layouts whose root binds several views, keyed by the tag of the first view. A
   * null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-foreign rule as the single-view variant.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. A null first element would throw here, before the tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so every owned layout id falls through to null after the tag check. A
      // null tag on the first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * A static nested holder, so this map is built on first use of sKeys rather than when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root view tag strings that getDataBinder compares against. Each must stay
     * identical to the string in the matching switch case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/common_title_v2_0", R.layout.common_title_v2);
      sKeys.put("layout/nui_user_consent_list_view_0", R.layout.nui_user_consent_list_view);
      sKeys.put("layout/nui_user_consent_list_view_item_0", R.layout.nui_user_consent_list_view_item);
      sKeys.put("layout/nui_user_consent_view_0", R.layout.nui_user_consent_view);
    }
  }
  /**
   * A holder like InnerLayoutIdLookup, initialized only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 34 covers ids 0 through 33, which are contiguous here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      // Id 0 is "_all", the entry for every variable at once. The named variables start at 1 and
      // run in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "commonTitleBarInfo");
      sKeys.put(3, "consentPopupResponse");
      sKeys.put(4, "currentPage");
      sKeys.put(5, "dialog");
      sKeys.put(6, "displayName");
      sKeys.put(7, "isEmailInfoShown");
      sKeys.put(8, "isEmailShown");
      sKeys.put(9, "isNoData");
      sKeys.put(10, "isSwitchEnabled");
      sKeys.put(11, "isThreadEmpty");
      sKeys.put(12, "isUserAgreement");
      sKeys.put(13, "lastPage");
      sKeys.put(14, "linkTitle");
      sKeys.put(15, "loginHistory");
      sKeys.put(16, "loginHistoryAlertType");
      sKeys.put(17, "loginHistoryExposureState");
      sKeys.put(18, "loginType");
      sKeys.put(19, "mainBannerWidth");
      sKeys.put(20, "message");
      sKeys.put(21, "negativeButtonName");
      sKeys.put(22, "npaCode");
      sKeys.put(23, "onClickListener");
      sKeys.put(24, "onClickShowAccountEmailInfo");
      sKeys.put(25, "orientation");
      sKeys.put(26, "positiveButtonName");
      sKeys.put(27, "progressVisibility");
      sKeys.put(28, "thread");
      sKeys.put(29, "threadAuthor");
      sKeys.put(30, "title");
      sKeys.put(31, "type");
      sKeys.put(32, "userConsentInfo");
      sKeys.put(33, "viewModel");
    }
  }
}
