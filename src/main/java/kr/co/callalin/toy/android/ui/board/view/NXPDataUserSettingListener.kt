package kr.co.callalin.toy.android.ui.board.view

/**
 * What the rows of the consent settings list ask of their screen: open a row's link, or send the
 * consent of the switch at list position index.
 */
interface NXPDataUserSettingListener {
    fun openExternalLink(link: String)
    fun setDataConsentState(placementCode: String, isConsent: Boolean, index: Int)
}
