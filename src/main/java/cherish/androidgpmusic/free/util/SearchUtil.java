package cherish.androidgpmusic.free.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class SearchUtil {
    /**
     * Takes the JSON between the first "(" and the last ")". For example,
     * cb(["q",[["a",0],["b",0]]]) gives ["a","b"]. At most 10 suggestions are returned. If an
     * error occurs partway through, the items collected so far are returned.
     */
    public static List<String> getSearchResultList(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        try {
            JSONArray jSONArray = new JSONArray(str.substring(str.indexOf("(") + 1, str.lastIndexOf(")"))).getJSONArray(1);
            int min = Math.min(10, jSONArray.length());
            for (int i = 0; i < min; i++) {
                arrayList.add(jSONArray.getJSONArray(i).get(0).toString());
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }

    }
}
