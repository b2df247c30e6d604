/*
 * Gson holder that pairs stat and msg with three lists: ShopBean entries, shop categories and
 * ADBean advertisements.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class YDListBean {
    @Expose
    public String stat;
    @Expose
    public String msg;
    @Expose
    public List<ShopBean> shoplist;
    @Expose
    public List<ShopTypeList> shoptype;     //分类
    @Expose
    public List<ADBean> adv_list;        //广告
}
