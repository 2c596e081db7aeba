/*
 * Handles a list-page response for SpeciallineSubmitListFragment: it first ends the pull refresh
 * and closes the progress dialog, then passes the data to the fragment's showListData on status 0,
 * or otherwise shows the server's content message as a toast; a null response stops after the
 * first two steps.
 */
package com.garteno.xtbd.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;
import com.garteno.xtbd.util.Utils;

class SpeciallineSubmitListResponseListener implements Response.Listener<PersionSpeciallineListResponse> {
    private final SpeciallineSubmitListFragment fragment;

    SpeciallineSubmitListResponseListener(SpeciallineSubmitListFragment speciallineSubmitListFragment) {
        this.fragment = speciallineSubmitListFragment;
    }

    @Override
    public void onResponse(PersionSpeciallineListResponse response) {
        fragment.ptrListviewRefreshComplete();
        Utils.closeDialog();
        if (response != null) {
            if (response.getStatus() == 0) {
                fragment.showListData(response.getData());
            } else {
                Toast.makeText(fragment.mContext, response.getContent(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
