package com.lanlador.framework;

import android.content.ContentValues;
import android.os.Bundle;

import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemotePostService;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.Webservices.GetValidateBarcodeWebService;
import com.solmetia.vintagecoffeeandroid.Webservices.PostOrder;
import com.solmetia.vintagecoffeeandroid.Webservices.PostRefreshUser;
import com.solmetia.vintagecoffeeandroid.Webservices.WebServiceSettings;
import com.solmetia.vintagecoffeeandroid.dtos.OrderWrapperDTO;
import com.solmetia.vintagecoffeeandroid.StandInShop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallTest implements RemoteServiceCallback {
    private final Map<String, RestCommandResult> results = new LinkedHashMap<>();

    @Rule
    public final StandInShop shop = new StandInShop();

    @Override
    public void onReceiverResult(int resultCode, Bundle resultData) {
        results.put(resultData.getString("key"), (RestCommandResult) resultData.getSerializable("result"));
    }

    private RestCommandResult call(com.lanlador.framework.services.RemoteService service, String key, String apiKey) {
        ServiceHelper.callRemoteService(Framework.getContext(), service, this, key, apiKey);
        runUntilIdle();
        return results.get(key);
    }

    @Test
    public void getWithQueryPostWithBodyAndErrorRepliesReachTheCallback() {
        shop.server().setBarcode("123");
        RestCommandResult valid = call(new GetValidateBarcodeWebService("123"), "valid", "");
        assertTrue(valid.isOk());
        assertEquals(Boolean.TRUE, valid.getData());
        assertEquals(Boolean.FALSE, call(new GetValidateBarcodeWebService("999"), "other", "").getData());

        UserModel.getInstance().setName("Ann");
        UserModel.getInstance().setDefaultStore("Centurion");
        UserModel.getInstance().setDefaultOrder("Latte");
        RestCommandResult order = call(new PostOrder(), "order", "");
        assertTrue(order.isOk());
        assertEquals("Latte", ((OrderWrapperDTO) order.getData()).getOrderDTO().getOrder());
        assertEquals("Ann", shop.server().orders().get(0).get("customer_name").getAsString());

        RestCommandResult refused = call(new PostRefreshUser(), "refused", "no-such-key");
        assertTrue(refused.isUnauthorised());
        assertFalse(refused.isOk() || refused.isError());

        RestCommandResult badRequest = call(new NotJson(), "bad", "");
        assertTrue(badRequest.isError());
        assertEquals("Unknown Status 400", badRequest.getException().getMessage());
    }

    /** A POST whose body the server cannot read. */
    static class NotJson extends RemotePostService {
        @Override public String getServiceName() { return "users"; }
        @Override public String getHost() { return WebServiceSettings.getHost(); }
        @Override public String getBaseUrl() { return WebServiceSettings.getBaseUrl(); }
        @Override public ContentValues getParameters() { return new ContentValues(); }
        @Override public String getServiceBody() { return "not json"; }
        @Override public Class getReturnType() { return null; }
    }
}
