/*
 * Flat Gson holder for one message record: sender identity, an agent's name, sex and avatar,
 * counts, content, position, timing and threading fields. Every field is a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class RobCommentBean {

    @Expose
    public String msg_id;
    @Expose
    public String user_id;
    @Expose
    public String user_name;
    @Expose
    public String nick_name;
    @Expose
    public String true_name;
    @Expose
    public String sex;
    @Expose
    public String avatar;
    @Expose
    public String agent_id;
    @Expose
    public String agent_name;
    @Expose
    public String agent_sex;
    @Expose
    public String agent_avatar;
    /**
     * order_nums and repeat_nums are text, so parse them before comparing them; as strings, "10"
     * sorts before "9".
     */
    @Expose
    public String order_nums;
    @Expose
    public String repeat_nums;
    @Expose
    public String order_time;
    @Expose
    public String content;
    @Expose
    public String position;
    @Expose
    public String send_time;
    @Expose
    public String type;
    /**
     * parent_id and type are copied straight from the JSON, and nothing here links records
     * together, so callers must do any threading themselves.
     */
    @Expose
    public String parent_id;
    @Expose
    public String is_recommend;
    @Expose
    public String recv_name;
}
