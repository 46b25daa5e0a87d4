// Stands in for the app's server: the keys the account screens need (the login methods offered).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ScreensKeys {
    private ScreensKeys() {
    }

    static void register(Map<String, Handler> keys) {
        keys.put("911011", ScreensKeys::loginTypes);
    }

    /**
     * QueryThirdparty (LoginActivity.getLoginType): msg is the LoginType list {login_type_id, type_name,
     * type_desc} of the seed's app "login_types" offered for the request's login_type.
     */
    static Reply loginTypes(Map<String, String> p, State s) {
        JsonArray msg = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonObject("app").getAsJsonArray("login_types")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("login_type").getAsString().equals(p.get("login_type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("login_type_id", t.get("login_type_id").getAsString());
                o.addProperty("type_name", t.get("type_name").getAsString());
                o.addProperty("type_desc", t.get("type_desc").getAsString());
                msg.add(o);
            }
        }
        return Reply.ok(msg);
    }
}
