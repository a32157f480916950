/*
 * Holds, as plain strings, the fields of several kinds of receipt record: fixed account info,
 * receipt detail, account allocation applications, receipt types and a cement amount pair. Each
 * static key array lists the field keys for one record kind. setValue copies a value into a field
 * by key name, so a caller can fill a bean from any key/value source. Amounts, rates and dates all
 * stay text; the bean never parses them. toReceiptTypeVO copies the receipt-detail subset into a
 * ReceiptTypeVO.
 */
package com.app.hs.activity.receipt.beans;

import java.io.Serializable;

public class Bills implements Serializable {
	
	/**
	 * A fixed serialVersionUID stops Java serialization from working one out from the class shape,
	 * so adding fields alone does not break reading older serialized Bills.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys for an account record; setValue has a branch for each of these 17 keys, so every one
	 * lands in a field.
	 */
	public static String[] items_FixAccountInfo = { "vbillno",//账户号
		"deffdate",//生效日期
		"dexpiredate",//失效日期
		"creceiptbalid",//账户主键
		"ctypeid",//款项类型主键
		"ndays",//在途天数
		"nrate",//预收比例
		"nbalancemny",//当日余额
		"vtypename",//款项类别
		"nmaxmny",//最高额
		"nauditmny",//账户已审核余额
		"vbillstatus",//账户状态
		"ndayrecmny",//当日回款额
		"ntotalrecmny",//回款总额
		"vtypeitem",//款项类型编码
		"naheadmny",//权限额
		"accstatus" };

	/**
	 * Keys for a receipt-detail row. All nine are stored by setValue, and seven of them, all but
	 * realflag and nmaxmny, are later copied by toReceiptTypeVO.
	 */
	public static String[] items_ReceiptDetail = { 
		"realflag",//回款确认标记
		"dreceiptdate",//回款日期
		"vtypename",//款项类型
		"nreceiptmny",//回款金额
		"nmaxmny",//最高额
		"nrate",//预收比例
		"nincomemny",//结转金额
		"baheadflag",//节点超期标记
		"bsettle" };//是否结清

	/**
	 * Keys for an allocation application. setValue stores every key except the first,
	 * creceiptappid, for which this class has no field.
	 */
	public static String[] items_AccountAppDetail = {
		"creceiptappid",//账户调配处理单主键
		"vbillno",//账户号
		"dapplydate",//申请日期
		"voutitem",//调出方款项类型编码
		"outtype",//调出方款项类型
		"vinitem",//调入方款项类型编码
		"intype",//调入方款项类型
		"nrate",//预收比例
		"dexpiredate",//失效日期
		"vbillstatus",//审批状态
		"nmaxmny",//原最高额
		"napplymny",//调配金额
		"vtranstype",//单据类型
		"receiptinfo",//查询条件json转换
		"dmakedate",//制单日期
		"vdef11"//追加信息-v11 
		};

	/**
	 * Keys for a receipt type. Three are stored by setValue; vtypecode has no branch or field
	 * here, so its value is not kept.
	 */
	public static String[] items_ReceiptType = { 
		"creceipttypeid",//款项类别主键
		"vtypename",//款项类别名称
		"ntypedays",//款项类别在途天数
		"vtypecode",//款项类别编码
		};
	/**
	 * Like items_ReceiptType, but the type code comes in as vtypeitem, the same field the account
	 * record uses, and a rate is added.
	 */
	public static String[] items_ReceiptTypeInfo = { 
			"creceipttypeid",//款项类别主键
			"vtypename",//款项类别名称
			"ntypedays",//款项类别在途天数
			"nrate",//预收比例
			"vtypeitem"//款项类别编码
			};
	/**
	 * Both keys map to existing fields, so the values end up in cemmny and nmaxmny.
	 */
	public static String[] items_CementrecMny = {
		"cemmny",
		"nmaxmny",
		"nmaxmny"};
	/**
	 * Set only through its setter or setValue with key "realflag"; toString does not show it.
	 */
	private String realflag;
	private String accstatus;//账户状态
	public void setAccstatus(String accstatus) {
		this.accstatus = accstatus;
	}
	public String getAccstatus() {
		return accstatus;
	}
	private String naheadmny;//权限额
	public String getNaheadmny() {
		return naheadmny;
	}
	public void setNaheadmny(String naheadmny) {
		this.naheadmny = naheadmny;
	}
	/**
	 * nmaxmny is shared by the account, receipt-detail, allocation and cement key sets, so its
	 * meaning depends on which record filled this bean.
	 */
	public void setNmaxmny(String nmaxmny) {
		this.nmaxmny = nmaxmny;
	}
	public String getNmaxmny() {
		return nmaxmny;
	}
	private String dmakedate;//制单日期
	public String getDmakedate() {
		return dmakedate;
	}

