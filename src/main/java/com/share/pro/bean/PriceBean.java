/*
 * Carries the two price tables that map a price to a coin cost, one list for the Alipay payout and
 * one for the phone payout, each item a PriceListBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class PriceBean extends BaseResponseBean {

    /**
     * listAlipayPriceCoin : [{"id":1,"price":1,"priceCoin":10},{"id":2,"price":2,"priceCoin":20},{"id":3,"price":5,"priceCoin":50},{"id":4,"price":10,"priceCoin":100},{"id":5,"price":20,"priceCoin":200},{"id":6,"price":50,"priceCoin":500},{"id":7,"price":100,"priceCoin":1000}]
     * listPhonePriceCoin : [{"id":8,"price":1,"priceCoin":10},{"id":9,"price":2,"priceCoin":20},{"id":10,"price":5,"priceCoin":50},{"id":11,"price":10,"priceCoin":100},{"id":12,"price":20,"priceCoin":200},{"id":13,"price":30,"priceCoin":300},{"id":14,"price":50,"priceCoin":500}]
     */

    List<PriceListBean> listAlipayPriceCoin;
    /**
     * In the sample the ids run 1–7 in the Alipay list and 8–14 here, so an id picks one item
     * across both lists, and priceCoin is ten times price (30 → 300).
     */
    List<PriceListBean> listPhonePriceCoin;

    /**
     * Returns the list as set, or null if the reply had no listAlipayPriceCoin key.
     */
    public List<PriceListBean> getListAlipayPriceCoin() {
        return listAlipayPriceCoin;
    }

    public void setListAlipayPriceCoin(List<PriceListBean> listAlipayPriceCoin) {
        this.listAlipayPriceCoin = listAlipayPriceCoin;
    }

    public List<PriceListBean> getListPhonePriceCoin() {
        return listPhonePriceCoin;
    }

    public void setListPhonePriceCoin(List<PriceListBean> listPhonePriceCoin) {
        this.listPhonePriceCoin = listPhonePriceCoin;
    }

}
