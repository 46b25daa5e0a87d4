/*
 * Runs a QQ login through the Tencent SDK inside an otherwise empty activity, then hands the
 * access token to the web page. onCreate shows a blank view and starts login at once. The SDK
 * reports through loginListener, and onActivityResult relays returned results to it. On success
 * the token is wrapped in a javascript: URL and posted as a Message to loadUrlHandler of the
 * activity held in JavaScriptInterface.loginContext, which must be a MainWebActivity. Error,
 * cancel and success finish the activity; a null, empty or malformed response leaves it open.
 */
package com.peldevex.app.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevex.app.android.plugins.JavaScriptInterface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends Activity {
    private Tencent mtencent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare TextView is the only content while the SDK's login screen runs on top.
        TextView textView=new TextView(this);
        setContentView(textView);
        qqLogin();
    }

    private void qqLogin() {
        // A new Tencent instance is created for each login; "all" is the scope argument passed to
        // login.
        mtencent= Tencent.createInstance("YOUR_QQ_APP_ID", this);

        mtencent.login(this,"all", loginListener);

    }
    IUiListener loginListener =new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // A null or empty result returns without calling finish(), so the activity stays open.
            if(o==null){
                return;
            }
            JSONObject jsonResponse=(JSONObject) o;
            if(jsonResponse!=null && jsonResponse.length()==0){
                return;
            }
            try {
                // getString throws when a key is missing; the catch below then skips finish().
                String access_token=jsonResponse.getString("access_token");
                String expires_in = jsonResponse.getString("expires_in");
                // With no recorded login context the token is dropped, but the activity still
                // finishes.
                if(JavaScriptInterface.loginContext!=null){
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    String auth_type="TENCENTQQ";
                    // Example: a token abc gives javascript:sdk_callback('TENCENTQQ','','abc'),
                    // with an empty second argument.
                    bundle.putString("url","javascript:sdk_callback('"+auth_type+"','','"+access_token+"')");
                    msg.setData(bundle);
                    ((MainWebActivity)JavaScriptInterface.loginContext).loadUrlHandler.sendMessage(msg);
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(QQLoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel() {

            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request codes of the QQ login and app bar flows
        if(requestCode == 11101 || requestCode == 10102) {
            // Hands the returned data to the SDK so it can invoke loginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