	public void setDmakedate(String dmakedate) {
		this.dmakedate = dmakedate;
	}
	public String getRealflag() {
		return realflag;
	}

	public void setRealflag(String realflag) {
		this.realflag = realflag;
	}
	/**
	 * Kept as an unparsed string; this class does nothing with its contents.
	 */
	private String receiptinfo;
	public String getReceiptinfo() {
		return receiptinfo;
	}

	public void setReceiptinfo(String receiptinfo) {
		this.receiptinfo = receiptinfo;
	}
	private String vtranstype;//单据类型
	public String getVtranstype() {
		return vtranstype;
	}

	public void setVtranstype(String vtranstype) {
		this.vtranstype = vtranstype;
	}
	private String ntypedays;//款项类别在途天数
	public String getNtypedays() {
		return ntypedays;
	}

	public void setNtypedays(String ntypedays) {
		this.ntypedays = ntypedays;
	}
	/**
	 * Filled from the "cemmny" key of items_CementrecMny.
	 */
	private String cemmny;
	public String getCemmny() {
		return cemmny;
	}

	public void setCemmny(String cemmny) {
		this.cemmny = cemmny;
	}
	/**
	 * Matches key with exact, case-sensitive equals against each field name in turn; key must not
	 * be null, since equals is called on it. A matching call replaces the field's earlier value,
	 * and a null value is stored as null. For example, setValue("nrate", "0.3") makes getNrate()
	 * return "0.3". A key with no branch leaves the bean unchanged and raises no error.
	 */
	public void setValue(String key, String value) {
		if (key.equals("vbillno")) {
			this.vbillno = value;
		} else if (key.equals("deffdate")) {
			this.deffdate = value;
		} else if (key.equals("dexpiredate")) {
			this.dexpiredate = value;
		} else if (key.equals("creceiptbalid")) {
			this.creceiptbalid = value;
		} else if (key.equals("ndays")) {
			this.ndays = value;
		} else if (key.equals("nrate")) {
			this.nrate = value;
		} else if (key.equals("nbalancemny")) {
			this.nbalancemny = value;
		} else if (key.equals("vtypename")) {
			this.vtypename = value;
		} else if (key.equals("nauditmny")) {
			this.nauditmny = value;
		} else if (key.equals("vbillstatus")) {
			this.vbillstatus = value;
		} else if (key.equals("ndayrecmny")) {
			this.ndayrecmny = value;
		} else if (key.equals("ntotalrecmny")) {
			this.ntotalrecmny = value;
		} else if (key.equals("vtypeitem")) {
			this.vtypeitem = value;
		} else if (key.equals("ctypeid")) {
			this.ctypeid = value;
		} else if (key.equals("voutitem")) {
			this.voutitem = value;
		} else if (key.equals("outtype")) {
			this.outtype = value;
		} else if (key.equals("vinitem")) {
			this.vinitem = value;
		} else if (key.equals("intype")) {
			this.intype = value;
		} else if (key.equals("creceipttypeid")) {
			this.creceipttypeid = value;
		} else if (key.equals("dapplydate")) {
			this.dapplydate = value;
		} else if (key.equals("dreceiptdate")) {
			this.dreceiptdate = value;
		} else if (key.equals("nreceiptmny")) {
			this.nreceiptmny = value;
		} else if (key.equals("nincomemny")) {
			this.nincomemny = value;
		} else if (key.equals("baheadflag")) {
			this.baheadflag = value;
		} else if (key.equals("bsettle")) {
			this.bsettle = value;
		}else if (key.equals("napplymny")) {
			this.napplymny = value;
		}else if (key.equals("cemmny")) {
			this.cemmny = value;
		}else if (key.equals("ntypedays")) {
			this.ntypedays = value;
		}else if (key.equals("vtranstype")) {
			this.vtranstype = value;
		}else if (key.equals("receiptinfo")) {
			this.receiptinfo = value;
		}else if (key.equals("realflag")) {
			this.realflag = value;
		}else if (key.equals("dmakedate")) {
			this.dmakedate = value;
		}else if (key.equals("nmaxmny")) {
			this.nmaxmny = value;
		}else if (key.equals("accstatus")) {
			this.accstatus = value;
		}else if (key.equals("naheadmny")) {
			this.naheadmny = value;
		}else if (key.equals("vdef11")) {
			this.vdef11 = value;
		}
	}
	/**
	 * Filled from the "vdef11" key of the allocation key set.
	 */
	private String vdef11;//追加信息v11
	public String getVdef11() {
		return vdef11;
	}

