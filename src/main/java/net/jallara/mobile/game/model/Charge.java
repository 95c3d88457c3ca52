package net.jallara.mobile.game.model;

/**
 * 游戏商品价格列表的响应类型
 */
public class Charge {
}
