// Stand-in for Firebase Remote Config (not served): a config container, its values and experiments.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigContainer {
    public final JSONObject configsJson;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configsJson, JSONArray abtExperiments) {
        this.configsJson = configsJson;
        this.abtExperiments = abtExperiments;
    }
}
