package com.renvonor.jysmallstore;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.renvonor.jysmallstore.model.BankCard;
import com.renvonor.jysmallstore.request.ContentRequest;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.request.SimpleRequest;
import com.renvonor.jysmallstore.response.BaseResponse;
import com.renvonor.jysmallstore.response.LoginRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static com.renvonor.jysmallstore.util.YuanBaoUtils.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Request<LoginRes> content = new ContentRequest<>("http://h/a.do", LoginRes.class, null, null);
    private final Request<List<BankCard>> list = new ListRequest<>("http://h/a.do", BankCard.class, null, null);
    private final Request<BaseResponse> simple = new SimpleRequest("http://h/a.do", null, null);

    @SuppressWarnings("unchecked")
    private static <T> Response<T> parse(Request<T> request, String body) throws Exception {
        Method m = request.getClass().getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        m.setAccessible(true); // protected
        return (Response<T>) m.invoke(request, new NetworkResponse(body.getBytes(UTF_8)));
    }

    private static String error(Request<?> request, String body) throws Exception {
        Response<?> response = parse(request, body);
        assertFalse(body, response.isSuccess());
        return response.error.getMessage();
    }

    @Test
    public void requestsTurnARefusalEmptyDataAndBadJsonIntoErrors() throws Exception {
        for (Request<?> r : Arrays.asList(content, list, simple)) {
            assertEquals("X", error(r, "{\"flag\":1,\"reason\":\"X\"}"));
            assertEquals("数据解析异常", error(r, "not json"));
        }
        assertEquals("数据返回为空", error(content, "{\"flag\":0}"));
        assertEquals("数据返回为空", error(list, "{\"flag\":0}"));
        assertTrue(parse(simple, "{\"flag\":0}").isSuccess()); // needs no data
    }

    @Test
    public void yuanbaoAreWorthAYuanPerTwentyCutToWholeYuan() {
        assertEquals("250", YuanbaoToMoney(new BigDecimal(5000)));
        assertEquals("50", YuanbaoToMoney(new BigDecimal(1010))); // 50.50
        assertEquals("1", YuanbaoToMoney(new BigDecimal("19.9"))); // 0.995 rounds to 1.00
        assertEquals("", YuanbaoToMoney(null));
        assertEquals("50", strYuanbaoToMoney("1010"));
        assertEquals("0", strYuanbaoToMoney(""));
    }

    @Test
    public void aWithdrawalIsAtLeastAThousandInTwenties() {
        assertTrue(withdrawLimit("1000"));
        assertTrue(withdrawLimit("1020"));
        for (String refused : new String[]{"990", "1010", "abc", ""}) assertFalse(refused, withdrawLimit(refused));
    }
}
