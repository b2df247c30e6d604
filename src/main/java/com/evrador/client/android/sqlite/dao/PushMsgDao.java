/*
 * Data-access interface for PushMsgBean records, typed over the generic BaseDao.
 */
package com.evrador.client.android.sqlite.dao;

import com.evrador.client.android.sqlite.bean.PushMsgBean;
import com.tgb.lk.ahibernate.dao.BaseDao;

public interface PushMsgDao extends BaseDao<PushMsgBean> {

}
