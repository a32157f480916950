/*
 * Declares a service that adds nothing to the JPush JCommonService it extends.
 */
package com.sytalix.ec.app;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

	
}
