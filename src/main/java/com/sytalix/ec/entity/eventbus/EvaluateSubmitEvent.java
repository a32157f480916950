/*
 * Holds one public flag, set by the constructor, telling whether posting an evaluation succeeded.
 */
package com.sytalix.ec.entity.eventbus;

/** 
 * @ClassName EvaluateSubmitEvent 
 * @Description 发布评论结果事件
 */
public class EvaluateSubmitEvent
{
    public boolean isEvaluateSuceess=false;
    
    public EvaluateSubmitEvent(boolean isEvaluateSuceess)
    {
        this.isEvaluateSuceess=isEvaluateSuceess;
    }
}
