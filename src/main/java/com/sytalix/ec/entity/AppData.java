/*
 * Holds device and app details in one lazily created shared instance returned by getInstance. Six
 * fields (appver, local_ip, net, screen, ua, version) have setters. The rest have only getters,
 * and no code in this class assigns them, so they stay null here.
 */
package com.sytalix.ec.entity;

/**
 * 设备与应用信息，获取token时上报
 */
public class AppData {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static AppData instance;

	private String appspm;
	private String appver;
	private String imei;
	private String local_ip;
	private String mac;
	private String net;
	private String platform;
	private String provider;
	private String publisher;
	private String remote_ip;
	private String screen;
	private String ua;
	private String user_hash;
	private String user_name;
	private String version;

	/**
	 * Synchronized so that two threads making the first call at once cannot each create an
	 * instance; later calls return the same object.
	 */
	public static synchronized AppData getInstance() {
		if (instance == null) {
			instance = new AppData();
		}
		return instance;
	}

	public String getAppspm() {
		return appspm;
	}

	public String getAppver() {
		return appver;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public String getImei() {
		return imei;
	}

	public String getLocal_ip() {
		return local_ip;
	}

	public void setLocal_ip(String local_ip) {
		this.local_ip = local_ip;
	}

	public String getMac() {
		return mac;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getPlatform() {
		return platform;
	}

	public String getProvider() {
		return provider;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getRemote_ip() {
		return remote_ip;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getUser_hash() {
		return user_hash;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
