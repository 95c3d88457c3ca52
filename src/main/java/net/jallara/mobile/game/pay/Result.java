/*
 * Parses the payment service's raw result string once, in the constructor. valueOf pulls out the
 * text inside each key={...}, and the result part is split on & into a map with its quotes
 * removed, which the getters read. A null input is treated as empty, so every part comes out
 * empty.
 */
package net.jallara.mobile.game.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务的返回结果：resultStatus={..};memo={..};result={..}，
 * result 为订单串 key="value"&amp;key="value"
 */
public class Result {

    private static final String STATUS_OK = "9000";

    private final String resultStatus;
    private final String memo;
    private final String result;
    private final Map<String, String> fields = new HashMap<String, String>();

    public Result(String rawResult) {
        String raw = rawResult == null ? "" : rawResult;
        resultStatus = valueOf(raw, "resultStatus", false);
        memo = valueOf(raw, "memo", false);
        result = valueOf(raw, "result", true);
        // Example: out_trade_no="A1"&total_fee="0.01" maps out_trade_no to A1 and total_fee to
        // 0.01; pieces with no = or with = first are skipped.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
    }

    private static String valueOf(String raw, String key, boolean last) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return "";
        }
        start += key.length() + 2;
        // result ends at the last } in the whole string, so braces inside it survive; the other
        // keys stop at the first } after their opening.
        int end = last ? raw.lastIndexOf('}') : raw.indexOf('}', start);
        // A key with no closing } after it gives the empty string.
        return end < start ? "" : raw.substring(start, end);
    }

    public boolean isOK() {
        return STATUS_OK.equals(resultStatus);
    }

    public String getErrorCode() {
        return resultStatus;
    }

    /**
     * The text to show: the memo, or the result where there is no memo.
     */
    public String getResult() {
        return memo.length() > 0 ? memo : result;
    }

    public String getmOrderNo() {
        return fields.get("out_trade_no");
    }

    public String getmBody() {
        return fields.get("body");
    }

    public String getmSubject() {
        return fields.get("subject");
    }

    public String getmTotalFee() {
        return fields.get("total_fee");
    }
}
