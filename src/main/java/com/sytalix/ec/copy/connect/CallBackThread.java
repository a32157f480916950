/*
 * Runs one HTTP POST on its own thread and reports the outcome through CallbackListener. run
 * flattens the request's NetPARAM list into form fields, defaults ncversion to 5.0, and sends them
 * UTF-8 URL-encoded with a 30 s connect timeout and a 40 s read timeout. The body is handed back
 * as a String when ncversion is 5.0 and as bytes otherwise, while non-200 statuses and the caught
 * exceptions become ActivityListener failure codes. Each run creates its own client and shuts its
 * connection manager down in finally.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/***
 * 描述：访问接口线程处理类
 */
class CallBackThread extends Thread {
    private CallbackListener listener;
    private String url;
    private CallBackParam cacheRequestVO = null;

    protected CallBackThread(String aurl, CallbackListener alistener,
                             CallBackParam caparam) {
        this.url = aurl;
        this.listener = alistener;
        this.cacheRequestVO = caparam;
    }

    /**
     * Milliseconds; these are static and not final, so a change applies to every thread run
     * afterwards.
     */
    public static int CONNECTION_TIMEOUT = 30000;
    public static int SOCKET_TIMEOUT = 40000;

    public void run() {
        Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd:\ufffd\ufffd\u02bc");

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {


            // Built inside the try so that a malformed url reaches the IllegalArgumentException
            // handler below.
            HttpPost httppost = new HttpPost(url);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT,
                    CONNECTION_TIMEOUT);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);

            // 创建参数队列
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // Collecting into a map keeps only the last value when a key appears more than once in
            // the list.
            List<NetPARAM> paramList = cacheRequestVO.getM_paramlist();
            if (paramList != null && paramList.size() > 0) {
                for (NetPARAM np : paramList) {
                    paramMap.put(np.key, np.getRetObject());
                }

            }

            System.out.println("map=" + paramMap);

            // Also fires when ncversion was given with a null value, because get cannot tell that
            // apart from an absent key.
            if (paramMap.get("ncversion") == null) {
                paramMap.put("ncversion", "5.0");
            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            for (String keystr : paramMap.keySet()) {
                Object value = paramMap.get(keystr);
                // Null values and values whose string form is "{}" are left out of the form
                // entirely.
                if (value != null && !value.toString().equals("{}")) {
                    params.add(new BasicNameValuePair(keystr, value.toString()));
                }
                System.out.println("params=" + params);
            }
            httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            // Blocks this thread until a response arrives or one of the timeouts fires.
            HttpResponse httpresponse = httpClient.execute(httppost);
            int rcode = httpresponse.getStatusLine().getStatusCode();
            Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-"
                    + rcode);
            // Any status other than 200, other 2xx codes included, is reported as plain
            // REQUEST_FAILED and the body is not read.
            if (rcode != 200) {

                listener.doRequestFailed(cacheRequestVO,
                        ActivityListener.REQUEST_FAILED);
            } else {

                // Relies on the default set above: ncversion "5.0" selects a text body, while any
                // other value, for example "6.0", passes the raw bytes for the listener to decode.
                if (paramMap.get("ncversion").equals("5.0")) {
                    String rdata = EntityUtils.toString(httpresponse
                            .getEntity());

                    listener.doRequestSucessedStr(cacheRequestVO,httpresponse.getAllHeaders(), rdata);
                } else {
                    byte[] rdata = EntityUtils.toByteArray(httpresponse
                            .getEntity());

                        listener.doRequestSucessed(
                                cacheRequestVO,httpresponse.getAllHeaders(), rdata);
                }

            }

        } catch (ConnectTimeoutException e) {
            // Caught before IOException because it is a subclass; a refused host in the next
            // handler is reported with this same REQUEST_FAILED_TIMEOUT code.
            e.printStackTrace();
            Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\u02b1");
            listener.doRequestFailed(cacheRequestVO,
                    ActivityListener.REQUEST_FAILED_TIMEOUT);
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
            listener.doRequestFailed(cacheRequestVO,
                    ActivityListener.REQUEST_FAILED_TIMEOUT);
        } catch (IOException e) {
            // Any other I/O failure, a socket read timeout included, is reported as
            // REQUEST_FAILED_CONNECTION.
            e.printStackTrace();
            Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
            listener.doRequestFailed(cacheRequestVO,
                    ActivityListener.REQUEST_FAILED_CONNECTION);
        } catch (IllegalArgumentException e) {
            // A malformed url makes HttpPost throw IllegalArgumentException, which maps to
            // REQUEST_FAILED_WRONGURL.
            e.printStackTrace();
            Log.d(this.getClass().getSimpleName(), "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd\u03f7\ufffd");
            listener.doRequestFailed(cacheRequestVO,
                    ActivityListener.REQUEST_FAILED_WRONGURL);

        } finally {
            // Runs on every path, after the listener has already been called, and releases this
            // client's connections.
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * Unlike ActivityListener, each callback also receives the originating CallBackParam, and the
     * success callbacks also get the response headers; doRequestSucessed gets bytes and
     * doRequestSucessedStr a String.
     */
    interface CallbackListener {
        void doRequestSucessed(CallBackParam cacheRequestVO,Header[] headers, byte[] rdata);

        void doRequestSucessedStr(CallBackParam cacheRequestVO,Header[] headers, String rdata);

        void doRequestFailed(CallBackParam callBackParam, int code);
    }

}
