/*
 * Holds app-wide static values: screen size slots, today's date as numbers and as two-digit
 * strings, base addresses, and the relative request paths of the server API. Nothing here runs
 * except static initialization, which happens top to bottom the first time the class is touched,
 * so the date fields are computed once then and not refreshed afterwards. Most fields are public
 * and not final, so any code can reassign them; only the few marked final are fixed. The relative
 * paths carry no host of their own.
 */
package com.sytalix.ec.app;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * This class is constants
 *
 * 常量定义
 */
public class G {

	/**
	 * Height and width default to 0 until some code assigns them; MyApplication.initUIL reads both
	 * as the image memory cache's maximum size, so they must be set before that call.
	 */
	public static int PHONE_H;
	public static int PHONE_W;

	/**
	 * Must stay above the date fields: static initializers run in textual order, so C_Y would
	 * otherwise read a null calendar and class initialization would fail.
	 */
	static Calendar calendar = Calendar.getInstance();
	public static int C_Y = calendar.get(Calendar.YEAR);//年
	/**
	 * Calendar.MONTH counts from 0, so the +1 gives 1 for January through 12 for December.
	 */
	public static int C_M = calendar.get(Calendar.MONTH) + 1;//月
	/**
	 * Read once at class initialization like the month, so it keeps the day of first use for as
	 * long as the process lives.
	 */
	public static int C_D = calendar.get(Calendar.DATE);//日

	/**
	 * Pattern 00 pads to at least two digits; like calendar it must be declared above m_s and d_s,
	 * which use it during initialization.
	 */
	static DecimalFormat dateFormat = new DecimalFormat("00");

	public static String y_s = String.valueOf(C_Y);
	/**
	 * Example: C_M = 3 formats to "03" and C_M = 11 stays "11"; String.valueOf just returns the
	 * already formatted String.
	 */
	public static String m_s = String.valueOf(dateFormat.format(C_M));
	public static String d_s = String.valueOf(dateFormat.format(C_D));

	public static boolean PW_ONE = true;

	/**
	 * Final, so it keeps the starting base value even when the mutable address field below is
	 * reassigned.
	 */
	public static final String productionEnvironmentAddress = "https://service.cementmall.example";

	/** 货运API的接口地址 */
	public static String address = "https://service.cementmall.example";


	/**
	 * 钱包接口地址
	 * */
	public static String address_bb_z = "http://wallet.cementmall.example";
	public static String address_bb_c = "http://192.168.10.66:8680";

	/**
	 * Ends with a slash, so an image path appended to it should not start with one, or the result
	 * gets a double slash.
	 */
	public static String hs_pic_address = "http://images.freightco.example/";

	/**
	 * Unlike the paths below, this already carries scheme and host, so it is a complete URL by
	 * itself.
	 */
	public static String update_version_url = "http://updates.freightco.example/api/release/releaseRecord/userCheckUpdate";

	/**
	 * Ends with the query key, so the document URL is appended as its value; a URL that itself
	 * contains ? or & needs encoding first, or those characters are read as part of this query.
	 */
	public static String KK_FILE_URL = "http://docs.groupco.example/comfastView/onlinePreview?url=";

	//获取令牌
	public static String token = "/app/getToken.do";
	//登录
	public static String login = "/app/login.do";
	/**
	 * Every path from here on begins with a slash and names no host; most end in .do.
	 */
	public static String b2bIndex = "/app/b2bIndex.do";
	public static String preCommentNumber = "/app/preCommentNumber.do";
	public static String b2bProductDetail = "/app/b2bProductDetail.do";
	public static String b2bOrderconfirm = "/app/b2bOrderconfirm.do";
	/**
	 *查询车辆
	 */
	public static String b2bqueryCars = "/app/b2b/queryCars.do";
	public static String b2bCreditBalance = "/app/b2bCreditBalance.do";
	public static String b2bOrderSubmit = "/app/b2bOrderSubmit.do";
	public static String b2bOrderSubmitNew = "/app/b2bOrderSubmitNew.do";
	/**
	 * The field name and its path differ: it points at checkExitInFreight.do, so go by the path
	 * when matching it to a server call.
	 */
	public static String b2bOrderCheckNew = "/app/checkExitInFreight.do";
	public static String b2bOrderInfo = "/app/b2bOrderInfo.do";
	public static String b2bOrderActions = "/app/b2bOrderActions.do";
	public static String b2bOrderList = "/app/b2bOrderList.do";
	/**
	 *确认到货
	 */
	public static String rderArrive = "/app/b2b/confirmArrivalGoods.do";
	
