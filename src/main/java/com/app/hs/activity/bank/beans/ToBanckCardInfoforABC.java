/*
 * Every field and accessor is static, so the class acts as one process-wide record for a bank
 * payment request. Every part of the app reads and writes the same values, which stay until they
 * are overwritten or the process ends. voutitem starts as "银行" and srctype as "android"; every
 * other String starts null, and isWhiteNumber starts false. Callers must fill the fields before
 * any reader uses them, and values from an earlier request remain unless they are replaced.
 */
package com.app.hs.activity.bank.beans;

public class ToBanckCardInfoforABC {
	
	/**
	 * The fields are public as well as static, so they can be set directly as well as through the
	 * setters.
	 */
	public static  String  mobile;         //电话号
	public static  String  accAbs;        //收支类型
	public static  String  vinitem;        //所属系统
	public static  String  bankno;         //账号
	public static  String  cintypeid;      // 证件类型
	public static  String  certno;           //证件号码
	public static  String  cubasdocid ;
    /**
     * vcarduser, banktypename and isWhiteNumber have no accessors and are reached only as fields.
     */
    public static  String  vcarduser ; //户名
	public static  String  banktypename;   //银行名称
	public static  String  username;
	/**
	 * Kept as a plain String in static memory until it is replaced.
	 */
	public static  String  password;    //银行密码
	public static  String  amt;            //金额
	public static  String  mny;            //报销金额
	public static  String  merchSeq;       //商户订单号
	public static  String  mem1;           //收款人
	public static  String  mem2;           //保留字段2
	public static  String  mem3;           //到账日期
	public static  String  mem4;           //摘要
	/**
	 * Default used until setVoutitem replaces it.
	 */
	public static  String  voutitem="银行";        //收款系统
	public static  String  flag;
	/**
	 * Default source tag; setSrctype replaces it for every later reader.
	 */
	public static  String  srctype="android";
	public static  boolean  isWhiteNumber;
	
	public static String pk_corp;
	
	
	/**
	 * Each accessor below only reads or writes its static field, with no checks or copying, so
	 * passing null clears the value for everyone.
	 */
	public static String getFlag() {
		return flag;
	}
	public static void setFlag(String flag) {
		ToBanckCardInfoforABC.flag = flag;
	}
	public static String getMerchSeq() {
		return merchSeq;
	}
	public static void setMerchSeq(String merchSeq) {
		ToBanckCardInfoforABC.merchSeq = merchSeq;
	}
	public static String getMem2() {
		return mem2;
	}
	public static void setMem2(String mem2) {
		ToBanckCardInfoforABC.mem2 = mem2;
	}
	public static String getPassword() {
		return password;
	}
	public static void setPassword(String password) {
		ToBanckCardInfoforABC.password = password;
	}
	public static String getUsername() {
		return username;
	}
	public static void setUsername(String username) {
		ToBanckCardInfoforABC.username = username;
	}
	public static String getAmt() {
		return amt;
	}
	public static void setAmt(String amt) {
		ToBanckCardInfoforABC.amt = amt;
	}
	public static String getCertno() {
		return certno;
	}
	public static void setCertno(String certno) {
		ToBanckCardInfoforABC.certno = certno;
	}
	public static String getMobile() {
		return mobile;
	}
	public static void setMobile(String mobile) {
		ToBanckCardInfoforABC.mobile = mobile;
	}
	public static String getAccAbs() {
		return accAbs;
	}
	public static void setAccAbs(String accAbs) {
		ToBanckCardInfoforABC.accAbs = accAbs;
	}
	public static String getMem1() {
		return mem1;
	}
	public static void setMem1(String mem1) {
		ToBanckCardInfoforABC.mem1 = mem1;
	}
	public static String getMem3() {
		return mem3;
	}
	public static void setMem3(String mem3) {
		ToBanckCardInfoforABC.mem3 = mem3;
	}
	public static String getMem4() {
		return mem4;
	}
	public static void setMem4(String mem4) {
		ToBanckCardInfoforABC.mem4 = mem4;
	}
	public static String getPk_corp() {
		return pk_corp;
	}
	public static void setPk_corp(String pk_corp) {
		ToBanckCardInfoforABC.pk_corp = pk_corp;
	}
	public static String getCubasdocid() {
		return cubasdocid;
	}
	public static void setCubasdocid(String cubasdocid) {
		ToBanckCardInfoforABC.cubasdocid = cubasdocid;
	}
	public static String getVoutitem() {
		return voutitem;
	}
	public static void setVoutitem(String voutitem) {
		ToBanckCardInfoforABC.voutitem = voutitem;
	}
	public static String getBankno() {
		return bankno;
	}
	public static void setBankno(String bankno) {
		ToBanckCardInfoforABC.bankno = bankno;
	}
	public static String getVinitem() {
		return vinitem;
	}
	public static void setVinitem(String vinitem) {
		ToBanckCardInfoforABC.vinitem = vinitem;
	}
	public static String getCintypeid() {
		return cintypeid;
	}
	public static void setCintypeid(String cintypeid) {
		ToBanckCardInfoforABC.cintypeid = cintypeid;
	}
	public static String getMny() {
		return mny;
	}
	public static void setMny(String mny) {
		ToBanckCardInfoforABC.mny = mny;
	}
	public static String getSrctype() {
		return srctype;
	}
	public static void setSrctype(String srctype) {
		ToBanckCardInfoforABC.srctype = srctype;
	}
}
