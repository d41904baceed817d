// Stand-in for the sign-in system's login history alert types, which are not rebuilt here.
package kr.co.callalin.toy.android.ui.auth.history;

public enum NXPLoginHistoryAlertType {
    AGREE
}
