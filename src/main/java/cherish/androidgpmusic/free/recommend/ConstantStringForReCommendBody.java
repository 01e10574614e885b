/*
 * Builds the JSON body of a next request for one video: a WEB client context with the interface
 * language and region, plus the video id.
 */
package cherish.androidgpmusic.free.recommend;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConstantStringForReCommendBody {
    /**
     * The body of YouTube's next request for a video, in the user's language ("en") and
     * language-country ("en-US").
     */
    public static String getReCommendBody(String videoId, String languageCountry, String language) {
        try {
            String[] parts = languageCountry.split("-");
            JSONObject client = new JSONObject()
                    .put("clientName", "WEB")
                    .put("clientVersion", "2.20240101.00.00")
                    .put("hl", language)
                    .put("gl", parts.length > 1 ? parts[1] : "");
            return new JSONObject()
                    .put("context", new JSONObject().put("client", client))
                    .put("videoId", videoId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
