/*
 * Read-only holder for seven picture references used in verification. It has getters but no
 * setters or constructor, so the private fields can only be filled through reflection, for example
 * by a JSON library; otherwise every getter returns null.
 */
package com.sytalix.finance.bean;

public class VerifyBean {
	private String verifyAgentBackPic;
	private String verifyAgentFrontPic;
	private String verifyBusinessLicensePic;
	private String verifyLealBackPic;
	private String verifyLealFrontPic;
	private String verifyOrganizationPic;
	private String verifyProxyPic;

	public String getVerifyAgentBackPic() {
		return verifyAgentBackPic;
	}

	public String getVerifyAgentFrontPic() {
		return verifyAgentFrontPic;
	}

	public String getVerifyBusinessLicensePic() {
		return verifyBusinessLicensePic;
	}

	public String getVerifyLealBackPic() {
		return verifyLealBackPic;
	}

	public String getVerifyLealFrontPic() {
		return verifyLealFrontPic;
	}

	public String getVerifyOrganizationPic() {
		return verifyOrganizationPic;
	}

	public String getVerifyProxyPic() {
		return verifyProxyPic;
	}
}
