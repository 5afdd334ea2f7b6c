package com.sydeza.mtaxi;

import android.content.Context;

import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Requests and replies of the ride screens: the signed-in user's token is sent with each action, and a
 * reply is {"status":"success","data":...} or a failure carrying "message".
 */
final class RideReply {
    /**
     * keyValues must alternate key and value, with the token pair placed first. post(ctx,
     * "receipt", "booking_id", "9") sends auth_token, the token, booking_id and 9.
     */
    static String post(Context context, String action, String... keyValues) {
        String[] kv = new String[keyValues.length + 2];
        kv[0] = "auth_token";
        kv[1] = new SessionManagement(context).getAuthToken();
        System.arraycopy(keyValues, 0, kv, 2, keyValues.length);
        return ServerUtilities.post(context, action, kv);
    }

    static Object data(String reply) throws JSONException {
        JSONObject o = new JSONObject(reply);
        // Any status other than exactly "success", a missing one included, throws with the
        // server's message, which may be "".
        if (!"success".equals(o.optString("status"))) throw new JSONException(o.optString("message"));
        return o.get("data");
    }

    /** Copies each object's keys into the model's String fields of the same names. */
    static <T> ArrayList<T> list(JSONArray a, Class<T> type) throws Exception {
        ArrayList<T> models = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            T m = type.getDeclaredConstructor().newInstance();
            // getFields covers public fields only, inherited ones included. Non-String fields and
            // absent keys are skipped, and the type needs a no-argument constructor.
            for (Field f : type.getFields())
                if (f.getType() == String.class && o.has(f.getName())) f.set(m, o.getString(f.getName()));
            models.add(m);
        }
        return models;
    }

    static void fail(Context context, Exception e) {
        // The dialog text is the exception's message, which RideReply.data sets to the server's
        // "message".
        new NativeAlertDialog().showNativeAlertDialog(context, "", e.getMessage());
    }
}
