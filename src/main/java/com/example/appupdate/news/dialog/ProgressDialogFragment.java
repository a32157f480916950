/*
 * Shows a dialog that downloads an update APK, shows its progress and installs it. The Builder
 * fills a ProgressDialogController, and build hands it to apply, which keeps a clone as
 * progressDialogParams. initData installs at once if the file for versionNo is already in the save
 * directory. Otherwise it registers DownloadReceiver, and only that receiver, directly or through
 * mRunnable, starts downloadApk. Download callbacks post view updates to the handler; once the
 * received bytes match the total, the dialog closes, the APK is installed and the listener gets
 * onLoadSuccess, while failures go to onLoadFailed.
 */
package com.example.appupdate.news.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.appupdate.R;
import com.example.appupdate.news.dialog.base.BaseDialogFragment;
import com.example.appupdate.news.dialog.params.BaseDialogController;
import com.example.appupdate.news.dialog.params.ProgressDialogController;
import com.example.appupdate.news.interf.OnDownloadListener;
import com.example.appupdate.news.model.DownloadInfo;
import com.example.appupdate.news.observer.DownLoadObserver;
import com.example.appupdate.news.utils.DownloadUtils;
import com.example.appupdate.news.utils.UpdateUtils;
import com.example.appupdate.view.BubbleSeekBar;

/**
 * 进度条对话框
 */
