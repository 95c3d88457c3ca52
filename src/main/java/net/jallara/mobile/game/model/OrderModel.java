/*
 * Filled from the url, sign and callback keys; a field stays null when its key is absent or JSON
 * null.
 */
package net.jallara.mobile.game.model;

import net.jallara.mobile.game.parser.JsonKey;

/**
 * 服务端生成的订单：url 为支付服务的订单串，sign 为其签名
 */
public class OrderModel {
    @JsonKey("url")
    public String url;
    @JsonKey("sign")
    public String sign;
    @JsonKey("callback")
    public String callback;
}
