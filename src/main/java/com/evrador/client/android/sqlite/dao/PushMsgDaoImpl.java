/*
 * Binds the generic BaseDaoImpl to PushMsgBean, opening storage through a new DBHelper built from
 * the caller's Context on each construction.
 */
package com.evrador.client.android.sqlite.dao;

import android.content.Context;

import com.evrador.client.android.sqlite.bean.PushMsgBean;
import com.evrador.client.android.sqlite.dbhelper.DBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

public class PushMsgDaoImpl extends BaseDaoImpl<PushMsgBean> implements PushMsgDao {

    public PushMsgDaoImpl(Context c) {
        super(new DBHelper(c), PushMsgBean.class);
    }
}
