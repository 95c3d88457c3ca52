/*
 * Model that JsonUtils fills from the order_no, status, time and money keys. money stays the raw
 * string, and status stays 0 when its key is absent or null.
 */
package net.jallara.mobile.game.model;

import net.jallara.mobile.game.parser.JsonKey;

/**
 * 充值记录，money 以分为单位
 */
public class ChargeHistory {
    @JsonKey("order_no")
    private String order_no;
    @JsonKey("status")
    private int status;
    @JsonKey("time")
    private String time;
    @JsonKey("money")
    private String money;

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
