/*
 * Holds app-wide mutable statics: three server base addresses, device and session values assigned
 * elsewhere, and the request path for each server call, grouped by feature. Nothing is final, so
 * any code can reassign a field. HSSNApplication's constructor replaces address, address_im and
 * address_up when a server address has been saved in the "config_hssn" preferences. Most paths
 * begin with "/app/", and feature groups share a further segment such as "/app/account/",
 * "/app/debt/", "/app/scfLoan/" or "/app/dealer/".
 */
package com.sytalix.finance.base;

/**
 * 
 *
 * @Description: 全局常量设置
 *
 */
public class G {
	// 以下为接口
	public static String address = "https://app.example/mobile";
	/**
	 * Replaced when a saved address exists: for a saved value X it becomes X + "/source".
	 */
	public static String address_im = "https://app.example/source";// IM登录地址
	/**
	 * Replaced the same way, becoming the saved value plus "/file-supchain".
	 */
	public static String address_up = "https://app.example/file-supchain";// 图片上传地址
	
	// =================================
	public static String PHONE_MAC;
	/**
	 * Like PHONE_MAC and PHONE_SYSTEM_VERSION, this stays null until some other code assigns it.
	 */
	public static String PHONE_IP;
	public static String PHONE_SYSTEM_VERSION;
	/**
	 * Starts at 0 and is changed only by code outside this class.
	 */
	public static int MAIN_FLAG = 0;
	/**
	 * Screen height and width start at 0, so code that divides by them or sizes views from them
	 * must run after they are set.
	 */
	public static int PHONE_H = 0;
	public static int PHONE_W = 0;
	/**
	 * The three photo constants hold the distinct values 0, 1 and 3, so code comparing a value
	 * against them can tell the three cases apart; a change to one must keep them distinct.
	 */
	public static int TAKE_PHOTO = 0;
	public static int LOCAL_PHOTO = 1;
	public static int CRIP_PHOTO = 3;
	/**
	 * A value slot, not a request path; the path with a similar name is headUrl further down.
	 */
	public static String headUrl_str;
	// ====================================
	public static String MODE = "00";
	public static String CLIENTID = "";
	/**
	 * Null until assigned elsewhere; no default is given.
	 */
	public static String IMEI;
	
	/**
	 * Null until assigned; no default is given.
	 */
	public static String DimissionFlag;
	/**
	 * 获取token
	 */
	public static String getToken = "/app/init";
	
	/**
	 * Like every path here, this starts with "/" and carries no host, which is held separately in
	 * address.
	 */
	public static String getLessProfit = "/app/getLessProfit";
		
	/**
	 * 登录
	 */
	public static String login = "/app/login";
	/**
	 * 劳务公司登录
	 */
	public static String loginJXS = "/app/loginJXS";

	/**
	 * 注册
	 */
	public static String register = "/app/register";
	/**
	 * 获取注册验证码
	 */
	public static String sendVerification = "/app/sendVerification";
	/**
	 * 效验验证码
	 */
	public static String checkVerification = "/app/checkVerification";
	/**
	 * 重置密码
	 */
	public static String resetPassword = "/app/resetPassword";

