/*
 * Holds a user ID, an amount and a selection flag, and converts them to and from an org.json
 * JSONObject under the short keys u, m and c. buildJson returns null if any put fails. parseJson
 * fills only the fields whose keys are present, and getShortName always returns the constant
 * "data".
 */
package com.valrirel.money.module.main.person.bean;

import com.valrirel.money.util.JsonSerializable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCharge implements JsonSerializable, Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 5L;

    public String userID;//用户ID
    public String money;//充值金额
    public int isCheck;//是否选中


    @Override
    public JSONObject buildJson() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("u", userID);
            data.put("m", money);
            data.put("c", isCheck);
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    public void parseJson(JSONObject data) {
        // A null object leaves every field unchanged.
        if (data != null) {
            try {
                // Each key is optional; an absent key keeps the field's current value.
                if (data.has("u")) {
                    userID = data.getString("u");
                }
                if (data.has("m")) {
                    money = data.getString("m");
                }
                if (data.has("c")) {
                    // A failure here ends parsing with the earlier fields already set: for
                    // {"u":"7","c":"x"}, userID becomes "7", money is untouched, and getInt fails
                    // on "x", so isCheck keeps its old value.
                    isCheck = data.getInt("c");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getShortName() {
        return "data";
    }
}