	public static String b2bOrderCancelPage = "/app/b2bOrderCancelPage.do";
	/**
	 * Unlike its neighbours this path keeps a trailing ?, so a query string is appended straight
	 * after it without a leading ? of its own.
	 */
	public static String b2bsaleProductList = "/app/b2bsaleProductList.do?";// 销售列表
	public static String b2bOrderCancel = "/app/b2bOrderCancel.do";
	/**
	 *版本升级
	 */
	public static String version = "/app/version.do";
	public static String b2bVisitRecord = "/app/b2bVisitRecord.do";
	public static String b2bCommentDetail = "/app/b2bCommentDetail.do";
	public static String b2bOrderComment = "/app/b2bOrderComment.do";
	public static String evaluationList = "/app/questionnaire/evaluationList.do";
	public static String evaluationDetail = "/app/questionnaire/evaluationDetail.do";
	
	//注册
	public static String REGISTER = "/app/user/doRegister.do";
	/**
	 * VERIFY_EMAIL and VERIFYE_MAIL hold different paths, the send step and the verify step; their
	 * names differ only in where the underscore sits, so check which one a caller uses.
	 */
	public static String VERIFY_EMAIL="/app/user/sendVerifyEmail.do";
	public static String VERIFYE_MAIL="/app/user/verifyEmail.do";
	public static String VERIFY_TELCODE = "/app/user/sendVerifyTelcode.do";
	public static String EDIT_PASSWORD="/app/user/editpassword.do";
	public static String EDIT_InitPASSWORD = "/app/user/editInitPassword.do";
	public static String BIND_TELNUM="/app/user/bindTelnum.do";
	/**
	 * These two sit under /tool rather than /app.
	 */
	public static String PROVINCE = "/tool/province.do";
	public static String CITY = "/tool/city.do";
	
	public static String FINDUSER_BYNAME="/app/user/findUserByName.do";
	public static String VERIFYTELCODE="/app/user/verifyTelCode.do";
	/**
	 * Same path as EDIT_PASSWORD; they are separate fields, so reassigning one leaves the other
	 * unchanged.
	 */
	public static String EDITPASSWORD="/app/user/editpassword.do";

	public static String MESSAGE_CENTER="/app/messageCenter.do";
	public static String MESSAGE_LIST="/app/messageList.do";
	public static String MESSAGE_INFO="/app/messageInfo.do";
	public static String CUSTOM_COMPANY="/app/cust/serving/getCustRelateCorps.do";
	public static String CUSTOMER_COMPANY_INFO="/app/cust/serving/toAddImpactGoodBill.do";
	public static String MSG_HAVE_READ_ALL="/app/readAllMessage.do";
	public static String VERIFY_SMD_CODE = "/app/updateMobile.do";
	public static String EDIT_PAY_PWD = "/app/addUpPayPW.do";
	/**
	 * Final, unlike most fields here, so it cannot be reassigned at runtime.
	 */
	public static final String VERIFY_PAY_PWD = "/app/checkPayPwd.do";
	//公里审核设置
	public static String B2BORDER_CAROPER="/app/b2bOrderCarOper.do";
	//申请供货商数据
	public static String APPLY_DATA="/app/userApplyData.do";
	//申请供货商操作
	public static String APPLY_OPER="/app/userApplyOper.do";
	//加载基础
	public static String BASE_DATA="/app/salerBaseData.do";
	public static String BASE_DATA_EDIT="/app/salerBaseDataEdit.do";
	public static String NC_BALANCE="/app/salerNcBalance.do";
	public static String PAYMENT_RECORD="/app/salerPaymentRecord.do";
	public static String PAYMENT_INFO="/app/salerPaymentInfo.do";
	public static String PAYMENT_PAGE="/app/salerPaymentPage.do";
	public static String PAYMENT_SUBMIT="/app/salerPaymentSubmit.do";
	
	
	public static String TO_MONEY_PAY="/app/toMoneyPay.do";
	public static String MONEY_PAY="/app/moneyPay.do";
	public static String PAY="/app/pay.do";
	