	/**
	 * 忘记密码
	 */
	public static String changePassword = "/app/changePassword";
	/**
	 * 创建交易密码
	 */
	public static String setPayPwd = "/app/setPayPwd";
	/**
	 * 重置支付密码
	 */
	public static String resetPayPwd = "/app/resetPayPwd";
	/**
	 * 上传图片
	 */
	public static String uploadImg = "/app/uploadImg";
	/**
	 * 账户资金
	 */
	public static String getInfoByToken = "/app/getInfoByToken";
	/**
	 * 判断支付密码
	 */
	public static String judgePayPwd = "/app/judgePayPwd";
	/**
	 * Shares the "/app/account/" prefix used by the account and investment paths that follow.
	 */
	public static String mine_dot = "/app/account/dot";
	// 我的投资
	/**
	 * 资产总计
	 */
	public static String regularTotal = "/app/account/regularTotal";
	/**
	 * 资产明细
	 */
	public static String regularList = "/app/account/regularList";
	/**
	 * 活期总计
	 */
	public static String currentTotal = "/app/account/currentTotal";
	/**
	 * 活期列表
	 */
	public static String currentList = "/app/account/currentList";
	/**
	 * 获取活期服务费率
	 */
	public static String getServiceCharge = "/app/account/getServiceCharge";
	/**
	 * Paired with getServiceCharge; both sit under "/app/account/".
	 */
	public static String showServiceCharge = "/app/account/showServiceCharge";
	/**
	 * 我的资质
	 */
	public static String user = "/app/account/user";
	/**
	 * 投资复投
	 */
	public static String investRepay = "/app/account/investRepay";
	// 变更身份证件正反面
	/**
	 * 上传身份证件正面
	 */
	public static String idCardFront = "/app/pics/idCardFront";
	/**
	 * 上传身份证件背面
	 */
	public static String idCardBack = "/app/pics/idCardBack";
	/**
	 * 获取客户端头像图片地址
	 */
	public static String headUrl = "/app/account/headUrl";
	/**
	 * Differs from headUrl only by its final "Upload", so the two are easy to swap by mistake.
	 */
	public static String headUrlUpload = "/app/account/headUrlUpload";
	// 计算器接口
	/**
	 * 预计收益
	 */
	public static String invest_record = "/app/invest/record";
	// 购买接口
	/**
	 * 定期//活期销售中
	 */
	public static String invest_count = "/app/invest/count";
	/**
	 * 定期
	 */
	public static String getNC56FixedInvest = "/app/dealer/getNC56FixedInvest";
	/**
	 * 抢先复投
	 */
	public static String advanceNC56FixedInvest = "/app/dealer/advanceNC56FixedInvest";
	
	/**
	 * 提前支取
	 */
	public static String fixedPreWithdraw = "/app/fixedPreWithdraw";
	
	/**
	 * 定期购买
	 */
	public static String fix_pay = "/app/invest/pay";

	/**
	 * 活期购买
	 */
	public static String buy_invest = "/app/invest";
	/**
	 * 在售产品详情
	 */
	public static String productDetail_no = "/app/productDetail";
	/**
	 * 我的投资产品信息
	 */
	public static String productDetail = "/app/account/productDetail";
	/**
	 * 投资记录
	 */
	public static String investList = "/app/productDetail/investList";
	/**
	 * 还款计划
	 */
	public static String repayPlan = "/app/productDetail/repayPlan";
	/**
	 * 查询余额
	 */
	public static String balance = "/app/account/balance";
	/**
	 * Sits beside changePayPwd; the two paths differ only by "Jr" in the last segment.
	 */
	public static String changeJrPayPwd = "/app/changeJrPayPwd";
	/**
	 * 更改支付密码
	 */
	public static String changePayPwd = "/app/changePayPwd";
	/**
	 * 查询交易流水
	 */
	public static String queryBills = "/app/account/queryBills";
	/**
	 * Under "/app/account/" like queryBills above it.
	 */
	public static String fundDetail = "/app/account/fundDetail";
	// 账户中心
	/**
	 * 充值记录
	 */
	public static String queryRechanges = "/app/account/queryRechanges";
	/**
	 * 提现记录
	 */
	public static String queryWithdraws = "/app/account/queryWithdraws";
	/**
	 * Completes the account-centre group with the recharge and withdrawal record paths above it.
	 */
	public static String queryRepays = "/app/account/queryRepays";
	// 公告
	/**
	 * 公告列表
	 */
	public static String message = "/app/account/message";
	/**
	 * 公告数量
	 */
	public static String message_count = "/app/account/message/count";
	/**
	 * 公告详情
	 */
	public static String message_detail = "/app/account/message/detail";
	// 员工借款

	public static String getSuppAuditPic = "/app/enterpriseinfo/getSuppAuditPic";
	/**
	 * 保存审核信息
	 */
	public static String submitAudit = "/app/enterpriseinfo/submitAudit";
	/**
	 * 绑定银行卡
	 */
	public static String bindBankCard = "/app/bankCard/bindBankCard";

