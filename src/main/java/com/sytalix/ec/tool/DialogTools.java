/*
 * Builds and shows the app's dialogs on one Activity: wait spinners, one- and two-button prompts,
 * a product option sheet, list pickers, order payment prompts, date and reason inputs, adverts,
 * notices and payment panels. Most builders create a Dialog with the translucent no-frame style,
 * store it in the dialogs map under the caller's id, inflate a layout into its window, wire the
 * listeners and size the window through its LayoutParams. dismiss(id) later closes that dialog and
 * forgets it. Results go back through listener arguments, or by casting the Activity or Context to
 * one of the nested callback interfaces, so callers must implement the interface that a builder
 * casts to. Instance fields are shared across dialogs: the spinner animator, the purchase
 * quantities and the countdown state of the "adver" dialog. The order-submit prompt posts requests
 * through APPRestClient and leaves the Activity on success.
 */
package com.sytalix.ec.tool;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.shape.view.ShapeEditText;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.WebLoadActivity;
import com.sytalix.ec.adapter.AttrDialog2Adapter;
import com.sytalix.ec.adapter.B2BDeliverAdapter;
import com.sytalix.ec.adapter.ChooseCarProviceAdapter;
import com.sytalix.ec.adapter.DialogMutableSelectAdapter;
import com.sytalix.ec.adapter.DialogSKuAdapter;
import com.sytalix.ec.adapter.DialogSelectAdapter;
import com.sytalix.ec.adapter.DialogSelectsAdapter;
import com.sytalix.ec.adapter.DialogSingleSelectAdapter;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.adapter.SelectRefundMoneyAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.b2c.DistributionActivity;
import com.sytalix.ec.b2c.ProduceDetialPersonalActivity;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.entity.Car;
import com.sytalix.ec.entity.FactoryInfo;
import com.sytalix.ec.entity.OrderInfoProductB2B;
import com.sytalix.ec.entity.Price;
import com.sytalix.ec.entity.SKUInfo;
import com.sytalix.ec.entity.ShipPrice;
import com.sytalix.ec.entity.StoreInfo;
import com.sytalix.ec.entity.TransportCosts;
import com.sytalix.ec.finance.model.RefundFeeBean;
import com.sytalix.ec.fund.ConfirmPaymentActivity;
import com.sytalix.ec.impl.ConfirmCarCallBack;
import com.sytalix.ec.impl.RefundMoneyCallback;
import com.sytalix.ec.layout.PickerView;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.message.MessageActivity;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.gridview.ScrollGridView;
import com.sytalix.ec.view.image.RoundImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 对话框工具
 */
public class DialogTools {
    /**
     * Log tag used by the wait dialog's key listener.
     */
    private static String tag = "DialogTools";

    /**
     * Owning Activity for the dialogs built from this field; runOnUiThread and finish() are called
     * on it. Several builders take their own Context argument and use that one for the Dialog
     * instead.
     */
    private Activity context;
    /**
     * Only one rotation animator exists per instance. Each getWaitView call replaces it, and every
     * wait dialog's show() and dismiss() start or end whatever animator is current, so with two
     * spinners alive both drive the newest one.
     */
    private ObjectAnimator objectAnimator = null;
    /**
     * Open dialogs keyed by caller-chosen id. put() replaces an existing entry, so if two dialogs
     * share an id, dismiss(id) reaches only the later one; the earlier one stays on screen until
     * its own buttons close it.
     */
    private Map<String, Dialog> dialogs = new HashMap<>();

