package com.alrolia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Single-page pager that shows one HTML text (visa notes, advisory notes) in a WebView. The page
 * is built in code, so no layout is needed.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private String html;

	public ViewPagerAdapter(Context context, String html) {
		this.context = context;
		this.html = html;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView webView = new WebView(context);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		container.addView(webView, 0);
		return webView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
