/*
 * Plain data holder for a community banner, marked deprecated. It has a check for whether the
 * banner has any image, and an enum of link kinds, each paired with a fixed integer code.
 */
package kr.co.callalin.npaccount.board.result.model;

import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.NXPStringUtil;

@Deprecated
public class NXToyCommunityBanner {
    public long bannerId;
    public String exposureType;
    public String horizontalImageUrl;
    public String verticalImageUrl;
    public String linkType;
    public String linkValue;
    public String title;
    public String startDate;
    public String endDate;
    public String osType;

    /**
     * True only when both image URLs are null or empty, so a single image is enough to count as a
     * real banner.
     */
    public boolean isEmptyBanner() {
        return NXPStringUtil.INSTANCE.isNullOrEmpty(horizontalImageUrl) &&
                NXPStringUtil.INSTANCE.isNullOrEmpty(verticalImageUrl);
    }

    public enum NXToyCommunityBannerLinkType {
        WEB_LINK(0),
        THREAD(1),
        BOARD(2),
        META(3),
        CUSTOM_VIEW(4),
        TAB(5),
        NONE(6);

        private int value;

        NXToyCommunityBannerLinkType(int value) {
            this.value = value;
        }

        @Nullable
        public static NXToyCommunityBannerLinkType valueOrNullOf(String name) {
            if (NXPStringUtil.INSTANCE.isNull(name))
                return null;

            for (NXToyCommunityBannerLinkType type : values()) {
                if (name.equals(type.name()))
                    return type;
            }

            return null;
        }

        /**
         * Returns the integer code as text; for example, TAB gives "5".
         */
        public String getValue() {
            return String.valueOf(value);
        }
    }

}
