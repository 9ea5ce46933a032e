package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One article page: title, date and the content in a web view, whose base is the item's link. When
 * links open in the app the web view loads the link itself.
 */
public class RSSContentFragment extends Fragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_LINK = "link";
	private static final String ARG_CONTENT = "content";
	private static final String ARG_DATE = "date";
	private static final String ARG_OPEN_LINK = "openLinkInApp";

	boolean loading = false;
	private View progressView;

	/**
	 * The values go into the arguments bundle so they survive the fragment being recreated.
	 */
	public static RSSContentFragment newInstance(String title, String link, String content,
			String dateString, boolean openLinkInApp) {
		final RSSContentFragment fragment = new RSSContentFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_LINK, link);
		args.putString(ARG_CONTENT, content);
		args.putString(ARG_DATE, dateString);
		args.putBoolean(ARG_OPEN_LINK, openLinkInApp);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Expects the fragment to come from newInstance, which is what sets these arguments.
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.rss_content_fragment, container, false);

		((TextView) view.findViewById(R.id.content_title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.content_date)).setText(args.getString(ARG_DATE));
		progressView = view.findViewById(R.id.content_progress);

		final ExtendedWebView webView = (ExtendedWebView) view.findViewById(R.id.content_web);
		webView.setWebViewClient(new ContentWebViewClient(this, (byte) 0));

		final String link = args.getString(ARG_LINK);
		// Without a link there is nothing to open, so the content shows (the activity's menu choice
		// makes the same distinction).
		if (args.getBoolean(ARG_OPEN_LINK) && link != null && !link.equals("")) {
			webView.loadUrl(link);
		} else {
			// The link as base URL lets relative links and images in the content resolve.
			webView.loadDataWithBaseURL(link, args.getString(ARG_CONTENT), "text/html", "UTF-8", null);
		}
		return view;
	}

	void onLoadingStarted() {
		// Null before onCreateView, so loading callbacks that arrive before the view exists are
		// ignored.
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	void onLoadingFinished() {
		// Null before onCreateView, so a finish that arrives before the view exists is ignored.
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}
}