	public void setVdef11(String vdef11) {
		this.vdef11 = vdef11;
	}
	/**
	 * Filled from the "napplymny" key of the allocation key set.
	 */
	private String napplymny;//调配金额
	public String getNapplymny() {
		return napplymny;
	}

	public void setNapplymny(String napplymny) {
		this.napplymny = napplymny;
	}
	/**
	 * The fields below are all strings filled as received, so callers must parse amounts and dates
	 * themselves.
	 */
	private String vbillno;// 账户号
	private String deffdate;// 生效日期
	private String dexpiredate;// 失效日期
	private String creceiptbalid;// 账户主键
	private String ctypeid; // 本次申请款项主键
	private String ndays;// 在途天数
	private String nrate;// 预收比例
	private String nbalancemny;// 当日余额
	private String vtypename;// 款项类别
	private String nmaxmny;// 最高额
	private String nauditmny;// 账户已审核余额
	private String vbillstatus;// 账户状态
	private String ndayrecmny;// 当日回款额
	private String ntotalrecmny;// 回款总额
	private String vtypeitem;// 款项类型编码
	public void setVtypeitem(String vtypeitem) {
		this.vtypeitem = vtypeitem;
	}
	public String getVtypeitem() {
		return vtypeitem;
	}
	/**
	 * Filled only from the receipt-type key sets, which use the "creceipttypeid" key.
	 */
	private String creceipttypeid;// 款项类型主键

	/**
	 * The dapplydate, vinitem, intype, voutitem and outtype fields below hold
	 * allocation-application data.
	 */
	private String dapplydate; // 申请日期
	private String vinitem;// 调入方款项类型编码
	private String intype;// 调入方款项类型

	private String voutitem;// 调出方款项类型编码
	private String outtype;// 调出方款项类型

	/**
	 * These five fields are the receipt-detail values that toReceiptTypeVO copies, along with
	 * nrate and vtypename.
	 */
	private String dreceiptdate;// 回款日期
	private String nreceiptmny;// 回款金额
	private String nincomemny;// 结转金额
	private String baheadflag;// 节点超期标记
	private String bsettle;// 是否结清

	public String getCreceiptbalid() {
		return creceiptbalid;
	}

	public void setCreceiptbalid(String creceiptbalid) {
		this.creceiptbalid = creceiptbalid;
	}

	public String getDeffdate() {
		return deffdate;
	}

	public void setDeffdate(String deffdate) {
		this.deffdate = deffdate;
	}

	public String getCreceipttypeid() {
		return creceipttypeid;
	}

	public void setCreceipttypeid(String creceipttypeid) {
		this.creceipttypeid = creceipttypeid;
	}

	public String getDexpiredate() {
		return dexpiredate;
	}

	public void setDexpiredate(String dexpiredate) {
		this.dexpiredate = dexpiredate;
	}

	public String getDapplydate() {
		return dapplydate;
	}

	public void setDapplydate(String dapplydate) {
		this.dapplydate = dapplydate;
	}

	public String getVinitem() {
		return vinitem;
	}

	public void setVinitem(String vinitem) {
		this.vinitem = vinitem;
	}

	public String getCtypeid() {
		return ctypeid;
	}

	public void setCtypeid(String ctypeid) {
		this.ctypeid = ctypeid;
	}

	public String getIntype() {
		return intype;
	}

	public void setIntype(String intype) {
		this.intype = intype;
	}

	public String getVoutitem() {
		return voutitem;
	}

	public void setVoutitem(String voutitem) {
		this.voutitem = voutitem;
	}

	public String getOuttype() {
		return outtype;
	}

