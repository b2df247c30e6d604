/*
 * Maps one row of the searchmsg table to an object through the ahibernate annotations, keeping the
 * search text and its time as strings; the row key can be read here but has no setter.
 */
package com.evrador.client.android.sqlite.bean;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * A saved search: its text and time ("yyyy-MM-dd HH:mm:ss").
 */
@Table(name = "searchmsg")
public class SearchMsgBean {
	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "con")
	private String con;
	@Column(name = "time")
	private String time;

	public int getId() {
		return id;
	}

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
