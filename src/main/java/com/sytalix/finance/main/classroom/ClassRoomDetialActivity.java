/*
 * Shows one classroom article and lets the user like it. onCreate binds the views and requests the
 * article with code 0, and onSuccess forwards each response to the inherited handler. doSomethings
 * fills the screen for code 0; after a like (code 1) it reloads the article so the counts refresh.
 * contentId, taken from the loaded article, is what the like request sends.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

public class ClassRoomDetialActivity extends BaseActivity implements HttpTool.HttpResult{

    TextView name,title,time,look,read,lianjie;
    WebView content;
    ImageView im;
    /**
     * Id of the displayed article as returned by the detail response; it stays null until the
     * first code-0 reply is handled.
     */
    String contentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_classroom_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView)findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_classroom_descripe);
        name = (TextView)findViewById(R.id.name);
        lianjie = (TextView)findViewById(R.id.lianjie);
        title = (TextView)findViewById(R.id.title_txt);
        time = (TextView)findViewById(R.id.time);
        look = (TextView)findViewById(R.id.look);
        read = (TextView)findViewById(R.id.read);
        content = (WebView)findViewById(R.id.content);
        im = (ImageView)findViewById(R.id.im);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPrasieHttp();
            }
        });
        lianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared flag, then closes the ClassRoomActivity stored via app.setBa and
                // this screen as well.
                G.MAIN_FLAG = 1;
                app.getBa().finish();
                finish();
            }
        });
    }

    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        // The article id is read from the inherited result under the same "id" key the classroom
        // list puts in its bundle.
        builder.add("id", result.getString("id"));
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.protocolDetail, builder, this);
    }
    private void sendPrasieHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("contentId", contentId);
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.likeContent, builder, this);
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        // Code 0 carries the article JSON to the handler. Any other code is the like reply, whose
        // body is not read and is only signalled as message 1.
        if(requestCode ==0){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = json;
            handler.sendMessage(msg);
        }else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what == 0){
            String json = msg.obj.toString();
            name.setText(GsonTool.getValue(json,"title"));
            title.setText(GsonTool.getValue(json,"author"));
            time.setText(GsonTool.getValue(json,"createTime"));
            look.setText(GsonTool.getValue(json,"watch"));
            read.setText(GsonTool.getValue(json,"likes"));
            contentId = GsonTool.getValue(json,"id");
            // An isLikes of "0" means not yet liked; any other value shows the pressed icon and
            // drops the click listener, so a second like cannot be sent.
            if(GsonTool.getValue(json,"isLikes").equals("0")){
                im.setImageResource(R.mipmap.zan_normal);
            }else {
                im.setImageResource(R.mipmap.zan_down);
                im.setOnClickListener(null);
            }
            // The article body is HTML text loaded with a null base URL as UTF-8 text/html.
            content.loadDataWithBaseURL(null, GsonTool.getValue(json,"content"), "text/html", "utf-8", null);
            content.getSettings().setJavaScriptEnabled(true);
            content.setWebChromeClient(new WebChromeClient());
        }
        if(msg.what ==1){
            sendHttp();
        }
    }

    @Override
    public void onFailure() {

    }
}
