// Stand-in for Umeng push (com.umeng.message), not the real library (its SDK reaches Umeng's servers and
// the registry list here does not serve it): own code written from the older caller
// (com.util.NotificationBroadcastReceiver), with only what it uses.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One push message as the push SDK hands it over: its JSON, whose "body" holds the title and text. */
public class UMessage {
    public String title;
    public String text;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
    }
}
