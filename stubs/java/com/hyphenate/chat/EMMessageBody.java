// Stand-in for the Hyphenate (Easemob) IM SDK, not served: base of the message bodies.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    /**
     * The body as one entry of the stored "bodies" array.
     */
    abstract JSONObject toJson() throws JSONException;

    static EMMessageBody fromJson(JSONObject o) {
        String type = o.optString("type", "txt");
        switch (type) {
            case "loc":
                return new EMLocationMessageBody(o.optString("addr"), o.optDouble("lat", 0), o.optDouble("lng", 0));
            case "img":
            case "audio":
            case "video":
            case "file":
                EMFileMessageBody file = new EMFileMessageBody(type, o.optString("localPath"));
                file.setRemoteUrl(o.optString("url"));
                file.setFileName(o.optString("filename"));
                file.setThumbnailLocalPath(o.optString("thumbLocalPath"));
                file.setLength(o.optInt("length", 0));
                return file;
            default:
                return new EMTextMessageBody(o.optString("msg"));
        }
    }
}
