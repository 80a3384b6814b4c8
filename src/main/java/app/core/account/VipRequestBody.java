/*
 * Wraps the user id in a one-field JSON object and Base64-encodes that text through HeaderStore,
 * so the server receives encoded text rather than raw JSON.
 */
package app.core.account;

import com.pelnemex.api.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.security.crypto.HeaderStore;

/**
 * The body of the VIP status request: the user's id, encoded as HeaderStore agrees with the server.
 */
public class VipRequestBody {

    public static String build(UserInfo userInfo) {
        JSONObject body = new JSONObject();
        try {
            // userInfo and its user must be non-null, or this throws NullPointerException.
            body.put("user_id", userInfo.getUser().getUser_id());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return HeaderStore.encrypt(body.toString());
    }
}
