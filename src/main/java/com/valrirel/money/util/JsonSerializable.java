/*
 * Contract for objects that convert themselves to and from a JSONObject and report a name for that
 * data.
 */
package com.valrirel.money.util;

import org.json.JSONObject;

/**
 * An object that writes itself to and reads itself from a JSONObject, stored under its short name.
 */
public interface JsonSerializable {

    JSONObject buildJson();

    void parseJson(JSONObject data);

    String getShortName();
}
