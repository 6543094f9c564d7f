/*
 * Plain JUnit checks of helper rules, with no Android runner: SmallGameUtils.JudgeId at its
 * boundaries, getFileName as a 32-character lowercase hex name, and IDReturnVideoEntity.parseJson
 * on JSON with missing parts.
 */
package com.dalletec.rain.dalletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalletec.rain.dalletec.HttpUtils.SmallGameUtils;
import com.dalletec.rain.dalletec.bean.IDReturnVideoEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class RulesTest {

    @Test
    public void judgeIdAtItsEdges() {
        // Zero and negative inputs map to 0; 3 is still index 1, while 4 already moves to index 2.
        assertEquals(0, SmallGameUtils.JudgeId(0));
        assertEquals(0, SmallGameUtils.JudgeId(-5));
        assertEquals(1, SmallGameUtils.JudgeId(3));
        assertEquals(2, SmallGameUtils.JudgeId(4));
        assertEquals(10, SmallGameUtils.JudgeId(999));
        // total is the sum of every step in arrs. That sum is the largest input that maps to the
        // last index, arrs.length - 1, and one more gives -1.
        int total = 0;
        for (int step : SmallGameUtils.arrs) total += step;
        assertEquals(SmallGameUtils.arrs.length - 1, SmallGameUtils.JudgeId(total));
        assertEquals(-1, SmallGameUtils.JudgeId(total + 1));
    }

    @Test
    public void fileNameIsMd5HexWithLeadingZerosKept() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SmallGameUtils.getFileName(""));
        assertEquals("5d41402abc4b2a76b9719d911017c592", SmallGameUtils.getFileName("hello"));
    }

    @Test(expected = JSONException.class)
    public void parseJsonWithoutResultThrows() throws Exception {
        // A reply with no "result" object throws JSONException instead of leaving the entity
        // empty.
        new IDReturnVideoEntity().parseJson(new JSONObject("{\"success\":404}"));
    }

    @Test
    public void parseJsonLeavesMissingFieldsNull() throws Exception {
        IDReturnVideoEntity entity = new IDReturnVideoEntity();
        // A "result" without "url" parses, and the missing field stays null.
        entity.parseJson(new JSONObject("{\"success\":200,\"result\":{\"name\":\"a\"}}"));
        assertEquals("a", entity.getName());
        assertNull(entity.getUrl());
    }
}
