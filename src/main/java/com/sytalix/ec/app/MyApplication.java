/*
 * Application subclass that sets up process-wide services and holds shared session state.
 * attachBaseContext installs MultiDex first; onCreate then stores the instance for getmApp,
 * creates the shared CallBack, registers lifecycle listeners, and configures the image loader and
 * three display-option sets. It keeps the logged-in MobileUser in a string-keyed map, the current
 * Company, receipt lists, and a bank-card list whose CEMENT and RECEIPT picks are cached until the
 * list is replaced. Two activity collections are kept apart: mList, which the bulk-finish and exit
 * methods walk, and a stack that decides topActivity.
 */
package com.sytalix.ec.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import app.share.com.base.BaseApp;

import com.app.hs.activity.bank.beans.BankCardInfo;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.receipt.beans.ReceiptTypeVO;
import com.app.hs.beans.Company;
import com.app.hs.beans.MobileUser;
import com.sytalix.ec.MyLifecycleHandler;
import com.sytalix.ec.R;
import com.sytalix.ec.copy.connect.CallBack;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.utils.ActivityManagerUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MyApplication extends BaseApp {

	/**
	 * Null until onCreate runs; static, so getmApp hands the same instance to every caller.
	 */
	private static MyApplication mApp;

	/**
	 * Built once in onCreate with this application as its context.
	 */
	private static CallBack networkInstance;

	//当前Activity
	private CommonActivity topActivity = null;
	//所有的页面 如果对Activity操作较多建议用Map
	private List<Activity> mList = new LinkedList<Activity>();
	//Global variables
	private Map<String, Object> globalVariables = new HashMap<String, Object>();

	/**
	 * In this class only removeActivity(CommonActivity) uses it; removeActivity(List) has a
	 * parameter of the same name that hides it.
	 */
	private Stack<Activity> activityList = new Stack<Activity>();

	public Intent intentServiceStart = null;

	private Company curCorpInfo;


	List<ReceiptTypeVO> receiptlist=null;
	List<Bills> curReceiptInfolist=null;
	List<BankCardInfo> m_bankcardinfo=null;
	List<BankCardInfo> m_custbanks=null;
	/**
	 * Cached first CEMENT and RECEIPT cards from m_bankcardinfo; setM_bankcardinfo clears both.
	 */
	BankCardInfo m_cementbank=null;
	BankCardInfo  m_Receiptbank=null;


	public List<BankCardInfo> getM_bankcardinfo() {
		return m_bankcardinfo;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install belongs here, before onCreate, so classes outside the main dex can load
		// by the time onCreate runs.
		MultiDex.install(this);

	}
	public static String authorityBuyYsk = "Y";//车辆可卸货权限 Y可卸  N不可卸
	//消息推送标记
	public static int Myflag = 1;
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getmApp already returns this instance to anything the following calls
		// trigger.
		mApp = this;

		networkInstance = new CallBack(this);
		// Must run before initUIL, which reads G.PHONE_W and G.PHONE_H as its memory-cache size
		// limits.
		MyTools.getPhoneSize(this);
		registerActivityLifecycleCallbacks(new MyLifecycleHandler());
		initUIL();
		setOption();
		ActivityManagerUtils.registerActivityListener(this);
	}

	public void init(){
		initUmeng();
	}

	private void initUmeng(){
	}

	/**
	 * Builds a fresh list of cards flagged CUST on each call and returns an empty list, never
	 * null, when there are no cards. Example: flags CUST, CEMENT, CUST give a two-card list. A
	 * card whose flag is null throws NullPointerException at equals.
	 */
	public List<BankCardInfo> getCustbankinfo() {
		if(m_custbanks!=null)
		{
			return m_custbanks;
		}
		List<BankCardInfo> custBanks=new ArrayList<BankCardInfo>();
		if(m_bankcardinfo!=null && m_bankcardinfo.size()!=0)
		{
			for(BankCardInfo bank:m_bankcardinfo)
			{
				if(bank.getBankflag().equals("CUST"))
				{
					custBanks.add(bank);
				}
			}
		}
		return custBanks;
	}

	/**
	 * Returns the first card flagged CEMENT and caches it; when none matches it returns null, so
	 * the search repeats on the next call.
	 */
	public BankCardInfo getCemenetCorpBank()
	{
		if(m_cementbank!=null)
		{
			return m_cementbank;
		}
		if(m_bankcardinfo!=null && m_bankcardinfo.size()!=0)
		{
			for(BankCardInfo bank:m_bankcardinfo)
			{
				if(bank.getBankflag().equals("CEMENT"))
				{
					m_cementbank=bank;
					return m_cementbank;
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup as getCemenetCorpBank for the RECEIPT flag; the last return yields null, since
	 * the cache was null on entry.
	 */
	public BankCardInfo getReceiptCorpBank()
	{
		if(m_Receiptbank!=null)
		{
			return m_Receiptbank;
		}
		if(m_bankcardinfo!=null && m_bankcardinfo.size()!=0)	{
			for(BankCardInfo bank:m_bankcardinfo)
			{
				if(bank.getBankflag().equals("RECEIPT"))
				{
					m_Receiptbank=bank;
					return m_Receiptbank;
				}
			}
		}
		return m_Receiptbank;
	}


	/**
	 * Clearing the two cached picks makes the next lookup search the new list instead of returning
	 * a card from the old one.
	 */
	public void setM_bankcardinfo(List<BankCardInfo> m_bankcardinfo) {
		this.m_bankcardinfo = m_bankcardinfo;
		this.m_cementbank = null;
		this.m_Receiptbank = null;
	}

	/**
	 * Needs a non-null, modifiable list from setM_bankcardinfo, or this throws. Cached picks are
	 * kept, so an added CEMENT or RECEIPT card does not replace one already cached.
	 */
	public void addBankCardInfo(BankCardInfo bankcard)
	{
		m_bankcardinfo.add(bankcard);
	}

	public List<Bills> getCurReceiptInfolist() {
		return curReceiptInfolist;
	}

	public void setCurReceiptInfolist(List<Bills> curReceiptInfolist) {
		this.curReceiptInfolist = curReceiptInfolist;
	}

	public List<ReceiptTypeVO> getReceiptlist() {
		return receiptlist;
	}

	public void setReceiptlist(List<ReceiptTypeVO> receiptlist) {
		this.receiptlist = receiptlist;
	}

	public Company getCurCorpInfo() {
		return curCorpInfo;
	}

	/**
	 * Reads the entry setMobileUser stores under the key MobileUser; null if none was stored.
	 */
	public MobileUser getMobileUser() {
		return (MobileUser) globalVariables.get("MobileUser");
	}

	public void setCurCorpInfo(Company curCorpInfo) {
		this.curCorpInfo = curCorpInfo;
	}

	public void processNotification(CommonActivity baseActivity) {
	}


	/**
	 * The user is stored before any check, so a null argument goes into the map and then throws.
	 * The first company becomes current; with a null or empty list, a placeholder with pk_corp
	 * 0001 and an empty name becomes current and replaces the user's list, so element 0 always
	 * exists afterwards.
	 */
	public void setMobileUser(MobileUser mobileUser) {
		addGlobalVariable("MobileUser", mobileUser);
		if (mobileUser.getCorpList() != null && mobileUser.getCorpList().size() > 0) {
			setCurCorpInfo(mobileUser.getCorpList().get(0));
		}  else {
			//供应商公司为空，默认赋值一个0001的空信息
			Company corp = new Company();
			corp.setPk_corp("0001");
			corp.setUnitname("");
			setCurCorpInfo(corp);

			List<Company> companyList = new ArrayList<Company>();
			companyList.add(corp);
			mobileUser.setCorpList(companyList);
		}
	}

	//定义get()得到Application
	public static MyApplication getmApp() {
		return mApp;
	}

	//get()返回当前上下文
	public CommonActivity getTopActivity() {
		return topActivity;
	}

	//getWelenet访问对象
	public static CallBack getNetworkInstance() {
		return networkInstance;
	}


	//管理Activity
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public List<Activity> getActivityList() {
		return mList;
	}

	public void clearActivityList(){
		mList.clear();
	}

	/**
	 * Finishes and empties the list passed in, not mList. Removing index i and stepping i back
	 * keeps the loop at index 0: for [A, B, C] it finishes A, then B, then C, leaving the list
	 * empty.
	 */
	public void removeActivity(List<Activity> activityList)
	{
		if(activityList!=null)
		{
			for(int i=0;i<activityList.size();i++)
			{
				activityList.get(i).finish();
				activityList.remove(i);
				i--;
			}

		}

	}
	public void addGlobalVariable(String key, Object obj) {
		globalVariables.put(key, obj);
	}

	public Object getGlobalVariables(String key) {
		return globalVariables.get(key);
	}

	/**
	 * After removal, the stack's top becomes topActivity, or null once the stack is empty.
	 */
	public void removeActivity(CommonActivity activity) {
		activityList.remove(activity);
		if(activityList.isEmpty()){
			topActivity = null;
		}else {
			topActivity = (CommonActivity) activityList.peek();
		}
	}

	public Object removeGlobalVariable(String key) {
		return globalVariables.remove(key);
	}

	/**
	 * System.exit(0) sits in finally, so the process ends even if finishing an activity throws; in
	 * that case mList is not cleared first.
	 */
	public void exitApplication() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			System.exit(0);
		}
	}

	/**
	 * Same walk as exitApplication without ending the process; an exception stops the loop and
	 * leaves mList uncleared.
	 */
	public void finishActivities() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化配置
	private void initUIL() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "HSSNEC/ImageLoader/Cache");
		// Memory cache capped at 2 MB; three loader threads at Thread.NORM_PRIORITY - 2, which is
		// 3; LIFO runs the newest requests first; downloads time out after 5 s to connect and 30 s
		// to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				MyApplication.this)
				.memoryCacheExtraOptions(G.PHONE_W,
						G.PHONE_H)
				// max width, max height
				.threadPoolSize(3)
				// default
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(MyApplication.this, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Null until setOption runs in onCreate.
	 */
	public static DisplayImageOptions options_img;
	public static DisplayImageOptions options_banner;
	public static DisplayImageOptions options_banner_2;

	private void setOption() {
		options_img = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.n_loading_img) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.n_default_img)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.n_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();// 构建完成

		// Banners scale exactly to their target and also show the loading image for an empty URI,
		// where options_img shows the default image.
		options_banner = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bannerloading) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bannerloading)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.n_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();// 构建完成

		options_banner_2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imgloading_2) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.imgloading_2)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.n_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();// 构建完成
	}
}