	public void setOuttype(String outtype) {
		this.outtype = outtype;
	}

	public String getNauditmny() {
		return nauditmny;
	}

	public void setNauditmny(String nauditmny) {
		this.nauditmny = nauditmny;
	}

	public String getNbalancemny() {
		return nbalancemny;
	}

	public void setNbalancemny(String nbalancemny) {
		this.nbalancemny = nbalancemny;
	}

	public String getNdayrecmny() {
		return ndayrecmny;
	}

	public void setNdayrecmny(String ndayrecmny) {
		this.ndayrecmny = ndayrecmny;
	}

	public String getNdays() {
		return ndays;
	}

	public void setNdays(String ndays) {
		this.ndays = ndays;
	}

	public String getNrate() {
		return nrate;
	}

	public void setNrate(String nrate) {
		this.nrate = nrate;
	}

	public String getNtotalrecmny() {
		return ntotalrecmny;
	}

	public void setNtotalrecmny(String ntotalrecmny) {
		this.ntotalrecmny = ntotalrecmny;
	}

	public String getVbillno() {
		return vbillno;
	}

	public void setVbillno(String vbillno) {
		this.vbillno = vbillno;
	}

	public String getVbillstatus() {
		return vbillstatus;
	}

	public void setVbillstatus(String vbillstatus) {
		this.vbillstatus = vbillstatus;
	}

	public String getVtypename() {
		return vtypename;
	}

	public void setVtypename(String vtypename) {
		this.vtypename = vtypename;
	}

	public String getDreceiptdate() {
		return dreceiptdate;
	}

	public void setDreceiptdate(String dreceiptdate) {
		this.dreceiptdate = dreceiptdate;
	}

	public String getNreceiptmny() {
		return nreceiptmny;
	}

	public void setNreceiptmny(String nreceiptmny) {
		this.nreceiptmny = nreceiptmny;
	}

	public String getNincomemny() {
		return nincomemny;
	}

	public void setNincomemny(String nincomemny) {
		this.nincomemny = nincomemny;
	}

	public String getBaheadflag() {
		return baheadflag;
	}

	public void setBaheadflag(String baheadflag) {
		this.baheadflag = baheadflag;
	}

	public String getBsettle() {
		return bsettle;
	}

	public void setBsettle(String bsettle) {
		this.bsettle = bsettle;
	}

	/**
	 * Covers the account, allocation and receipt-detail fields named here; fields such as nmaxmny,
	 * cemmny, vdef11 and accstatus do not appear in the output.
	 */
	@Override
	public String toString() {
		return "Bills [vbillno=" + vbillno + ", deffdate=" + deffdate
				+ ", dexpiredate=" + dexpiredate + ", creceiptbalid="
				+ creceiptbalid + ", ctypeid=" + ctypeid + ", ndays=" + ndays
				+ ", nrate=" + nrate + ", nbalancemny=" + nbalancemny
				+ ", vtypename=" + vtypename + ", nauditmny=" + nauditmny
				+ ", vbillstatus=" + vbillstatus + ", ndayrecmny=" + ndayrecmny
				+ ", ntotalrecmny=" + ntotalrecmny + ", vtypeitem=" + vtypeitem
				+ ", creceipttypeid=" + creceipttypeid + ", dapplydate="
				+ dapplydate + ", vinitem=" + vinitem + ", intype=" + intype
				+ ", voutitem=" + voutitem + ", outtype=" + outtype
				+ ", dreceiptdate=" + dreceiptdate + ", nreceiptmny="
				+ nreceiptmny + ", nincomemny=" + nincomemny + ", baheadflag="
				+ baheadflag + ", bsettle=" + bsettle + "]";
	}

	/**
	 * Builds a new ReceiptTypeVO from seven receipt-detail fields. Strings cannot change, so a
	 * later setter call on either object does not affect the other.
	 */
	public ReceiptTypeVO toReceiptTypeVO() {
		ReceiptTypeVO vo = new ReceiptTypeVO();
		vo.setBaheadflag(getBaheadflag());
		vo.setBsettle(getBsettle());
		vo.setDreceiptdate(getDreceiptdate());
		vo.setNincomemny(getNincomemny());
		vo.setNrate(getNrate());
		vo.setNreceiptmny(getNreceiptmny());
		vo.setVtypename(getVtypename());
		return vo;
	}
}