    /**
     * Delivery mode code given to showB2CProductDetial; the sheet's click handlers read it and
     * pass it back through DialogCallback.
     */
    private String pickway;
    /**
     * Purchase quantity of the product sheet. The text watcher, the minus and plus buttons and
     * getPriceNum all read or write it. It is a boxed Double, and the comparisons unbox it, so it
     * must be non-null before any of those handlers run.
     */
    private Double buy_num;
    /**
     * Quantity edited by showBuynum; seeded from the order line each time that dialog opens.
     */
    private double buynum = 0;
    private String[] carplates = {"京", "沪", "津", "渝", "皖", "闽", "粤", "桂", "贵", "甘", "琼", "豫", "黑", "鄂", "湘", "冀", "苏", "赣", "吉", "辽", "宁", "蒙", "青", "鲁", "晋", "陕", "川", "藏", "新", "云", "浙", "四川", "河北"};
    /**
     * Set only when the constructor receives a ProduceDetialPersonalActivity; the first
     * showTextList overload sends item taps here and relies on that.
     */
    private DialogIntCallback intCallback;
    /**
     * Label the countdown handler writes to; it must be assigned before the first message arrives,
     * which the "adver" onShow listener does.
     */
    private TextView tv_close;
    /**
     * Seconds left before the "adver" dialog closes itself; the handler counts it down and resets
     * it to 10.
     */
    private int countdown = 10;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this object. Each message either closes the advert or writes the label and schedules the
     * next message one second later. Trace from 10: the label reads 10 at once, then 9, … and 1 at
     * nine seconds, countdown becomes 0, and the message at ten seconds dismisses "adver".
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // At zero the advert closes and the counter is reset for the next show; no new message
            // is scheduled, which ends the loop.
            if (countdown == 0) {
                dismiss("adver");
                countdown = 10;
            } else {
                // The next tick is queued before the label update and decrement, so the label
                // shows the value before it drops.
                handler.sendEmptyMessageDelayed(1, 1000);
                tv_close.setText(countdown + "秒后自动关闭");
                countdown--;
            }

        }
    };


    /**
     * Keeps the Activity for all later dialogs. When it is a ProduceDetialPersonalActivity it is
     * cast to DialogIntCallback; the cast throws ClassCastException if that activity does not
     * implement the interface.
     */
    public DialogTools(Activity context) {
        this.context = context;
        if (context instanceof ProduceDetialPersonalActivity) {
            intCallback = (DialogIntCallback) context;
        }
    }

    /**
     * Returns the live map itself, so callers that change it also change what dismiss(id) can
     * find.
     */
    public Map<String, Dialog> getDialogs() {
        return dialogs;
    }

    /**
     * Dialog--等待弹出框显示
     *
     * @param text
     */
    public void showWaitView(String text) {
        // The dialog built here is not stored in dialogs and no reference is returned; callers
        // that must close the spinner later should use getWaitView and keep the Dialog it returns.
        getWaitView(text).show();
    }

    /**
     * Dialog--获取等待弹出框
     *
     * @param text
     */
    public Dialog getWaitView(String text) {
        // show() and dismiss() do nothing while the Activity is finishing, and they start or end
        // the spinner together with the window so the animation runs only while the dialog is
        // visible.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle) {

            @Override
            public void dismiss() {
                if (!context.isFinishing()) {
                    super.dismiss();
                    objectAnimator.end();
                }
            }

            @Override
            public void show() {
                if (!context.isFinishing()) {
                    super.show();
                    objectAnimator.start();
                }
            }
        };
        // Back or Escape closes the spinner and finishes the whole Activity. Only ACTION_UP acts,
        // so one press (a down and an up event) triggers this once. Returning false leaves the
        // event to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Logs.d(tag, "BACK/ESC键.");
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        dialog.dismiss();
                        context.finish();
                    }

                }
                return false;
            }
        });
        // A touch outside does not close the spinner; only the key listener or code does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wait_layout);
        ImageView imageView = (ImageView) window.findViewById(R.id.loading_round);
        TextView tView = (TextView) window.findViewById(R.id.loading_tv);
        tView.setText(text);
        // Stops the previous spinner's animator before the field is pointed at a new one.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // Rotates the image from 0 to 359 degrees every 3000 ms at constant speed, repeating
        // without end.
        objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0.0F, 359.0F);
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Started here already; the overridden show() starts it again once the window is visible.
        objectAnimator.start();
        LayoutParams params = window.getAttributes();
        // Full-screen window, so the translucent dialog covers the whole screen while waiting.
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Dialog--单个按钮对话框 dialogId 弹出框属性id,防止冲突(显示的标题默认为“温馨提示”)，点击确定关闭
     *
     * @param dialogId 弹出框属性id
     * @param msg      提示中的text
     */
    public void showDialogSingle(final String dialogId, final String msg) {
        // Shortcut with the default title and button text. The button closes through
        // dismiss(dialogId), which also removes the map entry, and touching outside closes it.
        showDialogSingle(dialogId, "温馨提示", msg, "确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        }, true);
    }


    /**
     * Same defaults, but the caller's listener runs after the button has already closed the
     * dialog.
     */
    public void showDialogSingle(String dialogId, String msg, final OnClickListener listener) {
        showDialogSingle(dialogId, "温馨提示", msg, "确定", listener, true);
    }

    public void showDialogSingle(String dialogId, String msg, final OnClickListener listener, boolean isTouchOutSideClose) {
        showDialogSingle(dialogId, "温馨提示", msg, "确定", listener, isTouchOutSideClose);
    }

    /**
     * Adds centred message text to the defaults of the shorter overloads.
     */
    public void showDialogSingle(String dialogId, String title, String msg, String btnText, final OnClickListener listener, boolean isTouchOutSideClose) {
        showDialogSingle(dialogId, title, msg, btnText, listener, isTouchOutSideClose, Gravity.CENTER);
    }

    /**
     * Dialog--单个按钮对话框 左边按钮 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogSingle(String dialogId, String title, String msg, String btnText, final OnClickListener listener, boolean isTouchOutSideClose, int gravity) {
        // A null or empty button text falls back to the default confirm label; TextUtils.isEmpty
        // covers both cases.
        showDialogSingle(dialogId, title, msg, TextUtils.isEmpty(btnText) ? "确定" : btnText, listener, isTouchOutSideClose, gravity, false);
    }

    /**
     * Dialog--单个按钮对话框 左边按钮 dialogId 弹出框属性id,防止冲突
     */

    public Dialog showDialogSingle(final String dialogId, String title, String msg, String btnText, final OnClickListener listener, boolean isTouchOutSideClose, int gravity, boolean isHtml) {
        // Full single-button builder. It stores, shows and returns the dialog, so callers can also
        // keep their own handle.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_ok_layout);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_ok_dan_title);
        TextView msgTv = (TextView) window.findViewById(R.id.dialog_ok_dan_msg);
        Button ok = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        // Gravity applies only to the message text; the window itself is always centred below.
        msgTv.setGravity(gravity);
        titleTv.setText(title);
        // With isHtml the message is parsed as HTML markup; otherwise it is shown as plain text.
        if (isHtml) {
            msgTv.setText(Html.fromHtml(msg));
        } else {
            msgTv.setText(msg);
        }
        ok.setText(btnText);
        // The button closes the dialog before calling the listener, so the listener need not
        // dismiss it, but the map entry stays until dismiss(dialogId) is called. The listener is
        // called unconditionally and must not be null.
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        // Both dimensions wrap content, so the layout decides the size.
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogDouble(final String dialogId, String msg, OnClickListener rListener) {
        // Shortcut: the left button only closes the dialog through dismiss(dialogId); the right
        // button runs the caller's action. Default title and labels, and outside touch closes it.
        showDialogDouble(dialogId, "温馨提示", msg, "取消", "确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        }, rListener, true);
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogDouble(String dialogId, String msg, OnClickListener lListener, OnClickListener rListener, boolean isTouchOutSideClose) {
        // Both buttons run caller listeners; the title and labels are the defaults.
        showDialogDouble(dialogId, "温馨提示", msg, "取消", "确定", lListener, rListener, isTouchOutSideClose);
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogDouble(String dialogId, String title, String msg, String lText, String rText, OnClickListener lListener, OnClickListener rListener, boolean isTouchOutSideClose) {
        // Routes to the String builder with centred plain text.
        showDialogDouble(dialogId, title, msg, lText, rText, lListener, rListener, isTouchOutSideClose, Gravity.CENTER, false);
    }

    /**
     * Dialog--等待弹出框显示
     *
     * @param text
     */
    public void showWaitViewUI(final String text) {
        // Posts the build to the UI thread so it can be called from worker threads; any exception
        // thrown while building is printed and dropped.
        context.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    showWaitView(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogDouble(final String dialogId, String title, String msg, String lText, String rText, final OnClickListener lListener, final OnClickListener rListener, boolean isTouchOutSideClose, int gravity, boolean isHtml) {
        // Two-button builder for String messages with optional HTML parsing; it does not return
        // the dialog, so only dismiss(dialogId) can reach it later.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_double_layout);
        TextView title_ = (TextView) window.findViewById(R.id.dialog_title);
        TextView msg_ = (TextView) window.findViewById(R.id.dialog_msg);
        // Looked up as Button but held as TextView; only text and click listeners are used.
        TextView lBtn = (Button) window.findViewById(R.id.dialog_lbtn);
        TextView rBtn = (Button) window.findViewById(R.id.dialog_rbtn);
        title_.setText(title);
        if (isHtml) {
            msg_.setText(Html.fromHtml(msg));
        } else {
            msg_.setText(msg);
        }
        msg_.setGravity(gravity);
        lBtn.setText(lText);
        rBtn.setText(rText);
        // Each button closes the dialog first and then calls its listener; both listeners are
        // required and must be non-null.
        lBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lListener.onClick(v);
            }
        });
        rBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rListener.onClick(v);
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        // Window height is fixed at 0.7 × G.PHONE_H while the width wraps; with G.PHONE_H = 2000
        // the window is 1400 px tall whatever the message length.
        params.height = (int) (G.PHONE_H * 0.7);
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */

    public void showDialogDouble(final String dialogId, String title, CharSequence msg, String lText, String rText, final OnClickListener lListener, final OnClickListener rListener, boolean isTouchOutSideClose, int gravity) {
        // Variant taking a CharSequence, so styled text such as a Spanned is shown as given with
        // no HTML flag; gravity is required.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_double_layout);
        TextView title_ = (TextView) window.findViewById(R.id.dialog_title);
        TextView msg_ = (TextView) window.findViewById(R.id.dialog_msg);
        TextView lBtn = (Button) window.findViewById(R.id.dialog_lbtn);
        TextView rBtn = (Button) window.findViewById(R.id.dialog_rbtn);
        title_.setText(title);
        msg_.setGravity(gravity);
        msg_.setText(msg);
        lBtn.setText(lText);
        rBtn.setText(rText);
        lBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lListener.onClick(v);
            }
        });
        rBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rListener.onClick(v);
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = (int) (G.PHONE_H * 0.7);
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Dialog--单个按钮对话框 左边按钮
     *
     * @param dialogId            弹出框属性id,防止冲突
     * @param title               提示中的title
     * @param msg                 提示中的text
     * @param listener            点击确定事件
     * @param isTouchOutSideClose 点击屏幕之外是否关闭这个对话框
     */
    public void showDialogSingleUI(final String dialogId, final String title, final String msg, final String btnText, final OnClickListener listener, final boolean isTouchOutSideClose) {
        // Posts the six-argument single-button builder to the UI thread; exceptions are printed
        // and dropped.
        context.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    showDialogSingle(dialogId, title, msg, btnText, listener, isTouchOutSideClose);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dialog--双按钮对话框 dialogId 弹出框属性id,防止冲突
     */
    public void showDialogDoubleUI(final String dialogId, final String title, final String msg, final String lText, final String rText, final OnClickListener lListener, final OnClickListener rListener, final boolean isTouchOutSideClose) {
        // Posts the eight-argument two-button builder to the UI thread; exceptions are printed and
        // dropped.
        context.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    showDialogDouble(dialogId, title, msg, lText, rText, lListener, rListener, isTouchOutSideClose);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Small menu built on the passed context, which must be an Activity because both rows cast it
     * to call finish(). The message row opens MessageActivity with type "ProduceDetial" and then
     * finishes the current screen; the home row only finishes it.
     */
    public void showPoP(final Context context, String dialogId, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_layout_product);
        LinearLayout msg = (LinearLayout) window.findViewById(R.id.llayout_msg);
        LinearLayout home = (LinearLayout) window.findViewById(R.id.llayout_home);
        msg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "ProduceDetial");
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        // Anchored to the top-right corner, in the position of a drop-down from a title bar.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Both listeners are attached directly and do not close the dialog, so they must call
     * dismiss(dialogId) themselves.
     */
    public void showOrderMore(Context context, String dialogId, OnClickListener purchaseListener,
                              OnClickListener selloutListener, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_layout_order_more);
        TextView purchase = (TextView) window.findViewById(R.id.tv_purchase);
        TextView sellout = (TextView) window.findViewById(R.id.tv_sellout);
        purchase.setOnClickListener(purchaseListener);

        sellout.setOnClickListener(selloutListener);

        // Pinned to the top of the screen.
        window.setGravity(Gravity.TOP);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Full-screen image viewer. The close icon dismisses the dialog directly and leaves the map
     * entry; a tap on the surrounding frame goes through dismiss(dialogId) and removes it. Glide
     * shows a placeholder until the image loads.
     */
    public void showImageView(final Context context, String dialogId, String url, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_imageview_layout);
        FrameLayout flayout_c = (FrameLayout) window.findViewById(R.id.flayout_c);
        ImageView image = (ImageView) window.findViewById(R.id.iv_image);
        ImageView cancel = (ImageView) window.findViewById(R.id.iv_close);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        flayout_c.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        Glide.with(context).load(url).placeholder(R.drawable.n_default_img).into(image);
        window.setGravity(Gravity.CENTER);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Dialog--删除对应的dialogId的Dialog对象
     */
    public void dismiss(String dialogId) {
        // Closes only a dialog that is still showing, then removes the id in every case, so an
        // unknown or already removed id is a no-op and a second call does nothing.
        Dialog dialog = dialogs.get(dialogId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialogs.remove(dialogId);
    }

    /**
     * Dialog--开票页面发票信息显示对话框
     *
     * @return
     */
    public Dialog showDialogInvoiceInfo(Context context, ArrayList<String> pz_main) {
        // Not stored in dialogs; the caller gets the shown dialog back. Fields are filled after
        // show(). pz_main is read by position and needs at least 17 entries, or get() throws
        // IndexOutOfBoundsException.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_fpxx_layout);
        TextView text1 = (TextView) window.findViewById(R.id.dialog_ok_dan_title);
        TextView textView = (TextView) window.findViewById(R.id.dialog_ok_dan_msg);
        Button okButton = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        TextView tv_d_fptt = (TextView) window.findViewById(R.id.tv_d_fptt);
        TextView tv_d_fptt_text = (TextView) window.findViewById(R.id.tv_d_fptt_text);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        TextView dialog_title2 = (TextView) window.findViewById(R.id.dialog_title2);
        TextView tv_d_fpnr_text = (TextView) window.findViewById(R.id.tv_d_fpnr_text);
        TextView tv_d_dwmc_text = (TextView) window.findViewById(R.id.tv_d_dwmc_text);
        TextView tv_d_nsrsbm_text = (TextView) window.findViewById(R.id.tv_d_nsrsbm_text);
        TextView tv_d_zcdz_text = (TextView) window.findViewById(R.id.tv_d_zcdz_text);
        TextView tv_d_zcdh_text = (TextView) window.findViewById(R.id.tv_d_zcdh_text);
        TextView tv_d_khyh_text = (TextView) window.findViewById(R.id.tv_d_khyh_text);
        TextView tv_d_yhzh_text = (TextView) window.findViewById(R.id.tv_d_yhzh_text);
        TextView tv_d_sprxm_text = (TextView) window.findViewById(R.id.tv_d_sprxm_text);
        TextView tv_d_sprsj_text = (TextView) window.findViewById(R.id.tv_d_sprsj_text);
        TextView tv_d_sprdz_text = (TextView) window.findViewById(R.id.tv_d_sprdz_text);
        LinearLayout llayout_image = (LinearLayout) window.findViewById(R.id.llayout_image);
        RoundImageView iv_wtfk = (RoundImageView) window.findViewById(R.id.iv_wtfk);
        RoundImageView iv_swdj = (RoundImageView) window.findViewById(R.id.iv_swdj);
        RoundImageView iv_ybns = (RoundImageView) window.findViewById(R.id.iv_ybns);
        RoundImageView iv_yyzz = (RoundImageView) window.findViewById(R.id.iv_yyzz);
        // Entry 0 picks the invoice kind: "1" sets one title and hides the image block; any other
        // value sets the other title and hides the header row. The entry must be non-null for
        // equals().
        if (pz_main.get(0).equals("1")) {
            dialog_title.setText("普通发票");
            llayout_image.setVisibility(View.GONE);//营业执照等图片隐藏
        } else {
            dialog_title.setText("增值税发票");
            tv_d_fptt.setVisibility(View.GONE);
            tv_d_fptt_text.setVisibility(View.GONE);
        }

        // Entry 1 chooses the delivery title: "2" selects one text and any other value the other.
        if (pz_main.get(1).equals("2")) {
            dialog_title2.setText("配送到收货地址");
        } else {
            dialog_title2.setText("配送到发票地址");
        }

        // Entry 16 fills the header row and entries 2 to 11 fill the text rows in order.
        tv_d_fptt_text.setText(pz_main.get(16));
        tv_d_fpnr_text.setText(pz_main.get(2));
        tv_d_dwmc_text.setText(pz_main.get(3));
        tv_d_nsrsbm_text.setText(pz_main.get(4));
        tv_d_zcdz_text.setText(pz_main.get(5));
        tv_d_zcdh_text.setText(pz_main.get(6));
        tv_d_khyh_text.setText(pz_main.get(7));
        tv_d_yhzh_text.setText(pz_main.get(8));
        tv_d_sprxm_text.setText(pz_main.get(9));
        tv_d_sprsj_text.setText(pz_main.get(10));
        tv_d_sprdz_text.setText(pz_main.get(11));
        // Entries 12 to 15 are image URLs that ImageLoader loads asynchronously into the four
        // round image views.
        ImageLoader.getInstance().displayImage(pz_main.get(12), iv_wtfk, MyApplication.options_img);
        ImageLoader.getInstance().displayImage(pz_main.get(13), iv_swdj, MyApplication.options_img);
        ImageLoader.getInstance().displayImage(pz_main.get(14), iv_ybns, MyApplication.options_img);
        ImageLoader.getInstance().displayImage(pz_main.get(15), iv_yyzz, MyApplication.options_img);
        return dialog;
    }

    /**
     * Dialog--展示B2C商品属性筛选对话框 costPrice市场价格
     */
    public Dialog showB2CProductDetial(final Context context, ArrayList<SKUInfo> skus, String product_id, String image, String product_name, final String costUnitPrice, String unit, Double buyMinQuan, String pickWay, String ship_ways, FactoryInfo factoryInfo, StoreInfo storeInfo, ArrayList<TransportCosts> transportCostses, String buyPriceTran, ArrayList<Price> prices) {
        // The context must implement DialogCallback; the cast throws otherwise. The sheet slides
        // in from the right at full height and 0.85 × G.PHONE_W wide, for example 918 px when
        // G.PHONE_W is 1080, and it is shown before its contents are filled in.
        final DialogCallback dialogCallback = (DialogCallback) context;
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.right_show_dialog_anim_style);
        window.setContentView(R.layout.dialog_b2c_product_detial);
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.width = (int) (0.85 * G.PHONE_W);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tvname = (TextView) window.findViewById(R.id.name);
        TextView tvprice = (TextView) window.findViewById(R.id.price);
        ImageView im = (ImageView) window.findViewById(R.id.im);
        tvname.setText(product_name);
        ImageLoader.getInstance().displayImage(image, im, MyApplication.options_img);
        LinearLayout llayout_sku_add = (LinearLayout) window.findViewById(R.id.llayout_sku_add);
        // One option row per SKUInfo, each with its own adapter that marks product_id as selected;
        // picking a value in any row ends the sheet through findSKUView.
        for (final SKUInfo skuinfo : skus) {
            DialogSKuAdapter skuAdapter = new DialogSKuAdapter(context);
            skuAdapter.setRecords(skuinfo.getSkuvalue());
            skuAdapter.setSelectPid(product_id);
            View view = findSKUView(context, dialogCallback, skuAdapter, skuinfo, dialog);
            llayout_sku_add.addView(view);
        }

        TextView sub = (TextView) window.findViewById(R.id.sub);
        TextView add = (TextView) window.findViewById(R.id.add);
        final EditText ed = (EditText) window.findViewById(R.id.ed);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        TextView jrgwc = (TextView) window.findViewById(R.id.tv_persnoal_jrgwc);
        TextView pickTv = (TextView) window.findViewById(R.id.tv_psfs);
        RelativeLayout rlayout_psfs = (RelativeLayout) window.findViewById(R.id.rlayout_psfs);
        // The quantity and delivery code are stored before getPriceNum runs, because it reads
        // buy_num.
        buy_num = buyMinQuan;
        this.pickway = pickWay;
        getPriceNum(prices, costUnitPrice, unit, tvprice);
        // Codes "0", "2", "1" and "3" map to four delivery labels; any other code keeps the
        // layout's default text. pickWay must be non-null for equals().
        if (pickway.equals("0")) {
            pickTv.setText("无配送方式");
        }
        if (pickway.equals("2")) {
            pickTv.setText("工厂自提");
        }
        if (pickway.equals("1")) {
            pickTv.setText("门店自提");
        }
        if (pickway.equals("3")) {
            pickTv.setText("门店配送");
        }
        // Ship price: every tier whose minimum is at or below buy_num overwrites the price, so the
        // last such tier in list order wins. If the result is below buyPriceTran (an empty value
        // counts as 0.0), buyPriceTran is used instead. Example: tiers (0, "5.0") and (10, "3.0"),
        // buy_num 12, buyPriceTran "4.0" gives 3.0 and then "4.0". DistributionActivity opens with
        // request code 3 and the sheet closes.
        rlayout_psfs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String shipPrice = "0.0";
                for (TransportCosts t : transportCostses) {
                    if (t.getBuyminquan_tran() <= buy_num) {
                        shipPrice = t.getBuyprice_tran();
                    }
                }
                shipPrice = Double.parseDouble(shipPrice) < (org.apache.axis.utils.StringUtils.isEmpty(buyPriceTran) ? 0.0 : Double.parseDouble(buyPriceTran)) ? buyPriceTran : shipPrice;
                Intent intent = new Intent(context, DistributionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pickway", pickway);
                bundle.putString("ship_ways", ship_ways);
                bundle.putString("buyprice_tran", shipPrice);
                bundle.putParcelable("factoryInfo", factoryInfo);
                bundle.putParcelable("storeInfo", storeInfo);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });
        // Shows the quantity through Double's string form, so a minimum of 1 appears as "1.0".
        ed.setText(buy_num + "");
        ed.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // A '.' followed by three or more characters makes the final character be deleted,
                // keeping at most two decimals: "2.125" becomes "2.12". setText re-enters this
                // watcher, and that second pass reaches the else branch and parses the trimmed
                // value. The cursor is restored and clamped to the new length.
                if (string.contains(".") && (string.substring(string.indexOf("."), string.length())).length() >= 4) {
                    selectionStart = ed.getSelectionStart();
                    selectionEnd = ed.getSelectionEnd();
                    s.delete(string.length() - 1, string.length());
                    ed.setText(s);
                    if (selectionStart > s.length()) {
                        selectionStart = s.length();
                    }
                    ed.setSelection(selectionStart);
                } else {
                    // Empty or unparseable text counts as quantity 0.0, and the price label is
                    // refreshed on every accepted change.
                    if (TextUtils.isEmpty(s.toString())) {
                        buy_num = 0.0;
                    } else {
                        try {
                            buy_num = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            buy_num = 0.0;
                        }
                    }
                    getPriceNum(prices, costUnitPrice, unit, tvprice);
                }


            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button lowers by 1 only while the quantity is above 1.
                if (buy_num > 1) {
                    buy_num = buy_num - 1;
                    // Rewriting the text makes the watcher parse the same value again; for example
                    // 2.5 drops to 1.5 and shows "1.5".
                    ed.setText(buy_num + "");
                    getPriceNum(prices, costUnitPrice, unit, tvprice);
                } else {
                    ToastTools.showShort(context, "购买数量必须大于零");
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bound is checked before adding, so 99998.5 may still become 99999.5.
                if (buy_num < 99999) {
                    buy_num = buy_num + 1;
                    ed.setText(buy_num + "");
                    getPriceNum(prices, costUnitPrice, unit, tvprice);
                } else {
                    ToastTools.showShort(context, "购买数量超过最大限制");
                }
            }
        });
        // Buy sends code 2 with the delivery code, the quantity text and "buy", then closes; a
        // quantity of 0 or less only shows a toast.
        bn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy_num <= 0) {
                    ToastTools.showShort(context, "购买数量必须大于零");
                } else {
                    dialogCallback.dialogCallBack(2, pickway, buy_num + "", "buy");
                    dialog.dismiss();
                }
            }
        });
        // The cart button uses code 3 and "gwc" with the same zero check.
        jrgwc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy_num <= 0) {
                    ToastTools.showShort(context, "购买数量必须大于零");
                } else {
                    dialogCallback.dialogCallBack(3, pickway, buy_num + "", "gwc");
                    dialog.dismiss();
                }
            }
        });
        // Fires only on cancel (Back or an outside touch), not on the dismiss() calls above; it
        // sends code 2 without a fourth value, which is what tells it apart from a buy.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogCallback.dialogCallBack(2, pickway, buy_num + "");
            }
        });
        return dialog;
    }

    /**
     * Runs only while UserBean.deBug is true; otherwise the label is left as it is. The base is
     * initPrice (0 if empty). Tiers are scanned from last to first, and the first one whose
     * minimum is at or below buy_num adds its price and stops the scan. Example: base "10", tiers
     * (1, "2") and (50, "1"): buy_num 60 gives 11.0 and buy_num 20 gives 12.0.
     */
    private void getPriceNum(ArrayList<Price> prices, String initPrice, String unit, TextView price_tv) {
        if (UserBean.deBug) {
            double nprice = 0;
            if (!org.apache.axis.utils.StringUtils.isEmpty(initPrice)) {
                nprice = Double.parseDouble(initPrice);
            }
            for (int i = prices.size() - 1; i >= 0; i--) {
                String price = prices.get(i).getBuyprice();
                String minquan = prices.get(i).getBuyminquan();
                // A tier with an empty minimum is skipped; a matching tier with an empty price
                // ends the scan without adding anything.
                if (!org.apache.axis.utils.StringUtils.isEmpty(minquan)) {
                    if (Double.parseDouble(minquan) <= buy_num) {
                        if (!org.apache.axis.utils.StringUtils.isEmpty(price)) {
                            nprice = nprice + Double.parseDouble(price);
                        }
                        break;
                    }
                }
            }
            // The price is printed through Double's string form, for example "¥ 11.0 / " followed
            // by the unit.
            price_tv.setText("¥ " + nprice + " / " + unit);
        }
    }

    /**
     * Inflates one SKU row: a grid of values under the trimmed option name. Tapping a value
     * records its position on the SKUInfo, closes the whole sheet and sends code 1 with "1", "1"
     * and that value's sku_pid.
     */
    private View findSKUView(final Context context, final DialogCallback dialogCallback, DialogSKuAdapter skuAdapter, final SKUInfo skuInfo, final Dialog dialog) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_sku_sel, null);
        ScrollGridView sgv_sku_product = (ScrollGridView) v.findViewById(R.id.sgv_sku_product);
        sgv_sku_product.setAdapter(skuAdapter);
        //获取SKU规格名称
        TextView tv_sku_name = (TextView) v.findViewById(R.id.tv_sku_name);
        tv_sku_name.setText(skuInfo.getSkuname().trim());
        sgv_sku_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                skuInfo.setSelSKU(position);
                dialog.dismiss();
                dialogCallback.dialogCallBack(1, "1", "1", skuInfo.getSkuvalue().get(position).getSku_pid());
            }
        });
        return v;
    }

    /**
     * 回调方法
     */
    public interface DialogCallback {
        void dialogCallBack(int code, String... values);
    }

    /**
     * List dialog whose item taps go to intCallback, which the constructor sets only for
     * ProduceDetialPersonalActivity, so other activities reach a null field here. The button
     * listener is attached as given and does not close the dialog.
     */
    public Dialog showTextList(String dialogId, String title, ArrayList<String> list, String btnText, final OnClickListener listener, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_textlist_layout);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_ok_dan_title);
        ListView lv_text = (ListView) window.findViewById(R.id.lv_text);
        Button ok = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        titleTv.setText(title);
        ok.setText(btnText);
        ok.setOnClickListener(listener);
        DialogSelectAdapter selectAdapter = new DialogSelectAdapter(context);
        selectAdapter.setNames(list);
        lv_text.setAdapter(selectAdapter);
        lv_text.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                intCallback.dialogIntCallBack(position);
            }
        });
        return dialog;
    }

    /**
     * Same list dialog, but item taps go to the supplied SelTextList with the row view and
     * position; neither taps nor the button close it.
     */
    public Dialog showTextList(String dialogId, String title, ArrayList<String> list, String btnText, final OnClickListener listener, SelTextList textList, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_textlist_layout);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_ok_dan_title);
        ListView lv_text = (ListView) window.findViewById(R.id.lv_text);
        Button ok = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        titleTv.setText(title);
        ok.setText(btnText);
        ok.setOnClickListener(listener);
        DialogSelectAdapter selectAdapter = new DialogSelectAdapter(context);
        selectAdapter.setNames(list);
        lv_text.setAdapter(selectAdapter);
        lv_text.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                textList.onItemClickListener(view, position);
            }
        });
        return dialog;
    }

    /**
     * Receives the tapped row view and its position from the second showTextList.
     */
    public interface SelTextList {
        void onItemClickListener(View v, int position);
    }

    /**
     * Receives the tapped row position from the first showTextList.
     */
    public interface DialogIntCallback {
        void dialogIntCallBack(int i);
    }

    /**
     * Edits an order line's quantity and remark. The buynum field is seeded from the line and
     * driven by the plus and minus buttons and the watcher.
     */
    public Dialog showBuynum(String dialogId, final OrderInfoProductB2B orderInfoProductB2B, final B2BDeliverAdapter b2BDeliverAdapter, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_buynum_layout);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        buynum = orderInfoProductB2B.getBuynum();
        TextView tv_name = (TextView) window.findViewById(R.id.tv_name);
        TextView tv_sub = (TextView) window.findViewById(R.id.tv_sub);
        TextView tv_add = (TextView) window.findViewById(R.id.tv_add);
        final EditText et_num = (EditText) window.findViewById(R.id.et_num);
        final EditText et_bh = (EditText) window.findViewById(R.id.et_bh);
        Button dialog_lbtn = (Button) window.findViewById(R.id.dialog_lbtn);
        Button dialog_rbtn = (Button) window.findViewById(R.id.dialog_rbtn);
        tv_name.setText(orderInfoProductB2B.getName());
        et_num.setText(buynum + "");
        et_bh.setText(orderInfoProductB2B.getCement());
        // Confirm parses the text field rather than buynum. Any parseable number, zero included,
        // is written to the line together with the trimmed remark, then the dialog closes and the
        // adapter redraws. Unparseable or empty text shows a toast and keeps the dialog open, with
        // the remark already written.
        dialog_rbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderInfoProductB2B.setCement(et_bh.getText().toString().trim());
                try {
                    orderInfoProductB2B.setBuynum(Double.parseDouble(et_num.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    ToastTools.showShort(context, "购买数量必须大于零");
                    return;
                }
                dismiss(dialogId);
                b2BDeliverAdapter.notifyDataSetChanged();
            }
        });
        dialog_lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        et_num.addTextChangedListener(new TextWatcher() {
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Same two-decimal trim as the product sheet: "3.456" becomes "3.45", and the
                // re-entered watcher call parses the result.
                if (string.contains(".") && (string.substring(string.indexOf("."), string.length())).length() >= 4) {
                    selectionStart = et_num.getSelectionStart();
                    s.delete(string.length() - 1, string.length());
                    et_num.setText(s);
                    if (selectionStart > s.length()) {
                        selectionStart = s.length();
                    }
                    et_num.setSelection(selectionStart);
                    return;
                } else {
                    // Empty or unparseable text sets buynum to 0.0, so the minus button then
                    // refuses to go lower.
                    if (TextUtils.isEmpty(s.toString())) {
                        buynum = 0.0;
                    } else {
                        try {
                            buynum = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            buynum = 0.0;
                        }
                    }
                }
            }
        });
        tv_sub.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps down by 1 only while above 1; 1.5 becomes 0.5, and at 0.5 the toast
                // appears.
                if (buynum > 1) {
                    buynum--;
                    et_num.setText(buynum + "");
                } else {
                    ToastTools.showShort(context, "购买数量必须大于零");
                }
            }
        });
        tv_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps up by 1 while below 99999; the check comes before the increment.
                if (buynum < 99999) {
                    buynum++;
                    et_num.setText(buynum + "");
                } else {
                    ToastTools.showShort(context, "购买数量超过最大限制");
                }
            }
        });

        return dialog;
    }

    /**
     * Built on this.context, while the activity argument is cast to SelectsDialogListener for
     * results and must implement it. The window is 0.7 × G.PHONE_H tall. The records list is
     * changed in place and handed back by reference.
     */
    public Dialog showSelectsDialog(Activity activity, final String dialogId, final boolean isMultiselect, final ArrayList<DialogSelectsAdapter.SelectObject> records, boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_selects_layout);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = (int) (G.PHONE_H * 0.7);
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        final SelectsDialogListener selectsDialogListener = (SelectsDialogListener) activity;
        final DialogSelectsAdapter selectsAdapter = new DialogSelectsAdapter(context);
        selectsAdapter.setSelectObjects(records);
        ListView lv_select = (ListView) window.findViewById(R.id.lv_select);
        lv_select.setAdapter(selectsAdapter);
        Button lbtn = (Button) window.findViewById(R.id.dialog_lbtn);
        Button rbtn = (Button) window.findViewById(R.id.dialog_rbtn);
        lv_select.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multiselect toggles the tapped item. Single select clears every item and marks
                // the tapped one, and a tap on an item that is already selected leaves the flags
                // as they are.
                if (records.get(position).isSelected()) {
                    if (isMultiselect) {
                        records.get(position).setSelected(false);
                        selectsAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isMultiselect) {
                        records.get(position).setSelected(true);
                        selectsAdapter.notifyDataSetChanged();
                    } else {
                        for (DialogSelectsAdapter.SelectObject selectObject : records) {
                            selectObject.setSelected(false);
                        }
                        records.get(position).setSelected(true);
                        selectsAdapter.notifyDataSetChanged();
                    }
                }
                // Every tap in either mode ends with a programmatic confirm, so the selection is
                // reported and the dialog closes straight away.
                rbtn.performClick();
            }
        });
        lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(dialogId);
            }
        });
        rbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null activity casts to null, so this check skips the report and only closes
                // the dialog.
                if (selectsDialogListener != null) {
                    selectsDialogListener.selectsDialogListener(dialogId, records);
                }
                dismiss(dialogId);
            }
        });
        return dialog;
    }

    /**
     * @param activity          当前activity
     * @param dialogId          dialogid用于activity区分回调
     * @param positon           初始选中位置
     * @param list              初始化列表
     * @param onRootLayListener 回调接口
     * @param isTouchOutSideClose 是否点击外部关闭
     * @return dialog
     */
    public <T extends DialogItemChooseBaseBean> Dialog showSingleSelectsDialog(Activity activity,
                                                                               final String dialogId,
                                                                               final int positon,
                                                                               final List<T> list,
                                                                               final DialogSingleSelectAdapter.IOnRootLayClickListener onRootLayListener,
                                                                               final boolean isTouchOutSideClose) {
        // The adapter gets the list, the starting position and the listener. A tap moves the
        // selection; if the listener is non-null the dialog closes first and then the position and
        // bean are reported. With a null listener the dialog stays open with the selection moved.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);

        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_dialog_single_select);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        dialog.show();
        final DialogSingleSelectAdapter selectsAdapter = new DialogSingleSelectAdapter<T>(context,list,positon,onRootLayListener);
        selectsAdapter.setDataObjects(list);
        ListView listView = window.findViewById(R.id.lv_select);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectsAdapter.setSelectedPosition(position);
                T bean = list.get(position);
                if (onRootLayListener != null) {
                    dismiss(dialogId);
                    onRootLayListener.onSelected(position,bean);
                }
            }
        });
        listView.setAdapter(selectsAdapter);
        return dialog;
    }


    /**
     * Multi-select with a confirm button. The selected values are joined with commas, for example
     * ["a","b"] gives "a,b", and go to the listener together with the dialog, so the listener
     * decides when to close it. No selection shows a toast and an empty joined string is only
     * logged.
     */
    public <T extends DialogItemChooseBaseBean> Dialog showMutableSelectsDialog(Activity activity, final String dialogId, final List<T> list,
                                                                                ISureClickListener fISureClickListener, final boolean isTouchOutSideClose) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_dialog_no_transregion);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        dialog.show();
        final DialogMutableSelectAdapter selectsAdapter = new DialogMutableSelectAdapter<T>(context, list);
        ListView lv_select = (ListView) window.findViewById(R.id.lv_select);

        // The scroll bar is enabled only for more than three items; a null or short list disables
        // it.
        if (list != null && list.size() > 3) {
            lv_select.setVerticalScrollBarEnabled(true);
        } else {
            lv_select.setVerticalScrollBarEnabled(false);
        }

        Button btnsure = window.findViewById(R.id.id_btn_sure);

        btnsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List valuelist = selectsAdapter.getVauleList();
                if (valuelist.size() > 0) {
                    String value = com.sytalix.ec.utils.StringUtils.join(valuelist, ",");
                    if (!TextUtils.isEmpty(value)) {
                        fISureClickListener.onChooseSure(value, dialog);
                    } else {
                        Log.i("冲货数据为空:", "");
                    }

                } else {
                    ToastTools.showShort(context, "请至少选择一项");
                }


            }
        });
        lv_select.setAdapter(selectsAdapter);
        return dialog;
    }


    /**
     * 订单提交结果提示
     *
     * @param dialogId
     * @param state
     * @param waitDialog
     * @return
     */
    public Dialog showOrderSubmitInfo(final String dialogId, int state, Dialog waitDialog, boolean isTouchOutSideClose, final String... args) {

        // Result after submitting an order. args is positional: 0 corp id, 1 amount, 2 order
        // state, 3 order number, 4 corp name, 5 balance. State 0 reads entries 2, 3 and 5; other
        // states read 0 to 4. Missing entries throw ArrayIndexOutOfBoundsException when used.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_order_submit_layout);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //拦截返回键，提示选择支付方式
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A Back event with repeat count 0 is consumed and shows a toast instead of
                // closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    ToastTools.showShort(context, "请选择支付方式！");
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        LinearLayout llayout_ckddxq = (LinearLayout) window.findViewById(R.id.llayout_ckddxq);
        LinearLayout llayout_yebz = (LinearLayout) window.findViewById(R.id.llayout_yebz);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_zye = (TextView) window.findViewById(R.id.tv_zye);
        TextView tv_ckddxq = (TextView) window.findViewById(R.id.tv_ckddxq);
        //金额
        TextView tv_ye = (TextView) window.findViewById(R.id.tv_ye);
        TextView tv_dczf = (TextView) window.findViewById(R.id.tv_dczf);
        TextView tv_zxjk = (TextView) window.findViewById(R.id.tv_zxjk);
        // The close icon leaves for OrderDetialActivity with the order state and number, and the
        // current screen finishes.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("order_state", args[2]);
                bundle.putString("osn", args[3]);
                ((BaseActivity) context).setIntent(OrderDetialActivity.class, bundle);
                ((BaseActivity) context).finish();
            }
        });


        // State 0 shows the close icon, the order-details link and the balance text. Any other
        // state hides the icon, shows the shortfall block with the amount and offers two actions
        // that run network requests using waitDialog.
        if (state == 0) {
            iv_close.setVisibility(View.VISIBLE);
            llayout_ckddxq.setVisibility(View.VISIBLE);
            tv_zye.setText("您的余额为" + args[5] + "元");
            tv_ckddxq.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("order_state", args[2]);
                    bundle.putString("osn", args[3]);
                    ((BaseActivity) context).setIntent(OrderDetialActivity.class, bundle);
                    ((BaseActivity) context).finish();

                }
            });
        } else {
            iv_close.setVisibility(View.INVISIBLE);
            llayout_yebz.setVisibility(View.VISIBLE);
            tv_zye.setVisibility(View.GONE);
            tv_ye.setText("¥" + args[1]);
            tv_dczf.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends order number, amount and state to getQueryShipFee.
                    getQueryShipFee(waitDialog, args[3], args[1], args[2]);
                }
            });
            tv_zxjk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the arguments in a different order to match paymentSubmit's
                    // parameters: order number, corp id, amount, state, corp name.
                    paymentSubmit(waitDialog, args[3], args[0], args[1], args[2], args[4]);


                }
            });
        }

        return dialog;
    }


    /**
     * 订单下单确认运费
     */
    private void getQueryShipFee(final Dialog waitDialog, final String osn, final String money, final String orderState) {
        // Shows waitDialog, then posts the token, order number and amount. On "success" it opens
        // OrderDetialActivity and finishes; any other message is shown as a toast. waitDialog is
        // cancelled in all three paths.
        waitDialog.show();
        String url = G.address + G.ADD_ORDER_PRICEMNY;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", osn);
        params.put("money", money);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String content, String msg, int state) {
                if (msg.equals("success")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_state", orderState);
                    bundle.putString("osn", osn);
                    ((BaseActivity) context).setIntent(OrderDetialActivity.class, bundle);
                    ((BaseActivity) context).finish();
                } else {
                    ToastTools.showShort(context, msg);
                }
                waitDialog.cancel();
            }

            @Override
            public void onFailure(String statusCode, String msg) {
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
            }
        });
    }


    /**
     * 付款提交
     */
    private void paymentSubmit(final Dialog waitDialog, final String osn, final String corpId, final String money, final String orderState, final String corp_name) {
        // Shows waitDialog and posts a payment. On "success" the order number from the response
        // JSON, the corp name, the amount and a fixed type label go to ConfirmPaymentActivity and
        // the current screen finishes; otherwise the message appears as a toast. waitDialog is
        // cancelled on every outcome.
        waitDialog.show();
        String url = G.address + G.PAYMENT_SUBMIT;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("corp_id", corpId);
        // Payment type "2" is fixed. The order number travels as the note.
        params.put("paytype_id", "2");
        params.put("money", money);
        params.put("note", osn);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String content, String msg, int state) {
                waitDialog.cancel();
                if (msg.equals("success")) {
                    String for_order_osn = JsonUtil.getJsontoString(content, "osn");
                    Bundle bundle = new Bundle();
                    bundle.putString("corp_name", corp_name);
                    bundle.putString("pay_type", "货款");
                    bundle.putString("amount", money);
                    bundle.putString("osn", for_order_osn);
                    ((BaseActivity) context).setIntent(ConfirmPaymentActivity.class, bundle);
                    ((BaseActivity) context).finish();
                } else {
                    ToastTools.showShort(context, msg);
                }
            }

            @Override
            public void onFailure(String statusCode, String msg) {
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
            }
        });
    }


    /**
     * 订单详情提示 　
     *
     * @param dialogId
     * @return
     */
    public Dialog showOrderPromptInfo(final String dialogId, boolean isTouchOutSideClose) {

        // Full-screen guide overlay; a tap on the backdrop or on the button closes it through
        // dismiss(dialogId).
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_order_prompt_layout);
        window.setGravity(Gravity.CENTER);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();

        RelativeLayout order_guide = window.findViewById(R.id.rlayout_order_guide);
        ImageView order_btn = window.findViewById(R.id.tv_order_btn);

        order_guide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        order_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        return dialog;
    }

    /**
     * Top-right menu on a transparent background. Item taps go to the caller's listener, which
     * must close the menu through dismiss(dialogId).
     */
    public void showTitleMenu(Context context,
                              String dialogId, ArrayList<DialogTitleMenuAdapter.TitleMenu> records,
                              AdapterView.OnItemClickListener listener, boolean isTouchOutSideClose) {
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_title_menu_layout);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
        DialogTitleMenuAdapter titleMenuAdapter = new DialogTitleMenuAdapter(context);
        titleMenuAdapter.setTitleMenu(records);
        ListView lv_menu = (ListView) window.findViewById(R.id.lv_menu);
        lv_menu.setAdapter(titleMenuAdapter);
        lv_menu.setOnItemClickListener(listener);
    }

    public interface SelectsDialogListener {
        void selectsDialogListener(String dialogId, ArrayList<DialogSelectsAdapter.SelectObject> selectObjects);
    }

    public interface ISureClickListener {
        void onChooseSure(String value, Dialog dialog);
    }


    /**
     * 年月选择
     *
     * @param dialogId
     */
    public void showDateNY(Context context, String dialogId, String dateNY) {
        // The context must implement DateNYListener. dateNY is read by position: characters 0 to 3
        // are the year and 5 to 6 the month, as in "YYYY-MM"; a string shorter than 7 characters
        // throws StringIndexOutOfBoundsException.
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_date_ny);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        final DateNYListener dateNYListener = (DateNYListener) context;
        final PickerView year = (PickerView) window.findViewById(R.id.year);
        final PickerView month = (PickerView) window.findViewById(R.id.month);
        List<String> data = new ArrayList<>();
        int def_y = 0;
        int def_m = 0;
        String y = dateNY.substring(0, 4).toString().trim();
        String m = dateNY.substring(5, 7).toString().trim();
        def_y = Integer.parseInt(y);
        def_m = Integer.parseInt(m);
        // The year list holds the eleven values G.C_Y − 10 up to G.C_Y, and the preset year is
        // located by its text.
        for (int i = -10; i < 1; i++) {
            data.add(String.valueOf(G.C_Y + i));
        }
        int index_y = CommonUtils.getListIndex(data, String.valueOf(def_y));
        year.setData(data, index_y);
        List<String> data2 = new ArrayList<>();
        // Months are zero-padded strings "01" to "12", so month m sits at index m − 1; month 7
        // selects index 6.
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                data2.add("0" + i);
            } else {
                data2.add(i + "");
            }
        }
        month.setData(data2, def_m - 1);
        TextView dialog_lbtn = (Button) window.findViewById(R.id.dialog_lbtn);
        TextView dialog_rbtn = (Button) window.findViewById(R.id.dialog_rbtn);
        dialog_lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(dialogId);
            }
        });
        // Confirm reports "year-month" plus both parts, for example year "2020" and month "03"
        // give "2020-03", then closes.
        dialog_rbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateNYListener != null) {
                    dateNYListener.setDateNYListener(year.getSelectedString() + "-" + month.getSelectedString(), year.getSelectedString(), month.getSelectedString());
                }
                dismiss(dialogId);
            }
        });

    }

    public interface DateNYListener {
        void setDateNYListener(String date, String y, String m);
    }

    /**
     * 填写拒绝原因
     *
     * @param dialogId
     */
    public void showReason(Context context, final String dialogId) {
        // The context must implement SetReason. The reason field gets only EmojiFilter, since
        // setFilters replaces any filters the layout declared. Confirm sends non-empty text and
        // closes; empty text only shows a toast.
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_set_reason);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        final SetReason setReason = (SetReason) context;
        final EditText et_reason = (EditText) window.findViewById(R.id.et_reason);
        et_reason.setFilters(new InputFilter[]{new EmojiFilter()});
        TextView dialog_lbtn = (Button) window.findViewById(R.id.dialog_lbtn);
        TextView dialog_rbtn = (Button) window.findViewById(R.id.dialog_rbtn);
        dialog_lbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(dialogId);
            }
        });
        dialog_rbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setReason != null) {
                    if (!TextUtils.isEmpty(et_reason.getText().toString())) {
                        setReason.setReason(et_reason.getText().toString());
                        dismiss(dialogId);
                    } else {
                        ToastTools.showShort(context, "请填写拒绝原因");
                    }
                }
            }
        });

    }

    public interface SetReason {
        void setReason(String reason);
    }

    /**
     * Bottom sheet of plate prefixes at 0.9 × the display height and full width. The current text
     * of plate selects the preset cell; indexOf gives −1 when it is not in the list. A tap writes
     * the prefix back into plate and closes the dialog directly, leaving the map entry; the button
     * closes through dismiss(dialogId).
     */
    public Dialog showCarPlate(String dialogId, final TextView plate, boolean isTouchOutSideClose, List<String> plates) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(isTouchOutSideClose);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_carplate_layout);
        int index = plates.indexOf(plate.getText().toString().trim());
        GridView gv_carplate = (GridView) window.findViewById(R.id.gv_carplate);
        final ChooseCarProviceAdapter chooseCarProviceAdapter = new ChooseCarProviceAdapter(context, R.layout.dialog_carplate_item, plates, index);
        gv_carplate.setAdapter(chooseCarProviceAdapter);
        gv_carplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plate.setText(plates.get(position));
                chooseCarProviceAdapter.setSelectedPosition(position);
                dialog.dismiss();
            }
        });
        Button okButton = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (d.getHeight() * 0.9);
        lp.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Attribute sheet with product image, name and attribute list. Gravity is set to CENTER and
     * then to BOTTOM, and the later call wins; the window is full width with wrapped height.
     */
    public Dialog showProduceAttribute(String dialogId, ArrayList<Attr> attr, String url, String name) {
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_produceattr_layout);
        RelativeLayout rlayout_bg = (RelativeLayout) window.findViewById(R.id.rlayout_bg);
        TextView tvname = (TextView) window.findViewById(R.id.tv_produce_name);
        Button okButton = (Button) window.findViewById(R.id.dialog_ok_dan_btnok);
        tvname.setText(name);
        ImageView im = (ImageView) window.findViewById(R.id.riv_pro_img);
        ImageLoader.getInstance().displayImage(url, im, MyApplication.options_img);
        ListView lv = (ListView) window.findViewById(R.id.listview);
        AttrDialog2Adapter adapter = new AttrDialog2Adapter(context);
        adapter.setAttrs(attr);
        lv.setAdapter(adapter);
        rlayout_bg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * 运费说明
     *
     * @param dialogId
     * @param prices
     * @param unit
     */
    public Dialog showShipInfo(String dialogId, ArrayList<ShipPrice> prices, String unit) {
        // prices.get(0) supplies the starting-price note, so the list must not be empty. Each tier
        // becomes one row: with start 0, end 10 and unit "t" the first row reads "1、0t <= …<10t",
        // and a null end drops the upper bound.
        final Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_yfsm_layout);
        TextView tv_bz = (TextView) window.findViewById(R.id.tv_bz);
        LinearLayout llayout_yf = (LinearLayout) window.findViewById(R.id.llayout_yf);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_wzdl = (TextView) window.findViewById(R.id.tv_wzdl);
        tv_bz.setText("备注：青鸟叫车起步价" + CommonUtils.numberN(Double.valueOf(prices.get(0).getStartPrice()), 2) + "元");
        for (int i = 0; i < prices.size(); i++) {
            ShipPrice shipPrice = prices.get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.layout_yfsm_item, null);
            TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
            TextView tv_ship = (TextView) v.findViewById(R.id.tv_ship);
            String end = shipPrice.getBuynumEnd() == null ? "" : " <" + shipPrice.getBuynumEnd() + unit;
            tv_num.setText((i + 1) + "、" + shipPrice.getBuynumStart() + unit + " <= " + "数量" + end);
            // Tier prices and the starting price are formatted by CommonUtils.numberN with 2
            // before the unit is appended.
            tv_ship.setText("[ " + CommonUtils.numberN(Double.valueOf(shipPrice.getPrice()), 2) + "元/" + unit + " ]");
            llayout_yf.addView(v);
        }
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_wzdl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        LayoutParams params = window.getAttributes();
        params.height = (int) (G.PHONE_H * 0.7);
        params.width = LayoutParams.WRAP_CONTENT;


        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * 广告弹窗
     *
     * @param dialogId
     * @return
     */
    public Dialog showAdvertisement(Context context, final String dialogId, String imageUrl, final String title, final String ad_jumpurl_eject) {
        // Returns null for a null context. The dialog is stored and returned without being shown;
        // the countdown starts in onShow. The close row dismisses it directly and a tap on the
        // frame goes through dismiss(dialogId).
        if (context == null) return null;
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_adver_layout);
        FrameLayout dialog_adver_layout = (FrameLayout) window.findViewById(R.id.flayout_c);
        LinearLayout llayout_close = (LinearLayout) window.findViewById(R.id.llayout_close);
        // The countdown's label: each show of the "adver" dialog points the tv_close field at it.
        final TextView closeLabel = (TextView) window.findViewById(R.id.tv_close);
        GifImageView giv = (GifImageView) window.findViewById(R.id.giv_image);
        ImageView iv_ad = (ImageView) window.findViewById(R.id.iv_image);
        llayout_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_adver_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialogId);
            }
        });
        giv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // Only the "adver" dialog closes itself; the handler dismisses that id.
                if ("adver".equals(dialogId)) {
                    tv_close = closeLabel;
                    countdown = 10;
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                }
            }
        });
        // Opens WebLoadActivity with the jump URL and title only when the URL is non-empty; the
        // advert stays open underneath.
        iv_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("广告页url:", ad_jumpurl_eject);
                if (!TextUtils.isEmpty(ad_jumpurl_eject)) {
                    Intent intent = new Intent(context, WebLoadActivity.class);
                    intent.putExtra("web_url", ad_jumpurl_eject);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
        });
        // URLs ending in ".gif" are downloaded as bytes and played in the GifImageView; any other
        // URL goes through ImageLoader into the plain ImageView. imageUrl must be non-null.
        if (imageUrl.endsWith(".gif")) {
            getGif(imageUrl, giv);
            giv.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, iv_ad, MyApplication.options_banner);
            iv_ad.setVisibility(View.VISIBLE);
        }
        window.setGravity(Gravity.CENTER);
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Forwards the dismiss event to the given listener. It replaces any dismiss listener already
     * set on the dialog, and the listener must be non-null.
     */
    public void setDialogDismiss(Dialog dialog, final DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDismissListener.onDismiss(dialogInterface);
            }
        });
    }

    /**
     * 主页公告 type为1的是html转text，其他类型为url图片
     *
     * @param context
     * @param contentType
     * @param content
     * @param imageurl
     */
    public Dialog showMainPageNotice(Context context, int contentType, String content, String imageurl, int duration) {
        // Not stored in dialogs; returned without being shown. contentType 1 shows HTML text over
        // a fixed background drawable; any other type clears the text and uses the image loaded by
        // Glide as the background once it arrives.
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_main_notice);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout back_rl = window.findViewById(R.id.back_rl);
        TextView tv_content = window.findViewById(R.id.tv_content);
        if (contentType == 1) {
            tv_content.setText(Html.fromHtml(content));
            back_rl.setBackground(context.getResources().getDrawable(R.drawable.tanks_ad_2x));
        } else {
            tv_content.setText("");
            Glide.with(context).load(imageurl).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    back_rl.setBackground(resource);
                }
            });
        }
        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                // The notice closes itself `duration` milliseconds after each show. A new Timer is
                // created per show and cancelled once its task has run. If the user has already
                // closed the dialog, the late dismiss has nothing to hide.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        di.dismiss();
                        timer.cancel();
                    }
                }, duration);

            }
        });

        return dialog;
    }

    /**
     * 没有区域合作窗口
     *
     * @param context
     * @param dialogId
     */
    public void showNoTransSale(Context context, final String dialogId) {
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialogs.put(dialogId, dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_no_tranregionalsale);
        ImageView closeImageView = (ImageView) window.findViewById(R.id.id_iv_close);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LayoutParams params = window.getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Downloads the GIF and decodes it with GifDrawable. When both intrinsic sizes are non-zero it
     * scales to fit: a tall GIF takes height G.PHONE_H and a wide or square one takes width
     * G.PHONE_W. Example: 400×800 with G.PHONE_H 1920 gives 960×1920, multiplying before dividing
     * so integer truncation comes last. A zero size leaves the view's size as it is.
     */
    private void getGif(String url, final GifImageView giv_image) {
        APPRestClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(responseBody);
                    int gif_height = gifDrawable.getIntrinsicHeight();
                    int gif_width = gifDrawable.getIntrinsicWidth();
                    if (gif_height != 0 && gif_width != 0) {
                        ViewGroup.LayoutParams params = giv_image.getLayoutParams();
                        if (gif_height > gif_width) {
                            params.width = G.PHONE_H * gif_width / gif_height;
                            params.height = G.PHONE_H;
                        } else {
                            params.width = G.PHONE_W;
                            params.height = G.PHONE_W * gif_height / gif_width;
                        }
                        giv_image.setLayoutParams(params);
                    }
                    giv_image.setBackgroundDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed download only shows a toast; the GIF view stays empty.
                ToastTools.showShort(context, "图片加载失败");
            }
        });
    }

    /**
     * Static, so it uses only its arguments. The AlertDialog is shown first and then its window
     * content is replaced. Outside taps do not close it, and the close icon cancels it.
     */
    public static Dialog selectRefundMoneyDialog(final Activity activity, final RefundFeeBean refundFee, final RefundMoneyCallback callback) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_refund_money);
        window.setGravity(Gravity.CENTER);
        LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        ImageView iv_close = window.findViewById(R.id.iv_close);
        ListView listview = window.findViewById(R.id.listview);
        final TextView tv_commit = window.findViewById(R.id.tv_commit);

        final SelectRefundMoneyAdapter adapter = new SelectRefundMoneyAdapter(activity, refundFee);
        listview.setAdapter(adapter);

        // A tap changes the adapter's selection and repaints the commit button as enabled or
        // disabled depending on whether anything is selected.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelectItem(position);
                tv_commit.setBackgroundResource(adapter.hasSelect() ? R.drawable.button_bk : R.drawable.button_bk_unselect);
            }
        });

        // 监听滚动
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each scroll state change calls the adapter's hideShow.
                adapter.hideShow();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit acts only with a selection: it closes the dialog, then hands the
                // adapter's selected fee bean to the callback.
                if (adapter.hasSelect()) {
                    dlg.cancel();
                    callback.confirm(adapter.getRefundFeeBean());
                }
            }
        });

        // Sets the initial button look from the adapter's starting selection.
        tv_commit.setBackgroundResource(adapter.hasSelect() ? R.drawable.button_bk : R.drawable.button_bk_unselect);

        return dlg;
    }

    // 设备付款
    public static Dialog equipPayDialog(Context context, Map<String, Object> map, List<Car> list){

        // Static and returned unshown; only the close icon dismisses it. Map values are shown by
        // string concatenation, so a missing key appears as "null".
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_equip_pay);
        LinearLayout llayout_car = window.findViewById(R.id.ll_car_view);

        // 关闭
        window.findViewById(R.id.id_dialog_close).setOnClickListener(v -> dialog.dismiss());

        // 查看更多车辆
        window.findViewById(R.id.tv_car_look).setOnClickListener(v -> {
            // The "look" link reveals the car list panel, and a tap on that panel hides it again.
            llayout_car.setVisibility(View.VISIBLE);
        });

        StringBuilder sb = new StringBuilder();
        // Joins the car numbers with "、": ["A1","B2"] gives "A1、B2", and an empty list gives an
        // empty label.
        for(int i = 0; i < list.size(); i++){
            if(i != 0) sb.append("、");
            sb.append(list.get(i).getCar_no());
        }
        TextView tv_car_pop = window.findViewById(R.id.tv_car_pop);
        tv_car_pop.setText(sb.toString());
        llayout_car.setOnClickListener(v -> llayout_car.setVisibility(View.GONE));
        // 续费标准
        TextView tv_sandard = window.findViewById(R.id.tv_sandard);
        tv_sandard.setText("续费标准：" + map.get("renewalStandard"));
        // 车辆数量
        TextView tv_car_num = window.findViewById(R.id.tv_car_num);
        tv_car_num.setText("您现在共计" + map.get("countCarNumber") + "辆车已过期或即将过期,");
        // 总计费用
        TextView tv_cost = window.findViewById(R.id.tv_cost);
        tv_cost.setText("总计费用：" + map.get("totalCost"));
        // 公司
        TextView tv_company = window.findViewById(R.id.tv_company);
        tv_company.setText(map.get("corpName") + "");
        // 开户银行
        TextView tv_bank = window.findViewById(R.id.tv_bank);
        tv_bank.setText(map.get("accountBank") + "");
        // 对公账户
        TextView tv_account = window.findViewById(R.id.tv_account);
        tv_account.setText(map.get("account") + "");
        // 备注
        TextView tv_remark_1 = window.findViewById(R.id.tv_remark_1);
        tv_remark_1.setText(map.get("remark") + "");
        TextView tv_remark_2 = window.findViewById(R.id.tv_remark_2);
        tv_remark_2.setText(map.get("remark") + "");
        // 二维码
        ImageView iv_scan_code = window.findViewById(R.id.iv_scan_code);
        Glide.with(context).load(map.get("url")).into(iv_scan_code);
        // A long press saves the QR image through Utils.saveImage and reports the outcome in a
        // toast; returning false leaves the long click unconsumed.
        iv_scan_code.setOnLongClickListener(v -> {
            if(Utils.saveImage(iv_scan_code))
                Toast.makeText(context, "付款码已保存至手机相册", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "付款码保存失败，请重试", Toast.LENGTH_LONG).show();
            return false;
        });

        return dialog;
    }

    /**
     * Static and returned unshown. Confirm needs non-empty input and otherwise only shows a toast.
     * It passes the dialog and the text to the callback and does not close the dialog itself.
     */
    public static Dialog whiteListedVehicles(Context context, ConfirmCarCallBack back){
        Dialog dialog = new Dialog(context, R.style.TranslucentNoFrameDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_white_listed_vehicles);
        ShapeEditText input = window.findViewById(R.id.id_dialog_input);

        // 关闭
        window.findViewById(R.id.id_dialog_close).setOnClickListener(v -> dialog.dismiss());
        window.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if(TextUtils.isEmpty(input.getText().toString())){
                ToastTools.showShort(context, "请输入白名单车牌号");
                return;
            }
            back.confirm(dialog, input.getText().toString());
        });

        return dialog;
    }

}
