/*
 * Data-access interface for SearchMsgBean records, typed over the generic BaseDao.
 */
package com.evrador.client.android.sqlite.dao;

import com.evrador.client.android.sqlite.bean.SearchMsgBean;
import com.tgb.lk.ahibernate.dao.BaseDao;

public interface SearchMsgDao extends BaseDao<SearchMsgBean> {

}
