/*
 * Title-less page that shows either a web address or raw HTML passed in the starting Intent.
 * JavaScript is enabled, followed links stay inside the same WebView, and the back control
 * finishes the activity.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evlavik.huashizhijia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AdActivity extends Activity{
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.wv)
	private WebView wv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adactivity);
		ViewUtils.inject(this);
		String info=getIntent().getStringExtra("info");
		String isLink=getIntent().getStringExtra("isLink");
		 WebSettings webSettings = wv.getSettings();  
         webSettings.setJavaScriptEnabled(true);  
         WebViewClient webViewClient = new MyWebViewClient();  
         wv.setWebViewClient(webViewClient);  
         // Installing a WebChromeClient is what lets the page raise JavaScript alert dialogs; this
         // override only defers to the default handling.
         wv.setWebChromeClient(new WebChromeClient(){  
             @Override  
             public boolean onJsAlert(WebView view, String url, String message,  
                     final JsResult result) {  
                 return super.onJsAlert(view, url, message, result);  
             }  
         });  
		// Only the exact extra "0" makes info HTML markup; a missing isLink or any other value
		// loads info as a URL.
		if("0".equals(isLink)){			
			wv.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
		}else{
			wv.loadUrl(info);
		}
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AdActivity.this.finish();
			}
		});
		
	}
	class MyWebViewClient extends WebViewClient {  
        /**
         * Returning true after loading the URL here keeps followed links in this WebView instead
         * of handing them to another app.
         */
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            view.loadUrl(url);  
            return true;  
        }  
    }
}
