/*
 * Shows a dialog where the user types a code sent to a phone, with a 60-second resend countdown.
 * newInstance puts the phone and title into the fragment arguments, which onCreateView reads back
 * to fill the texts. startCountdownTime runs a CountDownTimer that writes secondsLeft each second
 * and redraws through showCountdown, which enables the resend view only at 0. setCallback must
 * come before any tap, as both click handlers call it directly.
 */
package com.dralevo.finance_loan_lib.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

/**
 * Asks for the SMS code just sent to phone. callback(true, code) on confirm; callback(false, "") when
 * the user asks for a new code once the 60 s countdown has run out.
 */
public class BankcardVertificationCodeDialogFragment extends DialogFragment {
    private ResultsCallback callback;
    private TextView countdown;
    private CountDownTimer timer;
    /**
     * Seconds shown in the countdown; 0 means resend is allowed, which is also the state before
     * startCountdownTime is first called.
     */
    private long secondsLeft;

    public static BankcardVertificationCodeDialogFragment newInstance(String phone, String title) {
        BankcardVertificationCodeDialogFragment fragment = new BankcardVertificationCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(ResultsCallback callback) {
        this.callback = callback;
    }

    public void startCountdownTime() {
        // Restarting cancels the previous timer, so two timers never tick into the same field.
        if (timer != null) {
            timer.cancel();
        }
        secondsLeft = 60;
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 59,999 ms left shows 59, and 1,500 ms shows
                // 1.
                secondsLeft = millisUntilFinished / 1000;
                showCountdown();
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
                showCountdown();
            }
        }.start();
        showCountdown();
    }

    private void showCountdown() {
        // countdown is null until onCreateView runs, so the timer can be started before the dialog
        // is shown; onCreateView then calls this to catch up.
        if (countdown != null) {
            countdown.setText(secondsLeft > 0 ? secondsLeft + "s后重发" : "重新发送");
            // A disabled view gets no click, so the resend listener fires only when the count is
            // 0.
            countdown.setEnabled(secondsLeft == 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss(); // made again after a rotation or a restore: the caller's callback is gone with the old screen
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_dialog_vertification_code, container, false);
        ((TextView) view.findViewById(R.id.fl_tv_code_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.fl_tv_code_phone)).setText("验证码已发送至" + getArguments().getString("phone"));
        final EditText code = (EditText) view.findViewById(R.id.fl_et_code);
        countdown = (TextView) view.findViewById(R.id.fl_tv_countdown);
        showCountdown();
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callback(false, "");
            }
        });
        view.findViewById(R.id.fl_tv_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(getActivity(), "请输入验证码");
                    return;
                }
                // The dialog is dismissed first, so it is already closing when the callback runs.
                dismiss();
                callback.callback(true, code.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
