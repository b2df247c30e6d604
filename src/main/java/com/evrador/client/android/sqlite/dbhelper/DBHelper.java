/*
 * Configures the app's SQLite helper by handing MyDBHelper a fixed database name, schema version
 * and the entity classes it manages.
 */
package com.evrador.client.android.sqlite.dbhelper;

import android.content.Context;

import com.evrador.client.android.sqlite.bean.PushMsgBean;
import com.evrador.client.android.sqlite.bean.SearchMsgBean;
import com.tgb.lk.ahibernate.util.MyDBHelper;

public class DBHelper extends MyDBHelper {

    private static final String DBNAME = "mocookttnt.db";
    private static final int DBVERSION = 2;
    /**
     * Entity classes passed to the parent helper together with the name and version; a new bean
     * type shared by the DAOs belongs here.
     */
    private static final Class<?>[] clazz = {PushMsgBean.class, SearchMsgBean.class};

    public DBHelper(Context c) {
        super(c, DBNAME, null, DBVERSION, clazz);
    }
}
