/*
 * Fragment whose whole view is an XtbdStatusPage created in the loading state. onCreate stores the
 * host activity and sets its window to a translucent format before the view is built.
 * getStatusPage returns null until onCreateView has run.
 */
package com.garteno.xtbd.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.xtbd.view.XtbdStatusPage;

public class XtbdStatusFragment extends Fragment {

	private Context mContext;
	private XtbdStatusPage statusPage;

	public XtbdStatusFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the host activity, set before onCreateView uses it.
		mContext = getActivity();
		((Activity) mContext).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A new status page is built on every view creation, replacing any one set earlier through
		// setStatusPage.
		statusPage = new XtbdStatusPage(mContext, XtbdStatusPage.ON_LOADING, true);
		return statusPage;
	}

	public XtbdStatusPage getStatusPage() {
		return statusPage;
	}

	public void setStatusPage(XtbdStatusPage statusPage) {
		this.statusPage = statusPage;
	}

}
