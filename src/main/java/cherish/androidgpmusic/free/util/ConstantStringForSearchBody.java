package cherish.androidgpmusic.free.util;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConstantStringForSearchBody {
    /**
     * The body of YouTube's search request for the page that a continuation token names.
     */
    public static String getPlayListBody(String continuation) {
        try {
            JSONObject client = new JSONObject().put("clientName", "WEB").put("clientVersion", "2.20200214.04.00");
            return new JSONObject()
                    .put("context", new JSONObject().put("client", client))
                    .put("continuation", continuation)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
