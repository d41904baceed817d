package kr.co.callalin.toy.android.ui.board.adapter

/**
 * Which strip a banner row belongs to: the main banner strip or the sub banner grid.
 */
enum class NUIBannerType {
    MAIN_BANNER,
    SUB_BANNER
}
