/*
 * Shows the HTML passed as the "comment" Intent extra in a title-less WebView, with a back control
 * that finishes the activity.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evlavik.huashizhijia.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AdDetail extends Activity{
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.web_wv)
	private WebView web_wv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addetail);
		ViewUtils.inject(this);
		String comment=getIntent().getStringExtra("comment"); 
		// The base URL is null and the encoding UTF-8; JavaScript stays at the WebView default,
		// which is off, because no settings are changed.
		web_wv.loadDataWithBaseURL(null, comment, "text/html", "UTF-8", null);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AdDetail.this.finish();
			}
		});
		
	}

}