	public static String NC_CUST="/app/getNcCust.do";
	public static String NC_CARINFO = "/app/synNcCarinfo.do";
	
	
	/*********商城订单_卖家列表，商城订单_发货详情 等 接口***/
	/** 销售订单列表 */
	public static String B2B_SALEORDERLIST="/app/b2bSaleOrderList.do";
	public static String B2B_ORDER_PAYRECEIVERPAGE="/app/b2bOrderPayReceiverPage.do";
	public static String B2B_ORDER_PAYRECEIVER="/app/b2bOrderPayReceiver.do";
	public static String B2B_SEND_GOODSPAGE="/app/b2bSendGoodsPage.do";
	public static String B2B_SEND_GOODS="/app/b2bSendGoods.do";

	//电子对账单
	public static String QUERY_SHIP_FEE="/app/queryShipFee.do";// 运费
	public static String ADD_ORDER_PRICEMNY="/app/addOrderpricemny.do";
	public static String GET_UPPER_REGIONINFO="/app/getUpperRegionInfo.do";
	public static String QUERY_DZD="/app/queryDZD.do";
	/**
	 * Shares the /app/international/bill/ prefix with exchangeAwardList further down.
	 */
	public static String CorpUrl="/app/international/bill/getCustCorps.do";
	public static String DEAL_DZD="/app/dealDZD.do";

	public static String LIST_MONTH_BILL="/app/bill/listMonthBill.do";
	public static String LIST_PERIOD_BILL="/app/bill/listPeriodBill.do";
	public static String BILL_RECEIPT="/app/bill/billReceipt.do";
	public static String DAY_BILL_DETAIL="/app/bill/dayBillDetail.do";
	public static String TRANSIT_TASK_DETAIL="/app/bill/transitTaskDetail.do";
	public static String TRANSIT_TASK_RECEIPT="/app/bill/transitTaskReceipt.do";
	public static String QUERY_SHIP_PRICE="/app/queryShipPrice.do";// 代收代付费

	public static String GET_SALER_TYPE="/app/user/getSalerType.do";

	//注册客户
	public static String REGISTER_CUSTOMER="/app/user/registerCustomer.do";
	//添加货物评价单（待评价的列表）
	public static String IMPACT_GOOD_BILL="/app/cust/serving/addImpactGoodBill.do";
	public static String BILL_DETAIL="/app/cust/serving/impactGoodsBillDetail.do";
	public static String SATISFY_SURVEY_LIST="/app/cust/satisfaction/satisfactionSurveyList.do";
	public static String SATISFY_SURVEY_DETAIL="/app/cust/satisfaction/satisfactionSurveyDetail.do";
	//我的信息
	public static String USER_INFO="/app/b2c/userInfo.do";
	//用户添加编辑信息
	public static String EDIT_USERINFO="/app/b2c/editUserInfo.do";
	//收货地址
	public static String RECEIVING_ADDRESS="/app/b2c/receivingAddressList.do";
	//添加收货地址
	public static String ADD_SHIPADDRESS="/app/b2c/addshipaddress.do";
	//编辑收货地址
	public static String EDIT_SHIPADDRESS="/app/b2c/editshipaddress.do";
	//删除收货地址
	public static String DEl_SHIPADDRESS="/app/b2c/delShipaddress.do";
	//设置默认收货地址
	public static String SET_DEFAULT_ADDRESS="/app/b2c/setDefaultAddress.do";
	public static String B2C_INDEX="/app/b2c/b2cindex.do";
	public static String B2C_PRODUCTD_ETAIL="/app/b2c/b2cProductDetail.do";
	public static String ADD_FAVORITE="/app/b2c/addFavorite.do";
	public static String REMOVE_FAVORITE="/app/b2c/b2cCancelMyFavorite.do";
	public static String B2C_MYFAVORITELIST="/app/b2c/b2cMyFavoriteList.do";
	public static String PRODUCT_COMMENT="/app/b2c/productComment.do";
	public static String B2C_MYCOMMENTLIST="/app/b2c/b2cMyCommentList.do";
	public static String ORDER_CONFIRM="/app/b2c/orderConfirm.do";
	public static String APPB2C_SUBMITORDER="/app/b2c/appB2CSubmitOrder.do";
	public static String APPB2C_ELECONTRACT="/app/b2c/appb2cEleContract.do";
	public static String B2C_PRODUCTLIST="/app/b2c/b2cProductList.do";
	public static String APPB2C_ORDERLIST="/app/b2c/appB2COrderList.do";
	public static String B2C_ORDERINFO="/app/b2c/b2cOrderInfo.do";
	public static String B2C_ORDERACTIONS="/app/b2c/b2cOrderActions.do";
	
	
	public static String B2C_ORDERPAY="/app/b2c/b2cOrderPay.do";
	
