/*
 * Gson holder for one shop's detail response: stat and msg, score averages, counts, contact and
 * hours fields, and lists of meals, facilities, logos and recommendations. It implements
 * Serializable, so the whole object can go through Java serialization.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default value shifts when fields change, and data
 * serialized before such a change cannot be read back afterwards.
 */
public class ShopDetailBean implements Serializable {
    /**
     * Raw List fields: Gson fills them with its generic values, such as maps for objects and
     * doubles for numbers, not typed beans. Those elements must also be Serializable for this
     * object to serialize.
     */
    @Expose
    public List shop_meal_list;
    @Expose
    public List shop_facility_list;
    @Expose
    public String shop_id;
    @Expose
    public String stat;
    @Expose
    public String msg;
    /**
     * isfav is a String here but an int in ShopBean, so compare it as text.
     */
    @Expose
    public String isfav;
    @Expose
    public String shop_name;
    @Expose
    public String shop_address;
    @Expose
    public String avg_price;
    @Expose
    public String service_avg;
    @Expose
    public String environment_avg;
    @Expose
    public String taste_avg;
    @Expose
    public String semblance_avg;
    @Expose
    public String total_avg;
    @Expose
    public String rebate;
    @Expose
    public String balance;
    @Expose
    public String motto;
    @Expose
    public String cook_name;
    @Expose
    public String shop_suitable_type_name;
    @Expose
    public String deal_percent;
    @Expose
    public String reply_percent;
    @Expose
    public String views;
    @Expose
    public String shop_order_count;
    @Expose
    public String shop_room_count;
    @Expose
    public String shop_room_free;
    @Expose
    public String zone_name;
    @Expose
    public String shop_tel;
    @Expose
    public String shop_hours;
    @Expose
    public List shop_logo_list;
    /**
     * Typed list of RecommList; because that class is Serializable, the list serializes along with
     * this object.
     */
    @Expose
    public List<RecommList> recomm_list;
    @Expose
    public String agent_tel;
    @Expose
    public String agent_user_pic;
    @Expose
    public String agent_id;
    @Expose
    public String true_name;
    @Expose
    public String shop_praise_num;
}
