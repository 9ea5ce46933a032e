package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
	final RSSContentFragment fragment;

	private ContentWebViewClient(RSSContentFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument only picks this constructor; its value is ignored.
	 */
	ContentWebViewClient(RSSContentFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.loading = false;
		fragment.onLoadingFinished();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.loading = true;
		fragment.onLoadingStarted();
	}

	/**
	 * Always returns true, so WebView never loads the URL by itself; any load in the view happens
	 * through the explicit loadUrl calls, which are also the fallback whenever starting an
	 * activity fails.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		 if (url.startsWith("tel:")) {
			 try {
				 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				 fragment.startActivity(intent);
			 } catch (Exception ex) {
				 view.loadUrl(url);
			 }
		 } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				 fragment.startActivity(intent);
			 } catch (Exception ex) {
				 view.loadUrl(url);
			 }
		 }  else {
			 // A null result or UNKNOWN_TYPE means the navigation did not come from a hit element,
			 // so the URL stays in the WebView.
			 WebView.HitTestResult result = view.getHitTestResult();
			 boolean hasLink = (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE);
			 if (hasLink) {
				 try {
					 if (!URLUtil.isAssetUrl(url)) {
						 try {
							 BrowserLauncher.launch(view.getContext(), url);
						 } catch (ActivityNotFoundException ex) {
							 view.loadUrl(url);
						 }
					 } else {
						 view.loadUrl(url);
					 }
				 } catch (Exception ex) {
					 view.loadUrl(url);
				 }
			 } else {
				 view.loadUrl(url);
			 }
		 }
         return true;
     }
}
