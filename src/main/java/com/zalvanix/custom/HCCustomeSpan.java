/*
 * A clickable text span that, on tap, tags the view with its URL and passes it to one shared
 * listener.
 */
package com.zalvanix.custom;

import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class HCCustomeSpan extends ClickableSpan {

	private View.OnClickListener mClickListener;
	private String url; 

	public HCCustomeSpan(View.OnClickListener clickListener, String url) {

		this.mClickListener = clickListener;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		NBSEventTrace.onClickEvent(widget);
		// Set before the listener runs, so the listener reads this span's URL via widget.getTag().
		widget.setTag(url);
		mClickListener.onClick(widget);
	}

}
