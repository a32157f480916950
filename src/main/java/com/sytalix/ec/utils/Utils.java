/*
 * Static helpers shared across screens: dialog window styling, coloured or resized substrings in a
 * TextView, a two-decimal limit for EditText input, dialling, date and watermark text, saving an
 * ImageView's bitmap to the media store, and string guards. Two methods talk to the server through
 * APPRestClient. addMotion posts a user action with the uid and token read from the "config_hssn"
 * preferences. resetToken posts the AppData device fields and, on success, writes a new token into
 * those same preferences, so later addMotion calls send it. getWaterMarkText also reads that
 * preference file, for "cust_code".
 */
package com.sytalix.ec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.AppData;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    /**
     * Dialog底部弹出动画及样式修改
     *
     * @param dialog
     * @param gravity
     * @param isFillWidth
     */
    public static void setAnimation(Dialog dialog, int gravity, boolean isFillWidth) {
        // The layout params are read, changed and then written back with setAttributes, because
        // edits to lp alone are not applied to the window.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog); // 设置窗口弹出动画
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        if(isFillWidth){
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }else{
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A gravity of 0 docks the window at the bottom and 1 centres it; any other value leaves
        // the window's gravity as it was.
        if (gravity == 0) {
            window.setGravity(Gravity.BOTTOM);
        } else if (gravity == 1) {
            window.setGravity(Gravity.CENTER);
        }

    }

    /**
     * 自定义TextView
     *
     * @param context
     * @param text
     * @param label
     * @param textView
     * @param textColor
     * @param textSize
     */
    public static void setText(Context context, String text, String label, TextView textView, int textColor, int textSize) {
        // The span covers only the first occurrence of label, from its start index to start plus
        // its length; for text "Total 25" and label "25" that is 6 to 8.
        int i = text.indexOf(label);
        int i1 = i + label.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), i, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        // textColor is a colour resource id resolved through getResources().getColor, not a raw
        // ARGB value, and textSize is taken as pixels by AbsoluteSizeSpan.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置字体颜色
        textView.setText(spannableStringBuilder);
    }

    /**
     * 自定义TextView
     *
     * @param context
     * @param text
     * @param label
     * @param textView
     * @param textColor
     */
    public static void setText(Context context, String text, String label, TextView textView, int textColor) {
        // Unlike the overload that also sets a size, this one returns without touching the
        // TextView when text or label is null.
        if (text == null || label == null)
            return;
        int i = text.indexOf(label);
        int i1 = i + label.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), i, i1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置字体颜色
        textView.setText(spannableStringBuilder);
    }

    /**
     * 双精度输入验证
     * @param editText
     */
    public static void addDoubleInputLimitTextWatcher(final EditText editText) {
        // The watcher keeps the last accepted text in validStr and the caret position from before
        // each edit, so an edit that goes past two decimals can be rolled back.
        editText.addTextChangedListener(new TextWatcher() {
            String validStr = "";
            int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = editText.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Decimals are counted as length minus 1 minus the index of the first '.'; for
                // "3.145" that is 5-1-1=3, which is over 2, so the edit is undone, while "3.14"
                // gives 2 and is kept.
                if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
                    // The listener is removed while setText runs so that restoring the text does
                    // not re-enter onTextChanged, and it is added back after the caret is set.
                    editText.removeTextChangedListener(this);
                    editText.setText(validStr);
                    // The caret goes back to where it was before the edit, clamped to the restored
                    // text's length so setSelection stays in range.
                    if (selectionStart <= validStr.length()) {
                        editText.setSelection(selectionStart);
                    } else {
                        editText.setSelection(validStr.length());
                    }
                    editText.addTextChangedListener(this);
                } else {
                    validStr = s.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void call(Context context, String phoneNumber) {
        // A null number is replaced with empty text so the URI is "tel:" rather than "tel:null";
        // ACTION_DIAL only opens the dialer with the number filled in.
        if (null == phoneNumber)
            phoneNumber = "";
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    public static String monetaryUnit() {
        return "元";
    }

    public static String getDateString(long time, String dateFormat) {
        // A time of 0 is treated as unset and gives null instead of the epoch date, so callers
        // must handle a null result.
        if (time == 0)
            return null;

        // The pattern is applied in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        Date date = mCalendar.getTime();
        return format.format(date);
    }
    public static void addMotion(Context context, String motion) {
        SharedPreferences sp = context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
        // A missing uid or token reads as an empty string and is still sent.
        String uid = sp.getString("user_id", "");
        String token = sp.getString("token", "");

        String url = G.address + "/app/addMotion.do";
        HSRequestParams params = new HSRequestParams(1);
        AppData appData = AppData.getInstance();
        params.put("uid", uid);
        params.put("OperTime", "");
        params.put("token", token);
        params.put("motion", motion);
        params.put("source", appData.getPlatform());
        params.put("systemVer", AndroidUtil.getAppVersion(context));
        params.put("type", appData.getUa());
        // context is cast to Activity for the screen size and IMEI, so callers must pass an
        // Activity or the cast throws ClassCastException.
        params.put("scrnSize", AndroidUtil.getScreen((Activity) context));
        params.put("ip", AndroidUtil.getIpAddress());
        params.put("imei", AndroidUtil.getIMEI((Activity) context));
        // Both callbacks are empty, so the server's reply and any failure are ignored.
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String data, String message, int state) {

            }

            @Override
            public void onFailure(String statusCode, String message) {

            }
        });
    }
    public static void resetToken(final Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("config_hssn",activity.MODE_PRIVATE);
        // The editor is final so the success callback, which runs later, can commit the new token
        // into the same preferences.
        final SharedPreferences.Editor edit = sp.edit();
        String url = G.address + G.token;
        HSRequestParams params = new HSRequestParams(1);
        final AppData appData = AppData.getInstance();
        // An empty appver is taken to mean the device fields have not been filled yet, so
        // setAppData runs before any of them are read into params.
        if (StringUtils.isEmpty(appData.getAppver())) {
            setAppData(activity);
        }
        params.put("user_hash", appData.getUser_hash());
        params.put("user_name", appData.getUser_name());
        params.put("publisher", appData.getPublisher());
        params.put("platform", appData.getPlatform());
        params.put("version", appData.getVersion());
        params.put("ua", appData.getUa());
        params.put("screen", appData.getScreen());
        params.put("net", appData.getNet());
        params.put("local_ip", appData.getLocal_ip());
        params.put("remote_ip", appData.getRemote_ip());
        params.put("mac", appData.getMac());
        params.put("provider", appData.getProvider());
        params.put("imei", appData.getImei());
        params.put("appver", appData.getAppver());
        params.put("appspm", appData.getAppspm());
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                // Only a "success" message stores the new token. It goes both to UserBean and to the
                // "token" preference that addMotion reads.
                if(message.equals("success")){
                    UserBean.token = JsonUtil.getJsontoString(data, "token");
                    edit.putString("token", UserBean.token);
                    edit.commit();
                }else{
                    // Any other message is shown to the user as is.
                    ToastTools.showShort(activity, message);
                }

            }

            @Override
            public void onFailure(String statusCode, String message) {
                // On a failed request the handler's message is shown as a short toast.
                ToastTools.showShort(activity, message);
            }
        });
    }
    /**
     * Fills only the fields derived from the device: OS release, model, screen, network type,
     * local IP and app version; the user, publisher, platform, MAC, IMEI and other fields that
     * resetToken sends keep whatever AppData already held.
     */
    private static void setAppData(Activity context) {
        AppData appData = AppData.getInstance();
        appData.setVersion(android.os.Build.VERSION.RELEASE);
        appData.setUa(android.os.Build.MODEL); // 手机型号
        appData.setScreen(AndroidUtil.getScreen(context));
        appData.setNet(AndroidUtil.getNetType(context));
        appData.setLocal_ip(AndroidUtil.getAppIP(context, 1));
        appData.setAppver(AndroidUtil.getAppVersion(context));
    }

    /**
     * 获取水印文字
     * @param context
     * @return
     */
    public static String getWaterMarkText(Context context){
        // The result is hour and minute, then cust_code, then month and day, each number
        // zero-padded and all taken in GMT+8; hour 9, minute 5, month 3, day 7 and code "A1" give
        // "0905A10307".
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
        String cust_code = sharedPreferences.getString("cust_code", "");
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.format("%02d",c.get(Calendar.HOUR_OF_DAY)));
        buffer.append(String.format("%02d",c.get(Calendar.MINUTE)));
        buffer.append(sharedPreferences.getString("cust_code", ""));
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        buffer.append(String.format("%02d",c.get(Calendar.MONTH)+1));
        buffer.append(String.format("%02d",c.get(Calendar.DAY_OF_MONTH)));
        return buffer.toString();
    }


    /**
     * An empty JPEG row is inserted into external images first and the bitmap is then streamed
     * into it; false is returned for no drawable, a failed insert or an IOException, true once the
     * stream is flushed and closed.
     */
    public static boolean saveImage(ImageView saveImageView){
        try {
            Drawable drawable = saveImageView.getDrawable();
            if (drawable == null) {
                return false;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            Uri uri = saveImageView.getContext().getContentResolver().insert(MediaStore
                    .Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return false;
            }
            OutputStream outputStream = saveImageView.getContext().getContentResolver()
                    .openOutputStream(uri);
            // The drawable must be a BitmapDrawable; only IOException is caught here, so another
            // drawable type ends in a ClassCastException, and the bitmap is written at JPEG
            // quality 100.
            try {
                ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100,
                        outputStream);
                outputStream.flush();
            } catch (IOException e) {
                // On a write failure the inserted row is deleted so no empty image entry is left,
                // then the exception is rethrown so the outer catch returns false.
                saveImageView.getContext().getContentResolver().delete(uri, null, null);
                throw e;
            } finally {
                // The stream is closed whether the write succeeds or fails.
                outputStream.close();
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * 为空则返回空字符串(””)
     * @param text
     * @return
     */
	public static String emptyString(String text) {
		// TextUtils.isEmpty treats null and "" alike, so null comes back as "" and any other text
		// is returned unchanged.
		if(TextUtils.isEmpty(text)){
			text = "";
		}
		return text;
	}

    /**
     * 分割字符串
     * @param str
     * @param splitStr
     * @return
     */
    public static String[] splitString(String str, String splitStr){
        String[] string = new String[0];
        if(TextUtils.isEmpty(str)){
            return string;
        }
        // splitStr is a regular expression, as String.split reads it, so "." or "|" must be
        // escaped, and trailing empty pieces are dropped.
        return str.split(splitStr);
    }
}
