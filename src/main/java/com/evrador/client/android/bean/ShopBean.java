/*
 * Gson holder for one shop entry in a list. It carries identity, address and coordinates, logo,
 * rating and price fields, agent contact details, cooking tags and a favourite flag. Every field
 * is a String except isfav.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class ShopBean {
    @Expose
    public String Km;
    @Expose
    public String shop_id;
    @Expose
    public String shop_name;
    @Expose
    public String shop_address;
    /**
     * Longitude and latitude arrive as strings; Double.parseDouble turns them into numbers, but it
     * throws on null or empty text.
     */
    @Expose
    public String shop_lng;
    @Expose
    public String shop_lat;
    @Expose
    public String shop_logo;
    @Expose
    public String shop_intime;
    @Expose
    public String rebate;
    @Expose
    public String recomm;
    @Expose
    public String shop_order_count;
    @Expose
    public String is_mall_goods;
    @Expose
    public String shop_room_count;
    @Expose
    public String agent_user_pic;
    @Expose
    public String agent_tel;
    @Expose
    public String agent_sex;
    @Expose
    public String agent_user_id;
    @Expose
    public String balance;
    @Expose
    public String total_avg;
    @Expose
    public String food_level;
    @Expose
    public String avg_price;
    @Expose
    public String cook_tags;
    @Expose
    public String cook_tag1;
    @Expose
    public String shop_praise_num;
    /**
     * isfav is an int here but a String in ShopDetailBean. Gson accepts 1 or "1", but a
     * non-integer such as "" fails the whole parse, and an absent key leaves 0.
     */
    @Expose
    public int isfav;
}
