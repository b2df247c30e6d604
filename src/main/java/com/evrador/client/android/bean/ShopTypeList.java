/*
 * Gson holder for one shop category: ID, name, picture and description strings. YDListBean carries
 * a list of these.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class ShopTypeList {

    @Expose
    public String shop_type_id;        //分类ID
    @Expose
    public String shop_type_name;
    @Expose
    public String shop_type_pic;      //分类图片
    @Expose
    public String shop_type_desc;      //分类描述
}
