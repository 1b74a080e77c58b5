/*
 * Wraps an xUtils DbManager for the database "healthy.db" at version 7, with write-ahead logging
 * turned on each time it opens. Every method passes its call straight to db, catches DbException,
 * prints the stack trace, and then returns null or does nothing. A caller therefore cannot tell a
 * failed read from a missing row. If opening fails in the constructor, db stays null for the life
 * of the instance.
 */
package com.fenlavan.app.identifysm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBUtil {
    /**
     * Each instance builds its own config; an upgrade from any older version drops only the
     * InitConfig table, and this listener leaves the other tables alone.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("healthy.db")
            .setDbVersion(7)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    try {
                        db.dropTable(InitConfig.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
    DbManager db = null;

    public DBUtil() {
        try {
            // Opens the database with the config above; on DbException the field keeps its null
            // value.
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存javabean
     * @param jsonObject
     */
    public <T> void saveObjByJSON(JSONObject jsonObject, Object obj) {
        // Converts the JSON to an instance of obj's class by serializing and reparsing it; obj
        // only supplies the type, and its own fields are not saved.
        Object o = JSON.parseObject(jsonObject.toJSONString(), obj.getClass());
        try {
            db.save(o);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveObj(Object obj) {
        try {
            db.save(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the entities one at a time with no transaction here, so the first failure stops the
     * loop and the rows saved before it stay.
     */
    public <T> void saveAllObj(List<T> entities){
        try {
            for (T obj : entities) {
                db.save(obj);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row matching "columnName op value", or null when nothing matches or the
     * query fails.
     */
    public <T> Object findObj(Class<T> clz, String columnName, String op, Object value) {
        Object retObj = null;
        try {
            retObj = db.selector(clz).where(columnName, op, value).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return retObj;
    }

    public <T> Object findById(Class<T> clz, Object idValue){
        Object obj = null;
        try {
            obj = db.findById(clz, idValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public <T> List<T> findAll(Class<T> clz){
        List<T> list = null;
        try {
            list = db.findAll(clz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Like findAll(clz), but filtered by one where clause; the result is null on error.
     */
    public <T> List<T> findAll(Class<T> clz, String columnName, String op, Object value){
        List<T> list = null;
        try {
            list = db.selector(clz).where(columnName, op, value).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public <T> void deleteAll(Class<T> clz){
        try {
            db.delete(clz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the rows matching the single where clause built from the three arguments.
     */
    public <T> void deleteAll(Class<T> clz, String columnName, String op, Object value){
        try {
            db.delete(clz, WhereBuilder.b(columnName, op, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteObj(Object entity){
        try {
            db.delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the row matching the entity through xUtils' own mapping.
     */
    public void updateObj(Object obj){

        try {
            db.update(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