	/**
	 * 查询银行卡
	 */
	public static String queryBankCard = "/app/suppcustomer/queryBankCard";
	/**
	 * 银行卡列表
	 */
	public static String queryBankCardList = "/app/bankCard/queryBankCardList";
	/**
	 * 解绑银行卡
	 */
	public static String unbindBankCard = "/app/bankCard/unbindBankCard";
	/**
	 * 理财专区
	 */
	public static String financePro = "/app/financePro";

	// 员工借款

	/**
	 * 信息认证
	 */
	public static String authentication = "/app/authentication";
	// 员工借款start

	public static String bankLimitList = "/app/bank/bankLimitList";
	/**
	 * 获取银行支付限额
	 */
	public static String ylLimitList = "/app/bank/ylLimitList";
	/**
	 * 获取用户归属地
	 */
	public static String getAllInfoByAreaCode = "/app/area/getAllInfoByAreaCode";
	/**
	 * 获取查询员工借款列表
	 */
	public static String queryUserLoans = "/app/debt/queryUserLoans";
	/**
	 * 查询员工借款信息
	 */
	public static String queryUserLoanInfo = "/app/debt/queryUserLoanInfo";
	/**
	 * 企业管理查询员工列表
	 */
	public static String queryUserLoanInfos_qy = "/app/debt/queryUserLoanInfos_qy";
	/**
	 * 劳务公司查询员工列表
	 */
	public static String queryUserLoanInfos_pt = "/app/debt/queryUserLoanInfos_pt";
	
	/**
	 * 查询代付员工列表
	 */
	public static String getEmpSalarys = "/app/getEmpSalarys";
	
	/**
	 * 查询代付员工明细
	 */
	public static String empSalaryDetail = "/app/empSalaryDetail";
	
	/**
	 * 查询代付员工信息
	 */
	public static String queryEmpSalarys = "/app/queryEmpSalarys";
	public static String sumSalary = "//app/sumSalary";
	/**
	 * saveLxRepay and saveBjRepay match getLxRepayInfo and getBjRepayInfo further down, and all
	 * four sit under "/app/debt/".
	 */
	public static String saveLxRepay = "/app/debt/saveLxRepay";
	public static String saveBjRepay = "/app/debt/saveBjRepay";
	/**
	 * Sits directly under "/app/", outside the "/app/debt/" group around it.
	 */
	public static String smsUserLoan = "/app/smsUserLoan";
	/**
	 * 利息还款
	 */
	public static String getLxRepayInfo = "/app/debt/getLxRepayInfo";
	/**
	 * 提前还款
	 */
	public static String getTqRepayInfo = "/app/debt/getTqRepayInfo";
	/**
	 * 结清还款
	 */
	public static String getBjRepayInfo = "/app/debt/getBjRepayInfo";
	/**
	 * 查询待还信息
	 */
	public static String queryNopayInfos = "/app/debt/queryNopayInfos";
	/**
	 * The four paths from here to repaymentListDetial carry no doc comment, and all of them sit
	 * under "/app/debt/".
	 */
	public static String getAllRepayMoney = "/app/debt/getAllRepayMoney";
	public static String queryCurMonthWaitingRepayMoney = "/app/debt/queryCurMonthWaitingRepayMoney";
	public static String repaymentList = "/app/debt/repaymentList";
	public static String repaymentListDetial = "/app/debt/repaymentListDetial";
	// 员工借款end
	// 员工借款2 --start
	/**
	 * 查询渠道信息
	 */
	public static String queryConnInfo = "/app/scfLoan/queryConnInfo";
	/**
	 * Under "/app/scfLoan/" with queryConnInfo, while applyLoan and the loan paths after it add
	 * "/employ/".
	 */
	public static String getScfLoanRollInfo = "/app/scfLoan/getScfLoanRollInfo";
	/**
	 * 实时借款
	 */
	public static String applyLoan = "/app/scfLoan/employ/applyLoan";
	/**
	 * 额度详情
	 */
	public static String loanDetial = "/app/scfLoan/employ/loanDetial";
	/**
	 * Under "/app/scfLoan/employ/" with applyLoan and loanDetial.
	 */
	public static String loanProduct = "/app/scfLoan/employ/loanProduct";
	/**
	 * 查看借款信息
	 */
	public static String queryUserLoanRepaying = "/app/debt/queryEmpUserLoanRepaying"; // 查询使用中的借款信息，只要查询这个
	/**
	 * The path's last segment contains "Emp", which the field name leaves out, so search by the
	 * string value when tracing server calls.
	 */
	public static String queryUserLoanComplete = "/app/debt/queryEmpUserLoanComplete"; // 查询完成的还款记录信息
	public static String queryUserDebtAmount = "/app/debt/queryUserDebtAmount"; // 用户待还金额、总共借款额度、当前可借款额度、已借款额度
	/**
	 * This path and queryEmpLoanRepayment sit under "/app/account/", not under "/app/debt/" like
	 * the fields above them.
	 */
	public static String queryEmpDebtRepayment = "/app/account/queryEmpDebtRepayment";
	public static String queryEmpLoanRepayment = "/app/account/queryEmpLoanRepayment";
	/**
	 * 申请借款
	 */
	public static String loanMoneyList = "/app/scfLoan/employ/loanMoneyList"; // 获取借款列表
	public static String loanDetialById = "/app/scfLoan/employ/loanDetialById"; // 根据合同ID获取借款信息

