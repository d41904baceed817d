/*
 * Holds the parsed response of the community lookup: the community's own fields plus a list of
 * region-change entries, each with its own community fields. Each constructor passes its values on
 * to the three-argument one. That constructor tags the result with the ShowCommunity request tag,
 * so every instance carries that tag whatever error values it holds.
 */
package kr.co.callalin.npaccount.board.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome;

public class NXToyGetCommunityResult extends NXToyResult {
    public String alias;
    public NXToyCommunityHome communityHome;
    public long communityId;
    public List<String> countryCodes;
    public String languageCode;
    public String userTitle;

    /**
     * Starts as an empty list, so it is non-null until something assigns it.
     */
    public List<NXPCommunityRegionChange> regionChangeList = new ArrayList<>();

    /**
     * A non-static inner class, so each entry needs an enclosing result instance to be created.
     */
    public class NXPCommunityRegionChange extends NXClassInfo {
        public String alias;
        public long communityId;
        public String communityType;
        public List<String> countryCodes;
        public String gaCode;
        public String languageCode;
        public String sdkFooterYn;
        public String stickerUseYn;
        public String userTitle;
    }

    public NXToyGetCommunityResult() {
        // The no-argument form gives error code 0 with empty error and detail messages.
        this(0, "");
    }

    public NXToyGetCommunityResult(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, "");
    }

    public NXToyGetCommunityResult(int errorCode, String errorMessage, String additionalErrorMessage) {
        super(errorCode, errorMessage, additionalErrorMessage, NXToyRequestTag.ShowCommunity.getValue());
    }

}