	public static String B2C_ORDERCANCELPAGE="/app/b2c/b2cOrderCancelPage.do";
	public static String B2C_ORDERCANCEL="/app/b2c/b2cOrderCancel.do";
	//确认收货
	public static String B2C_CONFIRMREGOODS="/app/b2c/b2cConfirmReGoods.do";
	//分类目录列表
	public static String B2C_PRODUCTCATEGORYLIST="/app/b2c/b2cProductCategoryList.do";
	//根据属性查商品
	public static String B2C_PRODUCTLISTBYATTR="/app/b2c/b2cProductListByAttr.do";
	//加入购物车
	public static String B2C_ADDTOCART="/app/b2c/b2cAddToCart.do";
	public static String B2C_CARTLIST="/app/b2c/b2cCartList.do";
	public static String B2C_COMMENT="/app/b2c/b2cComment.do";
	public static String B2C_COMMENTDETAIL="/app/b2c/b2cCommentDetail.do";
	
	public static String APP_B2CINVOICE="/app/b2c/appB2CInvoice.do";
	public static String APP_B2COPERINVOICE="/app/b2c/appB2COperInvoice.do";
	
	
	public static String bankCardList="/app/bankCardList.do";
	public static String ABCbankCardList="/app/getABCCards.do";
	public static String updateBankCard="/app/updateBankCard.do";
	
	public static String abcPay = "/app/abcPay.do";
	public static String addbankCard = "/app/addbankCard.do";
	
	public static String equipPay = "/app/b2b/equipmentPay.do";
	public static String getTimeOrder = "/app/selectDeliveryTimeOrder.do";

	/** 反馈 */
	public static String feedback="/app/feedback/add.do";
	public static String historyFeedback="/app/feedback/historyFeedback.do";
	public static String feedBackDetail="/app/feedback/feedbackDetail.do";
	
	public static String exchangeAwardList="/app/international/bill/BounsAndClaimDetail.do";

	/**
	 * Final, like VERIFY_PAY_PWD.
	 */
	public static final String SELECT_CAR_NUMS = "/app/b2b/selectGpsCars.do";
	/** 协议*/
	public static String ABC_BANK_PROTOCOL = "/static/protocol/index.html";
	/**
	 * Static HTML pages rather than .do calls; like the rest they carry no host.
	 */
	public static String USER_REGISTER_PROTOCOL = "/static/protocol/register.html";
	//校验车辆是否在白名单内
	public static String GET_WL_CAR_LIST="/app/getWLCarList.do";
	/**
	 * Each whitelist list or check path has a New variant kept beside it as a separate field, so a
	 * caller has to pick one explicitly.
	 */
	public static String GET_WL_CAR_LIST_NEW="/app/getWLCarListNew.do";

	public static String GET_CHECK_CAR_LIST="/app/checkWLCar.do";
	public static String GET_CHECK_CAR_LIST_NEW="/app/checkWLCarNew.do";
	//白名单生效接口
	public static String takeEffectWhiteListTruck="/app/takeEffectWhiteListTruck.do";

}
