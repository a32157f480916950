package com.sytalix.ec.bean;

/**
 * Answer of /app/checkPayPwd.do: an empty stateCode means the pay password is right; otherwise
 * stateMsg says why not ("00001": wrong password).
 */
public class VerifyPayPwdBean {

    private String stateCode;
    private String stateMsg;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }
}
