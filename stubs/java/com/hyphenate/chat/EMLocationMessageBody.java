// Stand-in for the Hyphenate (Easemob) IM SDK, not served: a location body.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address == null ? "" : address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Only the address is readable; the SDK also gives latitude and longitude.
     */
    public String getAddress() {
        return address;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", "loc").put("addr", address).put("lat", latitude).put("lng", longitude);
    }
}
