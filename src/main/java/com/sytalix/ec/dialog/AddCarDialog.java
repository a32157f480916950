/*
 * A full-width dialog pinned to the bottom of the screen for entering a vehicle plate number in
 * one of two modes. The default mode is a dedicated plate input driven by an on-screen plate
 * keyboard; the other is a plain EditText for other plate types. A toggle swaps the visible inputs
 * and flips inputFlag. Confirm reads from whichever input is active, trims and upper-cases the
 * text, and passes any non-empty result to CallBack.commit. A copy icon puts the notice text on
 * the clipboard.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.tool.ToastTools;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

public class AddCarDialog extends Dialog implements View.OnClickListener {
    private TextView tvChangeEdit;
    private TextView tvConfirm;
    private TextView tvNotice;

    ImageView ivCopy;
    /**
     * 蓝底车牌输入框
     */
    InputView inputPlater;
    /**
     * 键盘
     */
    KeyboardView mKeyboardView;
    /**
     * 键盘控制器
     */
    KeyboardInputController mController;
    /**
     * 输入框
     */
    EditText editPlater;
    /**
     * 分割线
     */
    View lineView;
    /**
     * 车牌号
     */
    String carNo;
    /**
     * 是否是其他类型车牌录入
     */
    boolean inputFlag;

    /**
     * 输入键盘
     */
    PopupKeyboard mPopupKeyboard;


    /**
     * 上下文环境
     */
    private Context mContext;
    /**
     * 回调借口
     */
    private CallBack mCallBack;

    /**
     * init runs inside the constructor, so the content view and listeners exist as soon as the
     * dialog is built; onCreate only sizes the window.
     */
    public AddCarDialog(Context context, int theme, CallBack callBack) {
        super(context, theme);
        this.mContext = context;
        this.mCallBack = callBack;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.BOTTOM);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width comes from the default display, so the dialog spans the whole screen; the
        // height wraps its content.
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    private void init() {
        setContentView(R.layout.dialog_add_car);
        tvConfirm = (TextView) findViewById(R.id.btn_confirm);
        tvConfirm.setOnClickListener(this);
        tvChangeEdit = (TextView) findViewById(R.id.tv_change_edit);
        tvChangeEdit.setOnClickListener(this);
        //车牌输入
        inputPlater = (InputView) findViewById(R.id.input_view);
        editPlater = (EditText) findViewById(R.id.edit_plater);
        lineView = findViewById(R.id.line_view);
        lineView.setOnClickListener(this);
        tvNotice=findViewById(R.id.tv_notice);
        ivCopy=findViewById(R.id.iv_copy);
        ivCopy.setOnClickListener(this);
        mKeyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        mKeyboardView.getKeyboardEngine().setLocalProvinceName("浙江省");
        // Binds the keyboard to inputPlater so that key presses fill the plate field.
        mController = KeyboardInputController.with(mKeyboardView, inputPlater);
        mController.setSwitchVerify(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // inputFlag false means keyboard mode, which is the starting state because the
                // field defaults to false.
                if (inputFlag) {
                    carNo = editPlater.getText().toString().trim().toUpperCase();
                } else {
                    carNo = inputPlater.getNumber().trim().toUpperCase();
                }
                // An empty value after trimming shows a toast and leaves the dialog open. commit
                // does not dismiss the dialog here.
                if (TextUtils.isEmpty(carNo)) {
                    ToastTools.showShort(mContext, "请输入车牌号");
                    return;
                }
                mCallBack.commit(carNo);
                break;
            case R.id.tv_change_edit:
                if (inputFlag) {
                    mKeyboardView.setVisibility(View.VISIBLE);
                    inputPlater.setVisibility(View.VISIBLE);
                    editPlater.setVisibility(View.GONE);
                    tvChangeEdit.setText("其他类型车牌录入");
                } else {
                    mKeyboardView.setVisibility(View.GONE);
                    inputPlater.setVisibility(View.GONE);
                    editPlater.setVisibility(View.VISIBLE);
                    tvChangeEdit.setText("蓝黄车牌录入");
                }
                // The flag flips after the visibility swap, so the branch above always acts on the
                // old mode. Starting from false, the first tap shows the EditText and sets the
                // flag to true.
                inputFlag = !inputFlag;
                break;
            case R.id.line_view:
                this.dismiss();
                break;
            case R.id.iv_copy:
                myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text tvNotice shows at the moment of the tap, under the clip
                // label "text".
                myClip = ClipData.newPlainText("text", tvNotice.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                ToastTools.showShort(mContext, "文本复制成功");
                break;
            default:
                break;
        }
    }
    private ClipData myClip;
    private ClipboardManager myClipboard;
    public interface CallBack {
        void commit(String carNo);
    }
}
