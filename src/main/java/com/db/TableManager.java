/*
 * Wraps one entity class over a shared database and turns each checked database error into an
 * IllegalStateException, so callers need no try blocks.
 */
package com.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/** 单表读写：insert 为插入或按主键替换 */
public final class TableManager<M> {

    private final DbManager mDb;
    private final Class<M> mClass;

    TableManager(DbManager db, Class<M> clazz) {
        mDb = db;
        mClass = clazz;
    }

    public List<M> loadAll() {
        try {
            List<M> list = mDb.findAll(mClass);
            // With no rows the result is an empty list, never null, so callers can iterate
            // straight away.
            return list == null ? new ArrayList<>() : list;
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public void insert(M entity) {
        try {
            mDb.saveOrUpdate(entity);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(M entity) {
        try {
            mDb.update(entity);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteAll() {
        try {
            // Removes every row for this entity class.
            mDb.delete(mClass);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }
}
