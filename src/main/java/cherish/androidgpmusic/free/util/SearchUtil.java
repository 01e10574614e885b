/*
 * Extracts up to ten suggestion strings from a callback-wrapped JSON response, returning an empty
 * list for empty input.
 */
package cherish.androidgpmusic.free.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class SearchUtil {
    public static List<String> getSearchResultList(String response) {
        ArrayList<String> suggestions = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return suggestions;
        }
        try {
            // Parses the text between the first ( and the last ), e.g. cb(["q",[["a",0],["b",0]]])
            // gives [a, b]; any parse error returns whatever was collected so far.
            JSONArray entries = new JSONArray(response.substring(response.indexOf("(") + 1, response.lastIndexOf(")"))).getJSONArray(1);
            int min = Math.min(10, entries.length());
            for (int i = 0; i < min; i++) {
                suggestions.add(entries.getJSONArray(i).get(0).toString());
            }
            return suggestions;
        } catch (Exception e) {
            e.printStackTrace();
            return suggestions;
        }

    }
}
