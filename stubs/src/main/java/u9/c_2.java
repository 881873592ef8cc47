// Stand-in for Firebase Remote Config (not served): a config container, its values and experiments.
package u9;

import org.json.JSONArray;
import org.json.JSONObject;

public final class c_2 {
    public final JSONObject a;
    public final JSONArray d;

    public c_2(JSONObject a, JSONArray d) {
        this.a = a;
        this.d = d;
    }
}
