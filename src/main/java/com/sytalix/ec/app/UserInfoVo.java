/*
 * Holds one user's profile as Gson reads it from a login response, plus a role list that the app
 * fills in itself. Fields with SerializedName take those JSON keys. The other fields are matched
 * by their own names, because the plain Gson used in APPResponseHandlerObj ignores Expose. The
 * profile is read through getters, with setters for the values the app changes later.
 */
package com.sytalix.ec.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfoVo {
	
	@Expose
	@SerializedName("account")
	private String account;
	@Expose
	@SerializedName("adminTel")
	private String adminTel;
	public String getAdminTel() {
		return adminTel;
	}

	public void setAdminTel(String adminTel) {
		this.adminTel = adminTel;
	}

	@Expose
	@SerializedName("edit_state")
	private String edit_state;
	
	public String getEdit_state() {
		return edit_state;
	}

	public void setEdit_state(String edit_state) {
		this.edit_state = edit_state;
	}
	/**
	 * Has no annotation, but a default Gson instance still fills it from a JSON key with this
	 * exact field name.
	 */
	private String is_agent_user;
	public String getIs_agent_user() {
		return is_agent_user;
	}

	public void setIs_agent_user(String is_agent_user) {
		this.is_agent_user = is_agent_user;
	}

	/**
	 * Gson calls this no-argument constructor, so field initializers run and absent keys leave the
	 * "" defaults in place. Fields with no initializer, such as account, role, mobile, title and
	 * email, stay null.
	 */
	public UserInfoVo(){
		
	}
	@Expose
	@SerializedName("uid")
	private String uid = "";
	@Expose
	@SerializedName("name")
	private String name = "";
	@Expose
	@SerializedName("regionid")
	private String regionid = "";
	@Expose
	@SerializedName("regioninfo")
	private String regioninfo = "";
	@Expose
	@SerializedName("saler_region_id")
	private String saler_region_id = "";
	@Expose
	@SerializedName("saler_region_name")
	private String saler_region_name = "";
	@Expose
	@SerializedName("is_moneypay")
	private String is_moneypay = "";
	@Expose
	@SerializedName("cust_code")
	private String cust_code = "";
	@Expose
	@SerializedName("dis_flag")
	private String dis_flag = "";

	public String getUid(){
		return this.uid;
	}
	
	public void setRegionid(String regionid){
		this.regionid = regionid;
	}
	public String getRegionid(){
		return this.regionid;
	}
	public void setMobile(String mobile){
		this.mobile = mobile;
	}
	public void setEmail(String mail){
		this.email = mail;
	}
	
	public String getUser_id(){
		return user_id;
	}
	public void setUser_id(String user_id){
		this.user_id = user_id;
	}
	
	
	/**
	 * ToContinue reads this after login and builds roles from it. It has no default, so it stays
	 * null when the response lacks the key.
	 */
	@Expose
	@SerializedName("role")
	private  String role;
	
	/**
	 * Starts empty so callers can clear and add without a null check. ToContinue rebuilds it from
	 * role after each re-login.
	 */
	private ArrayList<String> roles= new ArrayList<String>();
	public ArrayList<String> getRoles() {
		return roles;
	}

	public void setRoles(ArrayList<String> roles) {
		this.roles = roles;
	}

	public String getRole() {
		return role;
	}

	@Expose
	@SerializedName("mobile")
	private String mobile;
	
	@Expose
	@SerializedName("title")
	private String title;
	
	@Expose
	@SerializedName("email")
	private String email;
	
	/**
	 * Public and unannotated, so it is set either directly or by a JSON key named user_id.
	 */
	public String user_id;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTitle() {
		return title;
	}

	public String getAccount() {
		return account;
	}

	public String getEmail() {
		return email;
	}
	public String getRegioninfo() {
		return regioninfo;
	}
	public String getSaler_region_id() {
		return saler_region_id;
	}

	public void setSaler_region_id(String saler_region_id) {
		this.saler_region_id = saler_region_id;
	}

	public String getSaler_region_name() {
		return saler_region_name;
	}

	public void setSaler_region_name(String saler_region_name) {
		this.saler_region_name = saler_region_name;
	}

	public String getIs_moneypay() {
		return is_moneypay;
	}

	public String getCust_code() {
		return cust_code;
	}

	public void setCust_code(String cust_code) {
		this.cust_code = cust_code;
	}

	public String getDis_flag() {
		return dis_flag;
	}

	public void setDis_flag(String dis_flag) {
		this.dis_flag = dis_flag;
	}

}
