/*
 * Callback for three order steps; only the second passes an OrderCreateModel to the implementer,
 * and the first and third carry no data.
 */
package com.garteno.xtbd.callback;

import com.garteno.xtbd.network.model.OrderCreateModel;

public interface OrderNext {

    /**
     * 下一步：跳转第二个页面
     */
    public void orderFirst();

    /**
     * 下一步：跳转第三个页面
     */
    public void orderSecond(OrderCreateModel orderCreate);

    /**
     * 确认：进入订单支付页面
     */
    public void orderThird();
}
