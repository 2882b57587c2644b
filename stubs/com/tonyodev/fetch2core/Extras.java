// Stand-in for Fetch (com.tonyodev.fetch2core.Extras): string key/value pairs carried by a Request.
package com.tonyodev.fetch2core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Real Extras also reads ints, longs and booleans.
 */
public class Extras implements Serializable {

    private final HashMap<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
