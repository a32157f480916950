/*
 * Compound title bar: it inflates share_common_header into itself and looks up its parts once. The
 * getters hand those parts out, so pages set text, icons, visibility and clicks on them directly.
 * back wires the back icon to close a page.
 */
package app.share.com.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

/**
 * Title bar of the data-binding pages: back on the left, a title, and two menu slots on the right
 * (an icon and a text) that stay hidden until a page shows them.
 */
public class CommonHeaderView extends RelativeLayout {
    private LinearLayout lay_back_container;
    private ImageView lay_back_one;
    private TextView tv_title;
    private LinearLayout lay_menu_one;
    private ImageView iv_menu_one;
    private LinearLayout lay_menu_two;
    private TextView tv_menu_two;

    /**
     * This is the only constructor, and it takes XML attributes, so the view is created from a
     * layout, as share_base_layout does.
     */
    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the header's views its children, which the lookups below
        // rely on.
        LayoutInflater.from(context).inflate(R.layout.share_common_header, this, true);
        lay_back_container = findViewById(R.id.lay_back_container);
        lay_back_one = findViewById(R.id.lay_back_one);
        tv_title = findViewById(R.id.tv_title);
        lay_menu_one = findViewById(R.id.lay_menu_one);
        iv_menu_one = findViewById(R.id.iv_menu_one);
        lay_menu_two = findViewById(R.id.lay_menu_two);
        tv_menu_two = findViewById(R.id.tv_menu_two);
    }

    /** The back button closes the given page. */
    public void back(final Activity activity) {
        // The listener goes on the icon, not on its container, and holds on to the activity;
        // calling back again replaces it.
        lay_back_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Each getter returns the live view held in its field, so a page's changes show at once.
     */
    public LinearLayout getLay_back_container() {
        return lay_back_container;
    }

    public ImageView getLay_back_one() {
        return lay_back_one;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public LinearLayout getLay_menu_one() {
        return lay_menu_one;
    }

    public ImageView getIv_menu_one() {
        return iv_menu_one;
    }

    public LinearLayout getLay_menu_two() {
        return lay_menu_two;
    }

    public TextView getTv_menu_two() {
        return tv_menu_two;
    }
}
