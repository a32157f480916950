/*
 * Fills a code field from the newest inbox SMS each time the observed content changes: onChange
 * reads the body column sorted by date descending, takes the first run of 4 to 6 digits and posts
 * it to the EditText through runOnUiThread, since onChange runs on the handler's thread.
 */
package com.app.hs.activity.feedback;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写：注册在 content://sms/ 上，有新短信时取收件箱最新一条里的数字验证码填入输入框
 */
public class AutoGetCode extends ContentObserver {

	private final Activity activity;
	private final EditText codeText;

	public AutoGetCode(Activity activity, Handler handler, EditText codeText) {
		super(handler);
		this.activity = activity;
		this.codeText = codeText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// The lookarounds reject longer runs whole: in "ref 1234567 code 4821" only 4821
				// matches.
				Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
				if (m.find()) {
					final String code = m.group();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							codeText.setText(code);
						}
					});
				}
			}
		} catch (Exception e) {
			// 没有读短信权限时不自动填写
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
