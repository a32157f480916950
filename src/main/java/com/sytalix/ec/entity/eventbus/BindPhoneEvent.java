/*
 * Holds whether a phone number was bound and the phone string, both public fields set by the
 * constructor.
 */
package com.sytalix.ec.entity.eventbus;

/** 
 * @ClassName BindPhoneEvent 
 * @Description 绑定手机号事件
 */
public class BindPhoneEvent
{
    public boolean isBindPhone=false;
    public String phoneStr;
    
    public BindPhoneEvent(boolean isBindPhone,String phoneStr)
    {
        this.isBindPhone = isBindPhone;
        this.phoneStr = phoneStr;
    }
}