	// 员工借款2 ---end
	/**
	 * 查询公司列表
	 */
	public static String querySubCompany = "/app/supp/querySubCompany";
	/**
	 * insert and live share the "/app/withdraw/" prefix, which queryWithdraws_detial below also
	 * uses.
	 */
	public static String insert = "/app/withdraw/insert";
	public static String live = "/app/withdraw/live";

	// 员工借款
	public static String getLiveLoans = "/app/live/getLiveLoans";
	/**
	 * 员工注册第一步保存验证填写个人姓名
	 */
	public static String person_save = "/app/userinfo/save";
	/**
	 * Under "/app/userinfo/" with person_save above and status below.
	 */
	public static String employInfo = "/app/userinfo/employInfo";
	/**
	 * 员工注册第二步保存填写证件信息
	 */
	public static String baseInfo_p = "/app/baseInfo_p";
	/**
	 * 企业注册第二步保存填写企业信息
	 */
	public static String baseInfo_q = "/app/baseInfo_q";
	/**
	 * 查询企业审核状态
	 */
	public static String getUserCredit = "/app/supp/getUserCredit";
	/**
	 * 查询员工审核状态
	 */
	public static String status = "/app/userinfo/status";

	/**
	 * 获取合伙人信息:查询是否为合伙人
	 */
	public static String getHomeRate = "/app/protocol/getHomeRate";
	
	/**
	 * 获取所有已签署批量开户协议列表
	 */
	public static String getList = "/app/protocol/getList";

	/**
	 * 获取已签署合伙协议列表
	 */
	public static String getSuppAudit = "/app/enterpriseinfo/getSuppAudit";

	/**
	 * Under "/app/area/" with getAllInfoByAreaCode.
	 */
	public static String getLevelList = "/app/area/getLevelList";

	/**
	 * 合伙人协议确认分享
	 */
	public static String likeContent = "/app/protocol/likeContent";
	/**
	 * 获取协议详情
	 */
	public static String getProtocol = "/app/protocol/getProtocol";
	/**
	 * 签署合伙协议
	 */
	public static String grantSuppApp = "/app/grantSuppApp";
	/**
	 * Sits beside grantSuppApp, and both are directly under "/app/".
	 */
	public static String grantYGApp = "/app/grantYGApp";
	/**
	 * 交易记录 会员服务
	 */
	public static String supply_save = "/app/scfLoan/save";
	/**
	 * 保存会员信息
	 */
	public static String supply_apply = "/app/scfLoan/applyYszk";
	/**
	 * 合伙人首页查询协议
	 */
	public static String getUserCreditAll = "/app/supp/getUserCreditAll";
	
	/**
	 * Under "/app/protocol/" with getProtocol and getList.
	 */
	public static String protocolDetail = "/app/protocol/protocolDetail";

	/**
	 * 提交个人信息（个人注册）
	 */
	public static String company_save_add_gr = "/app/enterpriseinfo/save_add_gr";
	
	/**
	 * 提交企业注册
	 */
	public static String company_save_add = "/app/enterpriseinfo/save_add";
	
