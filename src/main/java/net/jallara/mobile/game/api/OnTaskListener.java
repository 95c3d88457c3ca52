package net.jallara.mobile.game.api;

/** 基接口 */
public interface OnTaskListener<T> {

    /**
     * 开始加载之前进行调度，一般主要是处理UI的一些初始化
     */
    public void onStart();

    /**
     * 加载异常进入的一些处理
     */
    public void onFailure(String error_no, String error_msg);

    /**
     * 加载成功后进入的一些处理，主要进行UI的刷新操作
     * 
     * @param data
     */
    public void onSuccess(T data);

}
