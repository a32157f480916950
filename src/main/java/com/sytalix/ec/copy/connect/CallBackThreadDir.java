/*
 * Runs one form-encoded HTTP POST on its own thread and reports the outcome to a
 * CallbackListenerdir. run() flattens the CallBackParam's NetPARAM list into a map, adds ncversion
 * 6.0 when it is absent, and posts the non-null values as UTF-8 form fields using the class-wide
 * timeouts. A 200 response is read whole and handed back as a String or as bytes depending on
 * ncversion. Any other status, or a caught exception, goes to doRequestFailed with an
 * ActivityListener code.
 */
package com.sytalix.ec.copy.connect;

import android.util.Log;

import com.sytalix.ec.copy.param.NetPARAM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class CallBackThreadDir extends Thread{
	/**
	 * Both timeouts are in milliseconds and are read when run() starts, so changing these static
	 * fields affects every thread that starts afterwards.
	 */
	public static int CONNECTION_TIMEOUT = 12000;
	public static int SOCKET_TIMEOUT = 30000;
	private String url;
	private CallbackListenerdir listener;
	private CallBackParam cacheRequestVO = null;

	protected CallBackThreadDir(String url,CallbackListenerdir listener,CallBackParam cacheRequestv0) {
		this.url = url;
		this.listener = listener;
		cacheRequestVO = cacheRequestv0;
	}

	@Override
	public void run() {
		Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd:\ufffd\ufffd\u02bc");
		DefaultHttpClient sClient = null;
		try {
			sClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(this.url);
			sClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			sClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SOCKET_TIMEOUT);
			//组装消息对象
			Map<String, Object> map = new HashMap<String, Object>();

			
			// Parameters are keyed by name, so a later NetPARAM with the same key overwrites an
			// earlier one.
			List<NetPARAM> m_paramlist = cacheRequestVO.getM_paramlist();
			if(m_paramlist!=null&&m_paramlist.size()>0){
				for (NetPARAM  param : m_paramlist) {
					map.put(param.key, param.getRetObject());
				}
			}

			// The default is also sent to the server as a form field, and because it is not 5.0
			// the response is delivered as bytes.
			if(map.get("ncversion")==null){
				
				map.put("ncversion", "6.0");
				}
			
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
   			for(String s : map.keySet()) {
          	      String value=null;
      			 final Object object = map.get(s);
	               // Entries whose value is null are left out of the form. HashMap iteration gives
	               // no fixed field order.
	               if(object!=null){
          	         value=object.toString();
          	      
          	          parameters.add(new BasicNameValuePair(s, value));
        }

    		}
			post.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));

			//发送HTTP POST请求
			HttpResponse response = sClient.execute(post);
			int code = response.getStatusLine().getStatusCode();

			Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-"+code);

			//http请求错误
			if(code!=HttpStatus.SC_OK){
				// The return still passes through the finally block, so the client is shut down
				// here too.
				this.listener.doRequestFailed(this.cacheRequestVO,ActivityListener.REQUEST_FAILED);
				return;
			}
			//ncversion为5.0时以字符串回调，否则以字节数组回调
				
				if(map.get("ncversion").equals("5.0")){
					String ret = EntityUtils.toString(response.getEntity());
					this.listener.doRequestSucessedStr(cacheRequestVO,response.getAllHeaders(),ret);
				}else{
				byte[] ret = EntityUtils.toByteArray(response.getEntity());
			
				this.listener.doRequestSucessed(cacheRequestVO,response.getAllHeaders(),ret);
				}
			
				
		}catch(ConnectTimeoutException e){
			// ConnectTimeoutException and HttpHostConnectException are subclasses of IOException,
			// so they must be caught before it. Both are reported as REQUEST_FAILED_TIMEOUT.
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\u02b1");
			this.listener.doRequestFailed(this.cacheRequestVO,ActivityListener.REQUEST_FAILED_TIMEOUT);
		}catch(HttpHostConnectException e){
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			this.listener.doRequestFailed(this.cacheRequestVO,ActivityListener.REQUEST_FAILED_TIMEOUT);
		}catch(IOException e){
			// Any other IOException is reported as REQUEST_FAILED_CONNECTION, including read
			// timeouts from SO_TIMEOUT.
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			this.listener.doRequestFailed(this.cacheRequestVO,ActivityListener.REQUEST_FAILED_CONNECTION);
		}catch(IllegalArgumentException e){
			// HttpPost(String) throws IllegalArgumentException for a malformed URL, and that is
			// reported as REQUEST_FAILED_WRONGURL.
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(),"\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd\u03f7\ufffd");
			this.listener.doRequestFailed(this.cacheRequestVO,ActivityListener.REQUEST_FAILED_WRONGURL);
		}finally{
			if(sClient!=null){
				// Releases the client's connections on every exit path, whether the request
				// succeeded, returned early or failed.
				sClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * These methods are called on this background thread, so any UI work must be posted back to
	 * the main thread.
	 */
	public interface CallbackListenerdir{

		/**
		 * 请求成功之后以字节数组返回的数据
		 */
		public void doRequestSucessed(CallBackParam cacheRequest,Header[] headers,byte[] ret);
		
		/**
		 * 请求成功之后以字符串返回的数据
		 */
		public void doRequestSucessedStr(CallBackParam cacheRequest,Header[] headers,String ret);

		/**
		 * 请求失败，errorCode：0 http错误，1 参数不合法，2 网络异常，3 IO异常
		 */
		public void doRequestFailed(CallBackParam cacheRequest,int errorCode);
	}
}
