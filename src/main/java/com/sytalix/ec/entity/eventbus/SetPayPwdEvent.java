/*
 * Holds one public flag, set by the constructor, telling whether setting the payment password
 * succeeded.
 */
package com.sytalix.ec.entity.eventbus;

/** 
 * @ClassName SetPayPwdEvent 
 * @Description 支付密码设置结果事件
 */
public class SetPayPwdEvent
{
    public boolean isSetPayPwd=false;
    
    public SetPayPwdEvent(boolean isSetPayPwd)
    {
        this.isSetPayPwd=isSetPayPwd;
    }
}
