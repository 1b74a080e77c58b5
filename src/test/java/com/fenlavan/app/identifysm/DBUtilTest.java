/*
 * Robolectric test of DBUtil's save, find, update and delete calls on InitConfig rows, tracking
 * how many rows remain after each step.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    @Test
    public void rowsAreSavedFoundUpdatedAndDeleted() {
        DBUtil dbUtil = new DBUtil();
        // Rows come from three save paths, one object, a list of two and a JSON object copied into
        // a new InitConfig, which makes four in all.
        dbUtil.saveObj(config("13800000001"));
        dbUtil.saveAllObj(Arrays.asList(config("13800000002"), config("13800000003")));
        JSONObject json = new JSONObject();
        json.put("service_phone", "13800000004");
        json.put("help_url", "http://help.example/");
        dbUtil.saveObjByJSON(json, new InitConfig());
        assertEquals(4, dbUtil.findAll(InitConfig.class).size());

        // findObj takes a column, an operator and a value and returns a single row typed as
        // Object, so the result is cast.
        InitConfig fromJson = (InitConfig) dbUtil.findObj(InitConfig.class, "service_phone", "=", "13800000004");
        assertEquals("http://help.example/", fromJson.getHelp_url());
        // The id assigned on save is read back and used to fetch the same row by id.
        InitConfig byId = (InitConfig) dbUtil.findById(InitConfig.class, fromJson.getId());
        byId.setService_qq("10001");
        dbUtil.updateObj(byId);
        // A fresh findById sees the QQ value that updateObj wrote.
        assertEquals("10001", ((InitConfig) dbUtil.findById(InitConfig.class, fromJson.getId())).getService_qq());
        List<InitConfig> first = dbUtil.findAll(InitConfig.class, "service_phone", "=", "13800000001");
        assertEquals(1, first.size());

        dbUtil.deleteObj(byId);
        dbUtil.deleteAll(InitConfig.class, "service_phone", "=", "13800000001");
        // Deleting the updated row and the 13800000001 row leaves two of the four.
        assertEquals(2, dbUtil.findAll(InitConfig.class).size());
        // deleteAll with no condition removes every remaining row.
        dbUtil.deleteAll(InitConfig.class);
        List<InitConfig> rest = dbUtil.findAll(InitConfig.class);
        assertTrue(rest.isEmpty());
    }

    private static InitConfig config(String phone) {
        InitConfig config = new InitConfig();
        config.setService_phone(phone);
        return config;
    }
}
