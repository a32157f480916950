/*
 * Queues dialogs and shows them one at a time on the main looper. addDialog inserts each dialog in
 * descending priority order and posts showNext only when nothing is showing. Each dialog shown
 * gets a dismiss listener that calls showNext again. Once the queue is empty, showing is cleared
 * and the activity is told, if it implements NoDialogShow.
 */
package com.app.hs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页弹窗排队：按优先级（数值大的先）逐个显示，一个关闭后显示下一个，全部关闭后通知页面
 */
public class DialogManage {

	public interface NoDialogShow {
		void noDialogShow();
	}

	private final Activity activity;
	private final List<Dialog> dialogs = new ArrayList<Dialog>();
	private final List<Integer> priorities = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean showing;

	public DialogManage(Activity activity) {
		this.activity = activity;
	}

	public void addDialog(Dialog dialog, int priority) {
		if (dialog == null) {
			return;
		}
		int i = 0;
		// Moves past every entry whose priority is at least the new one, so equal priorities keep
		// arrival order: with [5, 3, 3], a new 3 goes to index 3.
		while (i < priorities.size() && priorities.get(i) >= priority) {
			i++;
		}
		dialogs.add(i, dialog);
		priorities.add(i, priority);
		if (!showing) {
			showing = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					showNext();
				}
			});
		}
	}

	public boolean haveNoDialog() {
		return dialogs.isEmpty() && !showing;
	}

	private void showNext() {
		if (activity.isFinishing()) {
			return;
		}
		if (dialogs.isEmpty()) {
			showing = false;
			if (activity instanceof NoDialogShow) {
				((NoDialogShow) activity).noDialogShow();
			}
			return;
		}
		Dialog dialog = dialogs.remove(0);
		priorities.remove(0);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				showNext();
			}
		});
		dialog.show();
	}
}
