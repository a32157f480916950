/*
 * Shows a placeholder image and message for one of five empty states. The ViewStatus chosen by a
 * constructor or by setType gives the index into two parallel arrays, and refleshUI applies both
 * entries. The XML and context-only constructors use the default type, while the typed constructor
 * stores its type before init draws.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class CommonEmptyView extends RelativeLayout {

    private View mView;
    private ImageView imageView;
    private TextView textView;
    /**
     * This default is used by both constructors that take no type.
     */
    private ViewStatus type = ViewStatus.empty_bankcard;

    /**
     * Entries are indexed by ViewStatus.ordinal(), so their order must match the enum declaration.
     * For example, empty_network has ordinal 3 and gets the fourth drawable. A new enum constant
     * without a matching entry here and in text would throw ArrayIndexOutOfBoundsException.
     */
    private int[] image = new int[]{R.drawable.empty_bankcard, R.drawable.empty_loanhistory,
    R.drawable.empty_message,R.drawable.empty_network,R.drawable.empty_nocredit};

    /**
     * This array is parallel to image, so it needs one message per ViewStatus, in the same order.
     */
    private String[] text = new String[]{"您当前暂无绑定银行卡", "您当前无借还记录", "暂无消息",
    "网络未连接或链接超时","您当前暂无额度"};

    public CommonEmptyView(Context context) {
        super(context);
        init(context);
    }

    public CommonEmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CommonEmptyView(Context context, ViewStatus type) {
        super(context);
        // The type is assigned before init, so the first refleshUI already shows it.
        this.type = type;
        init(context);
    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.view_common_empty_layout, null);
        imageView = (ImageView) mView.findViewById(R.id.imageView);
        textView = (TextView) mView.findViewById(R.id.textView);
        addView(mView);
        refleshUI();
    }

    private void refleshUI() {
        // The type must not be null, because its ordinal() is called here.
        imageView.setImageResource(image[type.ordinal()]);
        textView.setText(text[type.ordinal()]);
    }

    public void setType(ViewStatus type) {
        this.type = type;
        refleshUI();
    }

    public enum ViewStatus {
        empty_bankcard,
        empty_loanhistory,
        empty_message,
        empty_network,
        empty_nocredit;
    }
}
