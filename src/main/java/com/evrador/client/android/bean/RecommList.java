/*
 * Serializable class_id/content pair; ShopDetailBean's recomm_list holds these, so it has to stay
 * Serializable.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RecommList implements Serializable {

    @Expose
    public String class_id;
    @Expose
    public String content;
}
