// Stand-in for MobPush's MobPushUtils (not served): a push intent's extras as the JSONArray the plugin reads.
package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobPushUtils {
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray array = new JSONArray();
        Bundle extras = intent.getExtras();
        if (extras == null) return array;
        JSONObject item = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                item.put(key, JSONObject.wrap(extras.get(key)));
            } catch (Exception ignored) {
            }
        }
        return array.put(item);
    }
}
