/*
 * Shows a privacy policy page in a WebView with JavaScript enabled. The page address comes from
 * the intent's url extra when present, and otherwise the built-in default is used. The close image
 * is wired to a PrivacyCloseListener holding this activity.
 */
package com.soltaren.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

@SuppressWarnings("deprecation")
public class LauncherPrivacyActivity extends Activity {

	private WebView webView;
	private String url = "http://service.example/privacy/privacy.policy.html";
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_privacy);
		// A missing intent or missing extra leaves the default address in place.
		if (getIntent() != null && getIntent().getStringExtra("url") != null) {
			url = getIntent().getStringExtra("url");
		}
		webView = (WebView) findViewById(R.id.privacy_webview);
		closeButton = (ImageView) findViewById(R.id.finish);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		closeButton.setOnClickListener(new PrivacyCloseListener(this));
	}

}
