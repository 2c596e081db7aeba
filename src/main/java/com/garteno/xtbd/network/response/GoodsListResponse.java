/*
 * Carries a page of GoodListItem entries with paging counts as strings. The payload is reachable
 * both as a public field and through getData and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.GoodListItem;

import java.util.ArrayList;

/**
 * @Description: 货源列表
 */
public class GoodsListResponse extends XtbdHttpResponse{

    public GoodsListData data;

    public GoodsListData getData() {
        return data;
    }

    public void setData(GoodsListData data) {
        this.data = data;
    }

    public static class GoodsListData {
        public ArrayList<GoodListItem> info = new ArrayList<GoodListItem>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /**
         * Gives the page as one less than the field, for example "2" becomes "1". Null or
         * non-numeric text throws NumberFormatException.
         */
        public String getCurrentpage() {
            int current = Integer.parseInt(currentpage) - 1;
            return String.valueOf(current);
        }
    }
}
