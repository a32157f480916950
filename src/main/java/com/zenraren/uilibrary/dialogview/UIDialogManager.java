/*
 * Builds pick-one list dialogs and a password dialog over an Activity. Each list method turns its
 * bean into rows of two strings, a main text and an optional second line, and hands them to
 * listDialog, which checks the marked row and reports the tapped index through
 * SingleSelectCallback. Only the account picker passes a per-row usable list, which also makes its
 * final row answer -1. The password dialog reports the typed text or the forget action through
 * DPComplete.
 */
package com.zenraren.uilibrary.dialogview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.uilibrary.R;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.view.MyTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan pages' dialogs: pick one of a list (texts, ways to repay, accounts) and type the trade
 * password. The marked row of a list shows "✓".
 */
public class UIDialogManager {
    /**
     * Eager singleton; the manager keeps no fields, so each dialog's data lives only in its own
     * anonymous classes.
     */
    private static final UIDialogManager INSTANCE = new UIDialogManager();

    public static UIDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * The second line is null, so each row shows only its text.
     */
    public void singleSelectDialog(Activity activity, SingleSelectBean bean, SingleSelectCallback callback) {
        List<String[]> rows = new ArrayList<>();
        // dataList must be set; iterating a null list throws before any dialog is built.
        for (String text : bean.getDataList()) {
            rows.add(new String[] {text, null});
        }
        listDialog(activity, bean.getTitle(), rows, bean.getCurrentSelect(), null, callback);
    }

    public void selectRepayWays(Activity activity, RepayWaysBean bean, SingleSelectCallback callback) {
        List<String[]> rows = new ArrayList<>();
        for (RepayWaysBean.ItemBean item : bean.getDataList()) {
            rows.add(new String[] {item.getTitle(), item.getContent()});
        }
        listDialog(activity, bean.getTitle(), rows, bean.getCurrentSelect(), null, callback);
    }

    /** The accounts, then "添加银行卡" (answers -1); an account that can't be used shows why and can't be picked. */
    public void selectReceiveAccount(Activity activity, ReceiveAccountBean bean, SingleSelectCallback callback) {
        List<String[]> rows = new ArrayList<>();
        List<Boolean> usable = new ArrayList<>();
        for (ReceiveAccountBean.ItemBean item : bean.getDataList()) {
            // An account that cannot be used shows its state in place of its note.
            rows.add(new String[] {item.getTitle(), item.isCanUse() ? item.getContent() : item.getState()});
            usable.add(item.isCanUse());
        }
        // The add row is always last and always enabled; listDialog recognises it only by that
        // position.
        rows.add(new String[] {"添加银行卡", null});
        usable.add(true);
        listDialog(activity, bean.getTitle(), rows, bean.getCurrentSelect(), usable, callback);
    }

    /**
     * rows and usable are parallel by index; a null usable makes every row selectable, and a
     * marked value of -1 checks no row.
     */
    private void listDialog(Activity activity, String title, final List<String[]> rows, final int marked,
            final List<Boolean> usable, final SingleSelectCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ui_dialog_list);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.ui_dialog_title);
        tvTitle.setText(title == null ? "请选择" : title);
        ListView list = (ListView) dialog.findViewById(R.id.ui_dialog_list);
        // text1 is passed as the field id, so super.getView first fills it with the array's
        // toString; getView then overwrites both lines.
        list.setAdapter(new ArrayAdapter<String[]>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String[] texts = rows.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText((position == marked ? "✓ " : "") + texts[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(texts[1] == null ? "" : texts[1]);
                // Greys out rows that isEnabled rejects; ListView also delivers no clicks for
                // those rows.
                row.setEnabled(isEnabled(position));
                return row;
            }

            @Override
            public boolean isEnabled(int position) {
                return usable == null || usable.get(position);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The dialog closes before the callback runs. For two accounts, taps on rows 0 and
                // 1 give 0 and 1 and the add row at 2 gives -1; the other lists return the
                // position unchanged.
                callback.select(usable != null && position == rows.size() - 1 ? -1 : position);
            }
        });
        dialog.show();
    }

    /** Asks for the six-digit trade password; the sixth digit completes it. */
    public void PasswordDialog(Activity activity, boolean showMoney, String title, String money, final DPComplete complete) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ui_dialog_password);
        ((TextView) dialog.findViewById(R.id.ui_dialog_title)).setText(title);
        TextView tvMoney = (TextView) dialog.findViewById(R.id.ui_dialog_money);
        tvMoney.setText(money);
        // The money text is set even when hidden, so showMoney only toggles visibility.
        tvMoney.setVisibility(showMoney ? View.VISIBLE : View.GONE);
        final EditText password = (EditText) dialog.findViewById(R.id.ui_dialog_password);
        // Used where a TextWatcher is required; only afterTextChanged is overridden here.
        password.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Checked on every edit; the dialog completes the moment the text length equals 6,
                // closing first and then passing the typed text.
                if (editable.length() == 6) {
                    dialog.dismiss();
                    complete.sucess(editable.toString());
                }
            }
        });
        // The forget link closes the dialog without passing on any digits already typed.
        dialog.findViewById(R.id.ui_dialog_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                complete.forgetPassword();
            }
        });
        dialog.show();
    }
}
