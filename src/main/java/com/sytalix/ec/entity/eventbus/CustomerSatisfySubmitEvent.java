/*
 * Holds one public flag, set by the constructor, telling whether a satisfaction survey submission
 * succeeded.
 */
package com.sytalix.ec.entity.eventbus;

/** 
 * @ClassName CustomerSatisfySubmitEvent
 * @Description 满意度调查提交结果事件
 */
public class CustomerSatisfySubmitEvent
{
    public boolean isSubmitSuccess=false;
    
    public CustomerSatisfySubmitEvent(boolean isSubmitSuccess)
    {
        this.isSubmitSuccess = isSubmitSuccess;
    }
}
