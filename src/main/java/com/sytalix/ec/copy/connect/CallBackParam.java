/*
 * Carries one request toward the HTTP thread: the action type and parameter list taken from a
 * CallBackPARAMDetail, the listener to notify, and slots for the raw server reply and the parsed
 * result list. parseFromJSONList fills that list through JsonUtil.
 */
package com.sytalix.ec.copy.connect;

import com.sytalix.ec.copy.param.NetPARAM;
import com.sytalix.ec.copy.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：组织请求后台帮助类
 * 
 */
public class CallBackParam
{

    protected ActivityListener listener = null;

    protected String url = null;
    /**
     * 封装服务器返回信息
     */
    private String m_result = null;
    public String getM_result()
    {
        return m_result;
    }

    public void setM_result(String m_result)
    {
        this.m_result = m_result;
    }

    public CallBackParam(ActivityListener listener)
    {
        super();
        this.listener = listener;

    }

    /**
     * The url argument becomes the action type and the list is stored as given.
     */
    public CallBackParam(String url, String pname, String pmobile,
            List<NetPARAM> m_paramlist)
    {

        this.m_paramlist = m_paramlist;
        this.m_actiontype = url;
    }

    public List<NetPARAM> getM_paramlist()
    {
        return m_paramlist;
    }

    /**
     * 封装请求参数信息
     */
    private List<NetPARAM> m_paramlist = null;

    /**
     * 封装接口信息
     */
    private String m_actiontype = null;
    public void setM_paramlist(List<NetPARAM> m_paramlist)
    {
        this.m_paramlist = m_paramlist;
    }

    public String getM_actiontype()
    {
        return m_actiontype;
    }

    public void setM_actiontype(String m_actiontype)
    {
        this.m_actiontype = m_actiontype;
    }
    /**
     * Shares the detail's list rather than copying it, so later addPar calls on the detail change
     * what is sent.
     */
    public void addWAActionVO(CallBackPARAMDetail detail)
    {

        this.setM_actiontype(detail.getActiontype());
        this.setM_paramlist(detail.getParams());

    }

    /**
     * Returns the same list as getM_paramlist.
     */
    public List<NetPARAM> getParamList()
    {

        return this.m_paramlist;
    }
    /**
     * 封装接口返回对象信息
     */
    public List<Object> m_Listvo = null;

    /**
     * Replaces any earlier m_Listvo with the list JsonUtil builds from jsonobj.
     */
    public  void  parseFromJSONList(JSONObject jsonobj){

        m_Listvo = JsonUtil.parseFromJSON(jsonobj);

    }
    /**
     * 请求监听（自定义）
     * 
     * @param listener
     */
    public void setRequestListener(ActivityListener listener)
    {

        this.listener = listener;

    }

    @Override
    public String toString() {
        return "CallBackParam [listener=" + listener + ", url=" + url
                + ", m_result=" + m_result + ", m_paramlist=" + m_paramlist
                + ", m_actiontype=" + m_actiontype + ", m_Listvo=" + m_Listvo
                + "]";
    }



}
