/*
 * Builds one backend call from an action type, an optional service code and an ordered list of
 * NetPARAM entries. toJSONObject nests these as actiontype plus reqparams holding servicecode,
 * when set, and a Params array. The factory methods create an instance from an action type, and
 * createCommonActionVO56 also records that action type as an ncmethod parameter.
 * CallBackParam.addWAActionVO takes the action type and this same params list from here.
 */
package com.sytalix.ec.copy.connect;

import com.sytalix.ec.copy.param.NetPARAM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：组织接口调用请求数据
 */
public class CallBackPARAMDetail {

	/**
	 * 接口编码
	 */
	private String actiontype;
	/**
	 * 请求参数
	 */
	private List<NetPARAM> params = new ArrayList<NetPARAM>();
	/**
	 * 后台返回信息
	 */
	private String m_result = null;

	
	public String getM_result() {
        return m_result;
    }

    public void setM_result(String m_result) {
        this.m_result = m_result;
    }

    public CallBackPARAMDetail() {

	}

	public CallBackPARAMDetail(String pactiontype) {
		this();
		this.actiontype = pactiontype;

	}

	/**
	 * Only set through setServicecode; the factory methods leave it null.
	 */
	private String servicecode;

	/**
	 * 创建接口对象，并添加 ncmethod 参数
	 * @param pactiontype 接口编码
	 * @return
	 */
	public static CallBackPARAMDetail createCommonActionVO56(String pactiontype) {
		CallBackPARAMDetail vo = new CallBackPARAMDetail(pactiontype);
        // For example, createCommonActionVO56("login") yields actiontype "login" with one
        // parameter, ncmethod=login.
        vo.addPar("ncmethod", pactiontype);
		return vo;
	}


	/**
	 * 创建接口对象
	 * 
	 * @param pactiontype
	 *            接口编号
	 * @return
	 */
	public static CallBackPARAMDetail createCommonActionVOABC(String pactiontype) {
		CallBackPARAMDetail vo = new CallBackPARAMDetail(pactiontype);

		return vo;
	}

	/**
	 * 创建接口对象
	 * 
	 * @param pactiontype
	 *            接口编号
	 * @return
	 */
	public static CallBackPARAMDetail createCommonAction(String pactiontype) {
		CallBackPARAMDetail vo = new CallBackPARAMDetail(pactiontype);

		return vo;
	}

	/**
	 * 根据接口调用参数生成的命为（键值对）
	 * @param key
	 * @param value
	 */
	public void addPar(String key, String value) {
		params.add(new NetPARAM(key, value));

	}

	/**
	 * 根据接口调用参数生成的命为（键值对）
	 * @param key
	 * @param values
	 */
	public void addPar(String key, List<String> values) {
		params.add(new NetPARAM(key, values));
	}

	/**
	 * 添加新的参数
	 */
	public void addPar(NetPARAM param) {

		this.params.add(param);
	}

	/**
	 * 获取接口调用命为
	 */
	public String getActiontype() {

		return this.actiontype;
	}

	/**
	 * 获取接口调用参数
	 */
	public List<NetPARAM> getParams() {
		// Returns the live list, so entries a caller adds here become part of this request.
		return params;
	}

	/**
	 * 获取服务编码
	 */
	public String getServicecode() {
		return servicecode;
	}

	/**
	 * 设置接口调用命为
	 */
	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	/**
	 * 设置接口调用参数
	 */
	public void setParams(List<NetPARAM> params) {
		this.params = params;
	}

	/**
	 * 设置服务编码
	 */
	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public JSONObject toJSONObject() throws JSONException {

		JSONObject jsonobj = null;

		jsonobj = new JSONObject();
		jsonobj.put("actiontype", actiontype);

		JSONObject jsonsubobject = new JSONObject();
		// servicecode is left out of reqparams while unset, but Params is always written, as an
		// empty array if nothing was added.
		if (servicecode != null)
			jsonsubobject.put("servicecode", servicecode);

		JSONArray jsonArray = new JSONArray();
		for (NetPARAM p : params) {

			// Each parameter contributes its own JSON form in insertion order; a key added twice
			// appears as two entries.
			jsonArray.put(p.getJSON());

		}
		jsonsubobject.put("Params", jsonArray);
		jsonobj.put("reqparams", jsonsubobject);

		return jsonobj;
	}

}
