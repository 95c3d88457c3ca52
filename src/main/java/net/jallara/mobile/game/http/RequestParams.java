/*
 * Subclasses loopj's RequestParams, keeping its two constructors and adding a sorted text dump of
 * the string fields.
 */
package net.jallara.mobile.game.http;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * loopj 的 RequestParams
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }

    public RequestParams(HashMap<String, String> params) {
        super(params);
    }

    /**
     * The form fields in key order, one key=value per line.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder("RequestParams:");
        // Copying into a TreeMap makes the output order stable: fields b=2 and a=1 print as
        // RequestParams:, then a=1, then b=2, each on its own line.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(urlParams).entrySet()) {
            sb.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
