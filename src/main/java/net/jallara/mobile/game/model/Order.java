/*
 * Has no JsonKey annotations, so parserToObjectByAnnotation would leave every field null.
 */
package net.jallara.mobile.game.model;

/**
 * 支付成功的订单
 */
public class Order {
    public String out_trade_no;
    public String body;
    public String subject;
    public String total_fee;
    public String callback;
}
