/*
 * Builds a GET request for community data: clientId and countryCode go into the query string,
 * moveId is added only when positive, and the response is parsed into NXToyGetCommunityResult.
 */
package kr.co.callalin.npaccount.board.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyCommunityRequest;

import kr.co.callalin.npaccount.board.result.NXToyGetCommunityResult;

public class NXToyGetCommunityRequest extends NXToyCommunityRequest {

    public NXToyGetCommunityRequest(@NonNull String clientId, @NonNull String countryCode, long moveId) {
        super();
        setMethod(NXToyRequestMethod.GET);
        addPathToHttpURL("/api/v1/community?clientId=" + clientId + "&countryCode=" + countryCode);

        // A moveId of zero or less adds no parameter; for example, 42 appends &moveId=42 after the
        // countryCode pair.
        if (moveId > 0) {
            addPathToHttpURL("&moveId=" + moveId);
        }

        setResultClass(NXToyGetCommunityResult.class);
    }
}
