/*
 * Holds one user's login and company details. Nine of its fields can also be read and written by
 * name through getValue and setValue, which is how PubParams copies them to and from shared
 * preferences.
 */
package com.app.hs.pub;

public class UserVO {
	/**
	 * userid, usercode, username, password, defurl and cubasid are among the nine named fields.
	 * PubParams.getUserInfo fills them from preferences, with empty strings or nulls when nothing
	 * was stored.
	 */
	private String userid;
	private String username;
	private String usercode;
	private String password;
	/**
	 * This is a Boolean, so it is null until setLoggedIn is called.
	 */
	private Boolean loggedIn;
	private String defurl;
	private String cubasid;
	
	/**
	 * From here down, only lastpkcorp, lastcorpname and lastccustomerid have names in getValue and
	 * setValue. The other fields, like loggedIn above, are not written by PubParams.save.
	 */
	private String errmessage;
	//公司代码
	private String usercorp;
	private String userphone;
	//当前该用户所在公司的编码
	private String lastpkcorp;
	//上一次登陆的公司名称
	private String lastcorpname;
	//关联的客户
	private String lastccustomerid;
	private String groupid;
	private String mac;

	
	public String getGroupid() {
		return groupid;
	}


	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}


	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	/**
	 * Matches item against nine fixed names and returns that field. Any other name gives null, and
	 * a null item throws NullPointerException.
	 */
	public String getValue(String item){
		if(item.equals("userid")) return userid;
		else if(item.equals("usercode")) return usercode;
		else if(item.equals("username")) return username;
		else if(item.equals("cubasid")) return cubasid;
		else if(item.equals("defurl")) return defurl;
		else if(item.equals("password")) return password;
		else if(item.equals("lastpkcorp")) return lastpkcorp;
		else if(item.equals("lastccustomerid")) return lastccustomerid;
		else if(item.equals("lastcorpname")) return lastcorpname;
		return null;
	}
	/**
	 * Uses the same nine names as getValue. Other names are ignored, so a misspelt key silently
	 * sets nothing.
	 */
	public void setValue(String item, String value){
		if(item.equals("userid")) userid = value;
		else if(item.equals("usercode")) usercode = value;
		else if(item.equals("username")) username = value;
		else if(item.equals("cubasid")) cubasid = value;
		else if(item.equals("defurl")) defurl = value;
		else if(item.equals("password")) password = value;
		else if(item.equals("lastpkcorp")) lastpkcorp = value;
		else if(item.equals("lastccustomerid")) lastccustomerid = value;
		else if(item.equals("lastcorpname")) lastcorpname = value;
	}
	 
	public String getCubasid() {
		return cubasid;
	}

	public void setCubasid(String cubasid) {
		this.cubasid = cubasid;
	}
	 
	 
	 
	public String getPassword() {
		return password;
	}
	public String getUsercode() {
		return usercode;
	}


	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}


	public String getLastpkcorp() {
		return lastpkcorp;
	}


	public void setLastpkcorp(String lastpkcorp) {
		this.lastpkcorp = lastpkcorp;
	}


	public String getLastcorpname() {
		return lastcorpname;
	}


	public void setLastcorpname(String lastcorpname) {
		this.lastcorpname = lastcorpname;
	}


	public String getLastccustomerid() {
		return lastccustomerid;
	}


	public void setLastccustomerid(String lastccustomerid) {
		this.lastccustomerid = lastccustomerid;
	}


	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Returns null, not false, if the value was never set, and unboxing that null into a boolean
	 * throws.
	 */
	public Boolean getLoggedIn() {
		return loggedIn;
	}
	public void setLoggedIn(Boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public String getDefurl() {
		return defurl;
	}
	public void setDefurl(String defurl) {
		this.defurl = defurl;
	}
	public String getErrmessage() {
		return errmessage;
	}
	public void setErrmessage(String errmessage) {
		this.errmessage = errmessage;
	}


	public String getUserphone() {
		return userphone;
	}


	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}


	public String getUsercorp() {
		return usercorp;
	}


	public void setUsercorp(String usercorp) {
		this.usercorp = usercorp;
	}


	public String getMac() {
		return mac;
	}


	public void setMac(String mac) {
		this.mac = mac;
	}
	
	
	
	
}