	/**
	 * 保存客户信息
	 */
	public static String suppcustomer_save = "/app/suppcustomer/save";
	/**
	 * 定期查询交易流水
	 */
	public static String queryFinance = "/app/account/queryFinance";
	/**
	 * 定期查询提现流水
	 */
	public static String queryWithdraws_detial = "/app/withdraw/queryWithdraws";
	/**
	 * 定期查询提充流水
	 */
	public static String queryRecharges_detial = "/app/recharge/queryRecharges";
	/**
	 * 查询会员综合
	 */
	public static String queryUserBalanceCredit = "/app/supp/getUserCredit";

	/**
	 * 交行返回参数
	 */
	public static String ccbPayResult = "/app/recharge/ccbPayResult";
	/**
	 * 交行支付
	 */
	public static String unionOrder = "/app/recharge/unionOrder";
	/**
	 * Holds the same path as unionOrder, so both fields reach one endpoint; the path ending in
	 * "/ccbPay" is held in ccbPayUrl.
	 */
	public static String ccbPay = "/app/recharge/unionOrder";
	public static String ccbPayUrl = "/app/recharge/ccbPay";
	/**
	 * 农行支付
	 */
	public static String abcPay = "/app/recharge/abcPay";
	/**
	 * abcPay2 and abcSms2 use the "/app/dealer/" prefix, whereas abcPay and abcSms use
	 * "/app/recharge/".
	 */
	public static String abcPay2 = "/app/dealer/abcPay";
	public static String abcSms = "/app/recharge/abcSms";
	public static String abcSms2 = "/app/dealer/abcSms";
	/**
	 * Adds an extra segment between "/app/recharge/" and "abcSms".
	 */
	public static String employAbcSms = "/app/recharge/emoloy/abcSms";
	
	// 已绑卡接口
	public static String getBankCardList = "/dealerBankCard/getBankCardList";
	
	// 操作流水
	public static String oplogAddBankCard = "/dealerBankCard/oplogAddBankCard";
	
	/**
	 * 个人绑卡接口
	 */
	public static String addBankCard = "/app/bankCard/addBankCard";
	
	/**
	 * 个人获取可充值卡
	 */
	public static String getBankToRepayment = "/app/bankCard/getBankToRepayment";
	/**
	 * 个人获取可提现卡
	 */
	public static String getBankToWithdraw = "/app/bankCard/getBankToWithdraw";
	
	/**
	 * Directly under "/app/", unlike the "/app/bankCard/" paths around it.
	 */
	public static String checkPayPwd = "/app/checkPayPwd";
	
	
	/**
	 * activate, queryBankreCharge and deleteBankCard join the "/app/bankCard/" group.
	 */
	public static  String activate = "/app/bankCard/activate";
	
	public static  String queryBankreCharge = "/app/bankCard/queryBankreCharge";
	
	public static  String deleteBankCard = "/app/bankCard/deleteBankCard";
	
	/**
	 * Under "/app/bank/" with bankLimitList and ylLimitList.
	 */
	public static  String queryBankList = "/app/bank/queryBankList";
	
	/** 交行免密支付接口 **/
	public static  String ccbShowDetail = "/app/ccbShowDetail";
	
	/** 交行取消免密支付接口 **/
	public static  String cancelAbcsign = "/app/cancelAbcsign";
	/**
	 * Sits between cancelAbcsign and abcSign, and all three are directly under "/app/".
	 */
	public static  String searchAbcSign = "/app/searchAbcSign";
	
	/** 签署协议 **/
	public static  String abcSign = "/app/doAbcSign";
	
	
	
	/*** 理财 **/
	
	/* 定期/券款余额、客户续存、可续存理财金额*/
	public static String currentTotalFinace= "/app/dealer/currentTotal";
	
	/* 定期 明细 **/
	public static String billDetail = "/app/dealer/billDetail";
	
	/* 获取所属标准的子公司 **/
	public static String getNC56Subcompanys = "/app/dealer/getNC56Subcompanys";
	
	/* 经销商所属公司(余额、收益) */
	public static String companyList = "/app/dealer/companyList";
	
	/* 决定后续页面跳转、新增、复投、预购  */
	public static String balanceOrProfitPage = "/app/dealer/balanceOrProfitPage";
}
