package net.jallara.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.jallara.mobile.game.api.ApiContants;
import net.jallara.mobile.game.api.HttpResult;
import net.jallara.mobile.game.model.ChargeHistory;
import net.jallara.mobile.game.model.UserAuth;
import net.jallara.mobile.game.parser.JsonUtils;
import net.jallara.mobile.game.utils.Validator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the SDK's calls and screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    private static TextView text(String value) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(value);
        return view;
    }

    @Test
    public void validatorChecksPasswordsAccountsAndEmptiness() {
        assertFalse(Validator.validateNull(text("")));
        assertTrue(Validator.validateNull(text(" ")));
        assertFalse(Validator.validatePassword(text("12345")));
        assertTrue(Validator.validatePassword(text("123456")));
        assertTrue(Validator.validatePassword(text(" 12345678901234 ")));
        assertFalse(Validator.validatePassword(text("123456789012345")));
        assertFalse(Validator.validatePassword(text("abc def1")));
        assertTrue(Validator.validateSamePassword(text("secret1"), text("secret1")));
        assertFalse(Validator.validateSamePassword(text("secret1"), text("secret1 ")));
        assertEquals("3", Validator.validateAccountType("13800000000"));
        assertEquals("2", Validator.validateAccountType("player@mail.example"));
        assertEquals("1", Validator.validateAccountType("guest10001"));
    }

    @Test
    public void httpResultParsesSuccessFailureAndLists() throws Exception {
        HttpResult<UserAuth> ok = HttpResult.parserObject(UserAuth.class,
                new JSONObject("{\"result\":\"10000\",\"data\":{\"uid\":\"7\",\"token\":\"t7\"}}"));
        assertTrue(ok.isSuccess());
        assertEquals("7", ok.getObject().getUid());
        assertEquals("t7", ok.getObject().getToken());

        HttpResult<UserAuth> refused = HttpResult.parserObject(UserAuth.class,
                new JSONObject("{\"result\":\"20001\",\"msg\":\"登录已失效\"}"));
        assertFalse(refused.isSuccess());
        assertEquals("20001", refused.getErrorCode());
        assertEquals("登录已失效", refused.getError());
        assertEquals("内部程序错误!", HttpResult.parserObject(UserAuth.class, new JSONObject("{}")).getError());

        HttpResult<ChargeHistory> list = HttpResult.parserObject(ChargeHistory.class, new JSONObject(
                "{\"result\":\"10000\",\"data\":[{\"order_no\":\"1\",\"time\":\"t\",\"money\":\"1250\",\"status\":1},"
                        + "{\"order_no\":\"2\",\"time\":\"t\",\"money\":\"600\",\"status\":\"2\"}]}"));
        assertNull(list.getObject());
        assertEquals(2, list.getList().size());
        assertEquals("1250", list.getList().get(0).getMoney());
        assertEquals(2, list.getList().get(1).getStatus());

        HttpResult<Object> noData = HttpResult.parserObject(Object.class, new JSONObject("{\"result\":\"10000\"}"));
        assertTrue(noData.isSuccess());
        assertNull(noData.getObject());
    }

    @Test
    public void signJoinsNonEmptyValuesInKeyOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("d", null);
        // md5("12")
        assertEquals("c20ad4d76fe97759aa27a0c99bff6710", ApiContants.instance(RuntimeEnvironment.getApplication()).sign(params));
    }

    @Test
    public void historyPagesShowShortListsWholeAndClampAPagePastTheEnd() throws Exception {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class,
                new Intent().putExtra("content", "chargehistory")).setup().get();
        activity.mChargeHisList = histories(3);
        activity.mCurPage = 1;
        assertEquals(3, activity.computeHistoryData().size());
        activity.mChargeHisList = histories(6);
        activity.mCurPage = 1;
        assertEquals(3, activity.computeHistoryData().size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.jallara_chargehistory_nextpage).getVisibility());
        activity.mCurPage = 2;
        List<ChargeHistory> page = activity.computeHistoryData();
        assertEquals(1, page.size());
        assertEquals("5", page.get(0).getOrder_no());
    }

    private static List<ChargeHistory> histories(int count) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            array.put(new JSONObject().put("order_no", String.valueOf(i)).put("money", "100").put("status", 0));
        }
        return JsonUtils.parserToList(ChargeHistory.class, array, true);
    }
}
