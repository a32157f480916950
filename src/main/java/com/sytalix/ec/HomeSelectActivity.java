/*
 * Searches a paged product list from the server and shows it in a pull-to-refresh grid, opening a
 * product's detail screen when a cell is tapped. A search from the title's right text or the
 * keyboard stores the trimmed keyword in key, resets page to 1 and calls sendHttp, which posts the
 * token, page number and keyword. Pull-down repeats page 1, and pull-up asks for the next page
 * unless the server has flagged the last one. The fields page, key, products and is_last_page
 * carry state between those requests and the onSuccess and onFailure callbacks, which replace or
 * append results and switch between the grid and an empty-page view.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshGridView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class HomeSelectActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult,
        PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshGridView gv;
    private HomeGdAdapter adapter;
    private EditText search_ed;
    private ImageView iv_space;
    /**
     * Holds every page loaded since the last page-1 response; the adapter is handed this same
     * list, and item clicks index into it by grid position.
     */
    private ArrayList<Product> products = new ArrayList<Product>();
    private String key;
    /**
     * One-based number of the page last requested; a pull-up advances it before sending, and
     * onFailure rolls that back, so it can briefly run ahead of the data shown.
     */
    private int page = 1;
    /**
     * Server's last-page flag kept as text; only "1" stops pull-up paging, so the starting "0"
     * lets a pull-up before any search ask for page 2.
     */
    private String is_last_page = "0";
    private TextView right_txt;
    private EmptyPageView empty_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_select);
        findview();
    }

    private void findview() {
        com_title_one = (TitleLayoutOne)findViewById(R.id.title);
        intiTitle_one(R.string.app_search, this, View.GONE, R.string.app_order_detial);
        right_txt = (TextView)findViewById(R.id.right_txt);
        search_ed = (EditText)findViewById(R.id.search_ed);
        empty_page = (EmptyPageView)findViewById(R.id.empty_page);
        right_txt.setOnClickListener(this);
        adapter = new HomeGdAdapter(this);
        gv = ((PullToRefreshGridView)findViewById(R.id.gv));
        gv.setOnRefreshListener(this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", products.get(position).getPid());
                setIntent(ProduceDetialActivity.class, bundle);
            }
        });
        search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware enter key starts a search; unlike the
                // title button, this path does not reject a blank keyword and sends it as an empty
                // keyword.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    key = v.getText().toString().trim();
                    page = 1;
                    sendHttp(page);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
        iv_space = ((ImageView)findViewById(R.id.iv_space));
        iv_space.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == right_txt.getId()) {
            key = search_ed.getText().toString().trim();
            // A blank keyword only shows a toast; page and the list stay as they were and no
            // request is sent.
            if (StringUtils.isEmpty(key)) {
                ToastTools.showShort(context, "请输入关键字");
                return;
            }
            page = 1;
            sendHttp(page);
        } else if (id == com_title_one.getLeftId()) {
            finish();
        } else if (id == iv_space.getId()) {
            search_ed.setText("");
        }
    }

    /**
     * The parameter shadows the page field, and every caller passes the field's current value.
     */
    private void sendHttp(int page) {
        params.put("token", UserBean.token);
        params.put("page_num", page);
        // The keyword entry is written on every call, either key or an empty string, so each
        // request carries the current search term.
        if (!StringUtils.isEmpty(key)) {
            params.put("keyword", key);
        } else {
            params.put("keyword", "");
        }
        setHttp(pd, 0, G.address + G.b2bsaleProductList, params, this);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        pd.cancel();
        gv.onRefreshComplete();
        // Undoes the increment made by onPullUpToRefresh so the next pull-up retries the same
        // page; for example, a failed request for page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        pd.cancel();
        // A page-1 response replaces the list while any later page appends to it; the clear
        // happens before the result code is checked.
        if (page == 1) {
            products.clear();
        }
        gv.onRefreshComplete();
        Log.d("销售列表", content);
        if (JsonUtil.resultCode(this, JsonUtil.getJsontoString(content, "flag"),
                JsonUtil.getJsontoString(content, "msg"))) {
            // Both the last-page flag and the product array are read from the rsObj object inside
            // the response.
            is_last_page = JsonUtil.getJsontoJsontoString(content, "rsObj", "is_last_page");
            ArrayList<Product> list = JsonUtil.getObjectList(Product.class,
                    JsonUtil.getJsontoJsontoString(content, "rsObj", "product_list"));
            products.addAll(list);
            // If the list is still empty after appending, the empty-page view takes the grid's
            // place.
            if (products == null || products.size() == 0) {
                empty_page.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
            } else {
                empty_page.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
                adapter.setProducts(products);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        sendHttp(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // On the last page the refresh indicator is closed at once and page is left unchanged, so
        // no request is made.
        if (is_last_page.equals("1")) {
            gv.onRefreshComplete();
            ToastTools.showShort(context, "无更多数据");
        } else {
            page++;
            sendHttp(page);
        }
    }

}
