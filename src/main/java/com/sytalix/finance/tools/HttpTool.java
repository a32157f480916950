/*
 * Sends requests to a JSON server through OkHttp and HttpURLConnection and passes the results to
 * callback interfaces. Most variants first check NetworkTool for a connection, store the outcome
 * in the shared static is_can flag, and return early with a toast when offline. They then enqueue
 * the request, read the reply as a string, and use GsonTool to read its "state" field. In the
 * variants that check it, state "000000" passes the "body" value to onSuccess with the caller's
 * flag; other states lead to toasts, the login screen or a recharge dialog on the UI thread.
 * Enqueued callbacks, hr included, run on OkHttp's background threads, so callers must post their
 * own UI work.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTool {

	/**
	 * Used by every OkHttp request here except the GET overload, which builds its own client for
	 * each call.
	 */
	static OkHttpClient client = new OkHttpClient();
    /**
     * Static and shared by all methods: each connectivity check overwrites it and the early return
     * after it reads it, so concurrent calls can see each other's latest value.
     */
    static boolean is_can = true;
    
    
    /**
     * onSuccess receives the caller's flag, or a code chosen by the method, plus either the "body"
     * value or the whole response text, depending on the method; onFailure carries no details.
     */
    public interface HttpResult {
        public void onSuccess(int code, String result);

        public void onFailure();

    }
    
    /**
     * Same contract as HttpResult, but onSuccess also receives the value of the response's
     * "message" field.
     */
    public interface HttpResultWithMessage {
        public void onSuccess(int code, String result, String message);

        public void onFailure();

    }
    
    /**
     * GET request to url. The context must be an Activity, because the offline toast is posted
     * through a cast to Activity. For any state other than "000000", only a fixed toast is shown
     * from the callback thread and hr is never called, so the caller gets neither onSuccess nor
     * onFailure.
     */
    public static void sendHttp(final Context context, final String url, final int flag, final HttpResult hr) {
        if (NetworkTool.getNetWorkType(context) == 0) {
            is_can = false;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseTool.toMSG(context, "网络连接错误，请设置！");
                }
            });
        } else {
            is_can = true;
        }

        if (!is_can) {
            return;
        }

        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								hr.onFailure();
							}

							@Override
							public void onResponse(Call call, Response response)
									throws IOException {
								// string() reads the whole body into memory and closes it, so it
								// can be read only once; the text is kept in result for every
								// later check.
								final String result = response.body().string();
								LogUtil.d(url);
								LogUtil.d(result);
								if (GsonTool.getValue(result, "state").equals(
										"000000")) {
									hr.onSuccess(flag,
											GsonTool.getValue(result, "body"));
								} else {
									BaseTool.toMSG(context, "参数异常");
								}

							}
						});

    }

    /**
     * Form POST on the shared client. After a network failure, hr.onFailure runs and a Message is
     * then sent to the activity's handler. For a state other than "000000", the server's "message"
     * is shown as a toast on the UI thread and hr is not called; state "100101" also opens the
     * login activity, which is named by a class string.
     */
    public static void sendHttp(final BaseActivity baseActivity, final int flag, final String url,
            final FormBody.Builder builder, final HttpResult hr) {
        if (NetworkTool.getNetWorkType(baseActivity) == 0) {
            is_can = false;
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseTool.toMSG(baseActivity, "网络连接错误，请设置！");
                }
            });
        } else {
            is_can = true;
        }

        if (!is_can) {
            return;
        }

        // The built body is kept final so onResponse can log its parameters through
        // BaseTool.getParam.
        final RequestBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("失败----" + url);
                hr.onFailure();
                // what = -1 lets the activity's handler react to the failure; the message is sent
                // from the OkHttp thread.
                Message message = new Message();
                message.what = -1;
                baseActivity.handler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.d(url + "?" + BaseTool.getParam(formBody));
                LogUtil.d(result);
                if (GsonTool.getValue(result, "state").equals("000000")) {
                    hr.onSuccess(flag, GsonTool.getValue(result, "body"));
                } else {

                    baseActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                            // Checked inside the UI runnable, so the toast and the navigation both
                            // happen on the main thread.
                            if (GsonTool.getValue(result, "state").equals("100101")) {
                                Intent intent = new Intent();
                                intent.setClassName(baseActivity, "com.sytalix.ec" + ".LoginActivity");
                                baseActivity.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Form POST that shows a wait dialog, titled with title plus an ellipsis, while the request
     * runs. The dialog is cancelled on both failure and response. States "100405" and "100418"
     * pass the whole JSON to onSuccess. State "100602" opens a confirm dialog that leads to the
     * recharge screen.
     */
    public static void sendHttp(final BaseActivity baseActivity, final int flag,final String title, final String url,
            final FormBody.Builder builder, final HttpResult hr) {

        // A one-element array lets the anonymous runnables assign the dialog and read it later
        // while the local variable stays final.
        final Dialog[] waitDlg = new Dialog[1];
        // runOnUiThread runs this at once only when the caller is already on the UI thread;
        // otherwise it is queued, and the is_can check below still holds the value left by an
        // earlier call.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkTool.getNetWorkType(baseActivity) == 0) {
                    BaseTool.toMSG(baseActivity, "无网络连接,请设置!");
                    is_can = false;
                } else {
                    is_can = true;
                    waitDlg[0] = DialogTool.WaitDialog(baseActivity, title+"···");
                }
            }
        });
        if (!is_can) {
            return;
        }
        
        final RequestBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.d("失败------"+url);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because the dialog belongs to it; hr.onFailure
                        // below may therefore run before the cancel does.
                        waitDlg[0].cancel();
                    }
                });
                hr.onFailure();
                Message message = new Message();
                message.what = -1;
                baseActivity.handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.d(url + "?" + BaseTool.getParam(formBody));
                LogUtil.d(result);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDlg[0].cancel();
                    }
                });

                if (GsonTool.getValue(result, "state").equals("000000")) {
                    hr.onSuccess(flag, GsonTool.getValue(result, "body"));
                } else if ("100405".equals(GsonTool.getValue(result, "state")) || "100418".equals
                        (GsonTool.getValue(result, "state"))) {
                    // For example, {"state":"100405",...} reaches onSuccess as that whole string,
                    // while {"state":"000000","body":X} delivers only X.
                    hr.onSuccess(flag, result);
                } else {

                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GsonTool.getValue(result, "state").equals("100101")) {
                                Intent intent = new Intent();
                                intent.setClassName(baseActivity, "com.sytalix.ec.LoginActivity");
                                // NEW_TASK together with CLEAR_TASK removes the current task's
                                // activities, so the login screen becomes the only one and Back
                                // cannot return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                baseActivity.startActivity(intent);
                            }else if (GsonTool.getValue(result, "state").equals("100602")) {
                            	DialogTool.ComDialog(baseActivity, "余额不足，请充值", new DialogTool.DPComplete() {
								
									@Override
									public void sucess(String str) {
										// The balance is read from BaseActivity.app_2's user bean
										// when the dialog completes, not when the error arrives,
										// and is passed to RechargeActivity under "money".
										Bundle bundle = new Bundle();
				    					bundle.putString("money", BaseActivity.app_2.getUserBean().getBalance());
				    					baseActivity.setIntent(RechargeActivity.class,bundle);
									}
								});
                            } 
                            else {
                                // Falls back to a fixed text when the server sends an empty
                                // "message" or none at all.
                                if (!TextUtils.isEmpty(GsonTool.getValue(result, "message"))) {
                                    BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                } else {
                                    BaseTool.toMSG(baseActivity, "参数异常");
                                }

                            }

                        }
                    });
                }
            }
        });
    }
    
    /**
     * Same flow as the dialog-showing form POST, except that each onSuccess also receives the
     * "message" value; for states 100405 and 100418 that value comes alongside the full JSON.
     */
    public static void sendHttpWithMessage(final BaseActivity baseActivity, final int flag,final String title, final String url,
            final FormBody.Builder builder, final HttpResultWithMessage hr) {

        final Dialog[] waitDlg = new Dialog[1];
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkTool.getNetWorkType(baseActivity) == 0) {
                    BaseTool.toMSG(baseActivity, "无网络连接,请设置!");
                    is_can = false;
                } else {
                    is_can = true;
                    waitDlg[0] = DialogTool.WaitDialog(baseActivity, title+"···");
                }
            }
        });
        if (!is_can) {
            return;
        }
        
        final RequestBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.d("失败------"+url);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDlg[0].cancel();
                    }
                });
                hr.onFailure();
                Message message = new Message();
                message.what = -1;
                baseActivity.handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.d(url + "?" + BaseTool.getParam(formBody));
                LogUtil.d(result);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDlg[0].cancel();
                    }
                });

                if (GsonTool.getValue(result, "state").equals("000000")) {
                    hr.onSuccess(flag, GsonTool.getValue(result, "body"),GsonTool.getValue(result, "message"));
                } else if ("100405".equals(GsonTool.getValue(result, "state")) || "100418".equals
                        (GsonTool.getValue(result, "state"))) {
                    hr.onSuccess(flag, result,GsonTool.getValue(result, "message"));
                } else {

                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GsonTool.getValue(result, "state").equals("100101")) {
                                Intent intent = new Intent();
                                intent.setClassName(baseActivity, "com.sytalix.ec.LoginActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                baseActivity.startActivity(intent);
                            }else if (GsonTool.getValue(result, "state").equals("100602")) {
                            	DialogTool.ComDialog(baseActivity, "余额不足，请充值", new DialogTool.DPComplete() {
								
									@Override
									public void sucess(String str) {
										Bundle bundle = new Bundle();
				    					bundle.putString("money", BaseActivity.app_2.getUserBean().getBalance());
				    					baseActivity.setIntent(RechargeActivity.class,bundle);
									}
								});
                            } 
                            else {
                                if (!TextUtils.isEmpty(GsonTool.getValue(result, "message"))) {
                                    BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                } else {
                                    BaseTool.toMSG(baseActivity, "参数异常");
                                }

                            }

                        }
                    });
                }
            }
        });
    }
    
    /**
     * Form POST with a dialog from WaitDialogWithNotCancel. Unlike the other dialog variant,
     * states 100405 and 100418 get no branch of their own and fall through to the toast path. The
     * login intent here carries no task flags, and the log prints only the url.
     */
    public static void sendHttpWithNotCancel(final BaseActivity baseActivity, final int flag,final String title, final String url,
            final FormBody.Builder builder, final HttpResult hr) {

        final Dialog[] waitDlg = new Dialog[1];
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkTool.getNetWorkType(baseActivity) == 0) {
                    BaseTool.toMSG(baseActivity, "无网络连接,请设置!");
                    is_can = false;
                } else {
                    is_can = true;
                    waitDlg[0] = DialogTool.WaitDialogWithNotCancel(baseActivity, title+"···");
                }
            }
        });
        if (!is_can) {
            return;
        }
        
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.d("失败-----");
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDlg[0].cancel();
                    }
                });
                hr.onFailure();
                Message message = new Message();
                message.what = -1;
                baseActivity.handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.d(url);
                LogUtil.d(result);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitDlg[0].cancel();
                    }
                });
                if (GsonTool.getValue(result, "state").equals("000000")) {
                    hr.onSuccess(flag, GsonTool.getValue(result, "body"));
                } else {

                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GsonTool.getValue(result, "state").equals("100101")) {
                                Intent intent = new Intent();
                                intent.setClassName(baseActivity, "com.sytalix.ec.LoginActivity");
                                BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                baseActivity.startActivity(intent);
                            } else if (GsonTool.getValue(result, "state").equals("100602")) {
                            	DialogTool.ComDialog(baseActivity, "余额不足，请充值", new DialogTool.DPComplete() {
								
									@Override
									public void sucess(String str) {
										Bundle bundle = new Bundle();
				    					bundle.putString("money", BaseActivity.app_2.getUserBean().getBalance());
				    					baseActivity.setIntent(RechargeActivity.class,bundle);
									}
								});
                            } else {
                                if (!TextUtils.isEmpty(GsonTool.getValue(result, "message"))) {
                                    BaseTool.toMSG(baseActivity, GsonTool.getValue(result, "message"));
                                } else {
                                    BaseTool.toMSG(baseActivity, "参数异常");
                                }

                            }

                        }
                    });
                }
            }
        });
    }
    
    /**
     * Multipart POST built from map. File values become file parts; every other value is sent as
     * its toString text, so a null value throws before the request is built. There is no state
     * check: onSuccess gets the full response text for every HTTP reply, error statuses included.
     * A failure sends no handler message.
     */
    public static void sendHttp(final BaseActivity baseActivity, final int flag, final String url,
			final HashMap<String, Object> map, final HttpResult hr) {
		if (NetworkTool.getNetWorkType(baseActivity) == 0) {
			is_can = false;
			baseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(baseActivity, "网络连接错误，请设置！");
				}
			});
		} else {
			is_can = true;
		}

		if (!is_can) {
			return;
		}

		// Every File part gets this media type, whatever the file actually contains.
		final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
		
		MultipartBody.Builder requestBody = new  MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"));
		for(String key: map.keySet()){
			//判断类型
			Object o = map.get(key);
			if(o instanceof File){
				// With a null filename, OkHttp writes the part's Content-Disposition header
				// without a filename attribute.
				requestBody.addFormDataPart(key, null, RequestBody.create(MEDIA_TYPE_PNG, (File) o));
			}else{
				requestBody.addFormDataPart(key, o.toString());
			}
		}
		
		
		final Request request = new Request.Builder()
				.url(url)
				.post(requestBody.build())
				.build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.d("失败----");
				hr.onFailure();

			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				final String result = response.body().string();
				LogUtil.d(url + "-------" + result);
				hr.onSuccess(flag, result);
			}
		});

	}
    
    /**
     * 上传文件的方法，使用HttpURLConncection来实现
     * 
     * @param file
     *            要上传的文件
     * @param RequestURL
     *            服务器提供的servlet相应用来接收数据
     */
    public static String uploadFile(final int flag, File file, String RequestURL,final HttpResult hr) {

        // Runs synchronously on the calling thread, so Android forbids calling it on the main
        // thread. hr is called on this same thread, and the reply text is also returned. It
        // returns null, without calling hr, when file is null; it also returns null on a non-200
        // status or an exception.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        String result = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(RequestURL);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 10 seconds; a timeout surfaces as an IOException and goes to
            // onFailure.
            conn.setReadTimeout(10 * 1000); // 读取超时
            conn.setConnectTimeout(10000);
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", "utf-8");// 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // A fresh random UUID is used as the boundary on each call, which makes a clash with
            // the file's bytes unlikely.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            if (file != null) {
                // 当文件不为空，把文件包装并且上传

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                // For a file a.jpg and boundary B, the stream begins with "--B\r\n", then the
                // Content-Disposition line with name "file" and filename "a.jpg", the Content-Type
                // line, and an empty line before the bytes.
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 filename是文件的名字，包含后缀名
                 */

                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
                sb.append(LINE_END);
                
                dos.write(sb.toString().getBytes());

                InputStream is = new FileInputStream(file);
                try {
                    // Copies the file in chunks of up to 1024 bytes; the finally block closes the
                    // file even if a write throws.
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                dos.write(LINE_END.getBytes());
                // The closing delimiter is the boundary with "--" on both sides, for example
                // "--B--\r\n", which ends the multipart body.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                /**
                 * 获取响应码 200=成功 当响应成功，获取响应的流
                 */
                int res = conn.getResponseCode();
                // Only status 200 counts as success; any other code, other 2xx codes included,
                // goes to onFailure.
                if (res == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int ss;
                    // Reads the reply one byte at a time into memory, then decodes it as UTF-8.
                    while ((ss = input.read()) != -1) {
                        bos.write(ss);
                    }
                    input.close();
                    result = new String(bos.toByteArray(), "UTF-8");
                    hr.onSuccess(flag, result);
                } else {
                    hr.onFailure();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            hr.onFailure();
        } catch (IOException e) {
            e.printStackTrace();
            hr.onFailure();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;

    }

    /**
     * Form POST with no connectivity check and no handler message. The state decides the first
     * argument to onSuccess: "000000" gives 0, "100107" gives 1 and "100104" gives 2, each with
     * the "body" value. Any other state only shows a toast and calls neither hr method.
     */
    public static void sendHttp(final Context context, final String url, final FormBody.Builder builder, final
    HttpResult hr) {

        final RequestBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Network failure is logged and reported through hr.onFailure.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("网络数据:失败");
                hr.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtil.d(url + "?" + BaseTool.getParam(formBody));
                LogUtil.d(result);
                if (GsonTool.getValue(result, "state").equals("000000")) {
                    hr.onSuccess(0, GsonTool.getValue(result, "body"));
                } else if (GsonTool.getValue(result, "state").equals("100107")) {
                    hr.onSuccess(1, GsonTool.getValue(result, "body"));
                } else if (GsonTool.getValue(result, "state").equals("100104")) {
                    hr.onSuccess(2, GsonTool.getValue(result, "body"));
                } else {
                    if (!TextUtils.isEmpty(GsonTool.getValue(result, "message"))) {
                        // Prepares a Looper on OkHttp's callback thread so the toast can be
                        // created there; Looper.loop() then processes that thread's queue and does
                        // not return by itself.
                        Looper.prepare();
                        BaseTool.toMSG(context, GsonTool.getValue(result, "message"));
                        Looper.loop();
                    } else {
                        Looper.prepare();
                        BaseTool.toMSG(context, "参数异常");
                        Looper.loop();
                    }

                }
            }

        });

    }
    
    /**
     * Form POST that sends jsessionid as a request header; TextUtils.isEmpty treats null as empty,
     * so both null and "" become "". It does no connectivity or state check: the raw reply text
     * goes to onSuccess with the caller's flag for every HTTP reply.
     */
    public static void sendEmHttp(final Context context, String jsessionid, final int flag, final String url, final FormBody
			.Builder builder, final
			HttpResult hr) {
		String jid=TextUtils.isEmpty(jsessionid)?"":jsessionid;
		FormBody body=builder.build();
		final Request request = new Request.Builder()
				.url(url)
				.post(body)
				.addHeader("jsessionid",jid)
				.build();
		final Call call=client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, IOException e) {
				// Failure is logged and reported through hr.onFailure.
				LogUtil.d("失败");
				hr.onFailure();
			}
			@Override
			public void onResponse(final Call call, Response response) throws IOException{
				final String result=response.body().string();
				LogUtil.d(result);
				hr.onSuccess(flag, result);
			}
		});
	}
}
