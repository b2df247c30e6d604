/*
 * Binds the generic BaseDaoImpl to SearchMsgBean, opening storage through a new DBHelper built
 * from the caller's Context on each construction.
 */
package com.evrador.client.android.sqlite.dao;

import android.content.Context;

import com.evrador.client.android.sqlite.bean.SearchMsgBean;
import com.evrador.client.android.sqlite.dbhelper.DBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

public class SearchMsgDaoImpl extends BaseDaoImpl<SearchMsgBean> implements SearchMsgDao {

    public SearchMsgDaoImpl(Context c) {
        super(new DBHelper(c), SearchMsgBean.class);
    }
}