public class ProgressDialogFragment extends BaseDialogFragment {
    private BubbleSeekBar seekBar;
    private TextView txtProgressPercent;
    private TextView txtProgress;
    /**
     * Set by apply, or restored from saved state under "DIALOG_PARAMS". initData and every
     * callback read it, so it must be non-null before initData runs.
     */
    public ProgressDialogController progressDialogParams;
    /**
     * Set in onAttach and cleared in onDetach; the receiver is registered and unregistered through
     * it.
     */
    private FragmentActivity mActivity;
    private DownloadReceiver mReceiver;
    private Handler handler;
    private String apkSaveDir;
    /**
     * Bytes per megabyte (2^20), used to turn byte counts into the M figures of the progress text.
     */
    int ratio = 1048576;
    @Override
    public int getLayout() {
        return R.layout.lib_update_dialog_progress;
    }
    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        return fragment;
    }
    @Override
    public void apply(BaseDialogController builder) {
        super.apply(builder);
        progressDialogParams = (ProgressDialogController) builder.clone();
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Restoring state before the views are looked up brings back the parameters when the
        // fragment is recreated.
        if(savedInstanceState!=null){
            getState(savedInstanceState);
        }
        seekBar = (BubbleSeekBar) view.findViewById(R.id.seekbar);
        txtProgressPercent = (TextView) view.findViewById(R.id.txt_progress_percent);
        txtProgress = (TextView) view.findViewById(R.id.txt_progress);
    }
    private void getState(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            progressDialogParams = (ProgressDialogController) savedInstanceState.getParcelable("DIALOG_PARAMS");
        }
    }
    @Override
    public void initData() {
        // Bound to the looper of the thread that runs initData, so the progress Runnables posted
        // from download callbacks update the views on that thread.
        handler = new Handler(Looper.myLooper());
        // The file name is versionNo plus ".apk" in the save directory, so versionNo "2.1" gives
        // <dir>2.1.apk, the same name passed to the downloader.
        apkSaveDir = UpdateUtils.getApkSaveDir(getContext()) + progressDialogParams.versionNo + ".apk";
        // When getUnInstallApkInfo accepts the file at apkSaveDir, the dialog closes and installs
        // it without downloading. No receiver is registered then, so onDestroy has nothing to
        // unregister.
        if (UpdateUtils.getUnInstallApkInfo(getContext(), apkSaveDir)) {
            dismissDialog();
            UpdateUtils.installApk(getContext(), apkSaveDir);
            if (progressDialogParams.listener != null) {
                progressDialogParams.listener.onLoadSuccess(apkSaveDir);
            }
        } else {
            // 监听网络变化
            mReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registered on the host activity, so mActivity must already be set by onAttach when
            // initData runs.
            mActivity.registerReceiver(mReceiver, filter);
        }
    }
    @Override
    public void initEvent() {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so a forced update cannot be dismissed
                    // with it; otherwise the dialog handles the key as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 强制升级 不允许取消
                        return progressDialogParams.isForceUpdate;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
    // 下载apk
    private void downloadApk() {
        DownloadUtils.getInstance(getContext()).download(progressDialogParams.apkUrl, progressDialogParams.versionNo + ".apk", new DownLoadObserver() {
            @Override
            public void onNext(final DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                if (downloadInfo == null) {
                    return;
                }
                // A non-200 status with no known total ends the download: the dialog closes, the
                // downloader is cancelled and the listener gets the message. A non-200 status with
                // a positive total is still treated as progress.
                if (downloadInfo.getStatus() != 200 && downloadInfo.getTotal() <= 0) {
                	 dismissDialog();
                     DownloadUtils.getInstance(mActivity).cancel();
                     if (progressDialogParams.listener != null) {
    	                    progressDialogParams.listener.onLoadFailed(downloadInfo.getMessage());
    	                }
                      return;
        		}
                final long currentBytes = downloadInfo.getCurrentLength();
                final long contentLength = downloadInfo.getTotal();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// The zero check avoids dividing by zero; for example, 512000 of 2048000
                    	// bytes gives 51200000 / 2048000 = 25.
                    	long progress = contentLength <= 0?0:(currentBytes * 100) / contentLength;
                        seekBar.setProgress(progress);
                        txtProgressPercent.setText(progress + "%");
                        // With ratio 1048576, 5242880 bytes becomes 5.0 and shows as "5.00", so
                        // the text reads like "5.00M/20.00M".
                        String currBuffer = ProgressDialogFragment.getTwoDecimal((float) currentBytes/ratio);
                        String total = ProgressDialogFragment.getTwoDecimal((float) contentLength/ratio);
                        String progressText = String.format("%1sM/%2sM", currBuffer + "", total + "");
                        txtProgress.setText(progressText);
                        // The download counts as complete when both counts are positive and equal;
                        // the installer then runs on the same apkSaveDir path that initData built.
                        if (currentBytes > 0 && contentLength > 0 && currentBytes == contentLength) {
                            dismissDialog();
                            DownloadUtils.getInstance(getContext()).cancel();
                            if (!TextUtils.isEmpty(apkSaveDir)) {
                                UpdateUtils.installApk(getContext(), apkSaveDir);
                                if (progressDialogParams.listener != null) {
                                    progressDialogParams.listener.onLoadSuccess(apkSaveDir);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors close the dialog and pass e.getMessage(), which may be null, to the
                // listener.
                dismissDialog();
                if (progressDialogParams.listener != null) {
                    progressDialogParams.listener.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 下载网络监听广播
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled; the two Wi-Fi actions in the filter arrive
            // but are ignored here.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        // Wi-Fi starts downloadApk at once without cancelling first. Mobile data
                        // cancels the current download and restarts it 300 ms later through
                        // mRunnable on the downloader's handler.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//连接到Wifi后重新开始下载任务
                             downloadApk();
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//连接到移动数据，取消后延迟重新下载
                            DownloadUtils.getInstance(getContext()).cancel();
                            DownloadUtils.getInstance(mActivity).getHandler().postDelayed(mRunnable, 300);
                        }
                    } else {
                        // Any state other than connected and available cancels the download; it
                        // starts again on the next connected broadcast.
                        DownloadUtils.getInstance(getContext()).cancel();
                    }
                }
            }
        }
    }
    private Runnable mRunnable = new Runnable() {
        public void run() {
            downloadApk();
        }
    };

    /**
     * 保留两位小数
     */
    private static String getTwoDecimal(double input) {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", input);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Skipped when mActivity is already null or no receiver was registered; any exception
            // from unregistering is ignored.
            if (mReceiver != null && mActivity != null) {
                mActivity.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
    /**
     * Each setter writes into progressDialogController, so getParams must have created it before
     * any setter is called; setters return backBuilder() so calls can be chained.
     */
    public static class Builder extends BaseBuilder<Builder, ProgressDialogController> {
        public ProgressDialogController progressDialogController;
        public Builder() {

        }

        public Builder setApkUrl(String apkUrl) {
            progressDialogController.apkUrl = apkUrl;
            return backBuilder();
        }

        public Builder setForceUpdate(boolean isForceUpdate) {
            progressDialogController.isForceUpdate = isForceUpdate;
            return backBuilder();
        }

        public Builder setVersionNo(String versionNo) {
            progressDialogController.versionNo = versionNo;
            return backBuilder();
        }

        /**
         * 设置下载状态监听
         */
        public Builder setDownLoadStateListener(OnDownloadListener listener) {
        	progressDialogController.listener = listener;
            return backBuilder();
        }

        @Override
        protected ProgressDialogController getParams() {
            progressDialogController =  new ProgressDialogController();
            return progressDialogController;
        }

        @Override
        public ProgressDialogFragment build() {
            ProgressDialogFragment fragment = ProgressDialogFragment.newInstance();
            // apply stores the result of clone() on the controller, not the builder's object
            // itself.
            fragment.apply(progressDialogController);
            return fragment;
        }

        @Override
        public ProgressDialogFragment show(FragmentManager fm) {
            // Builds a new fragment on every call and shows it with the given FragmentManager.
            ProgressDialogFragment fragment = build();
            fragment.show(fm);
            return fragment;
        }
    }
}
