/*
 * Single holder for the app database, with one table manager per entity type. init opens the
 * database in the platform's database folder and builds all three managers over that one
 * connection. Until init runs, the getters return null. Open failures are rethrown unchecked, so a
 * startup error surfaces at once.
 */
package com.db;

import android.content.Context;

import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.entity.SubjectTextEntity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public final class DbHelper {

    private static final String DB_NAME = "jnjktkdq.db";
    private static final DbHelper INSTANCE = new DbHelper();

    private TableManager<SubjectEntity> mSubjectDbManager;
    private TableManager<SubjectTextEntity> mSubjectTextDbManager;
    private TableManager<ExamsEntity> mExamsDbManager;

    public static DbHelper getInstance() {
        return INSTANCE;
    }

    /** 需在 x.Ext.init 之后调用 */
    public static void init(Context context) {
        // getDatabasePath gives the platform's path for this name, and its parent is the databases
        // folder, so the file is stored where the platform keeps databases.
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbDir(context.getDatabasePath(DB_NAME).getParentFile())
                .setDbName(DB_NAME)
                .setDbVersion(1);
        try {
            DbManager db = x.getDb(config);
            INSTANCE.mSubjectDbManager = new TableManager<>(db, SubjectEntity.class);
            INSTANCE.mSubjectTextDbManager = new TableManager<>(db, SubjectTextEntity.class);
            INSTANCE.mExamsDbManager = new TableManager<>(db, ExamsEntity.class);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public TableManager<SubjectEntity> getSubjectDbManager() {
        return mSubjectDbManager;
    }

    public TableManager<SubjectTextEntity> getSubjectTextDbManager() {
        return mSubjectTextDbManager;
    }

    public TableManager<ExamsEntity> getExamsDbManager() {
        return mExamsDbManager;
    }
}
