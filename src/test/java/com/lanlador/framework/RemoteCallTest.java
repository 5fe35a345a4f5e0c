/*
 * Drives remote calls from end to end. The test itself is the RemoteServiceCallback, so every
 * result delivered through ServiceHelper lands in results under the key its call was made with.
 * call() sends one request, runs queued work until idle and reads that key's result back, or null
 * if none arrived. The first test covers a GET with a query, a POST with a JSON body, an
 * unauthorised reply and a 400 reply from the shop rule's server. The second answers from a raw
 * loopback socket after a delay, to show that AsyncRemoteIntentService stops itself only once the
 * reply has come.
 */
package com.lanlador.framework;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.AsyncRemoteIntentService;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallTest implements RemoteServiceCallback {
    /**
     * Keyed by the call's key; a repeated key replaces the earlier result.
     */
    private final Map<String, RestCommandResult> results = new LinkedHashMap<>();

    @Rule
    public final StandInShop shop = new StandInShop();

    @Override
    public void onReceiverResult(int resultCode, Bundle resultData) {
        // The reply's status is carried by the RestCommandResult, so resultCode is not read here.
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
        // The barcode check returns Boolean data: TRUE for the barcode the server holds and FALSE
        // for any other.
        RestCommandResult valid = call(new GetValidateBarcodeWebService("123"), "valid", "");
        assertTrue(valid.isOk());
        assertEquals(Boolean.TRUE, valid.getData());
        assertEquals(Boolean.FALSE, call(new GetValidateBarcodeWebService("999"), "other", "").getData());

        // PostOrder's body comes from the UserModel singleton, so the name, store and order are
        // set before the call. The server's stored order then shows customer_name "Ann".
        UserModel.getInstance().setName("Ann");
        UserModel.getInstance().setDefaultStore("Centurion");
        UserModel.getInstance().setDefaultOrder("Latte");
        RestCommandResult order = call(new PostOrder(), "order", "");
        assertTrue(order.isOk());
        // The reply is parsed into OrderWrapperDTO, with the order held one level down under
        // "order".
        assertEquals("Latte", ((OrderWrapperDTO) order.getData()).getOrderDTO().getOrder());
        assertEquals("Ann", shop.server().orders().get(0).get("customer_name").getAsString());

        // An API key the server does not know gives an unauthorised result, which is neither ok
        // nor error.
        RestCommandResult refused = call(new PostRefreshUser(), "refused", "no-such-key");
        assertTrue(refused.isUnauthorised());
        assertFalse(refused.isOk() || refused.isError());

        RestCommandResult badRequest = call(new NotJson(), "bad", "");
        assertTrue(badRequest.isError());
        // 400 has no status of its own, so the result is an error whose exception message is
        // "Unknown Status 400".
        assertEquals("Unknown Status 400", badRequest.getException().getMessage());
    }

    @Test
    public void theServiceStopsItselfOnlyOnceItsCallIsAnswered() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system pick a free port. A backlog of 1 is enough for the single
        // request, and the socket listens on loopback only.
        ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Reads header lines until the blank line that ends the head; a GET sends no body
                // after it.
                while (!request.readLine().isEmpty()) {
                    // the request's head
                }
                // The reply is held back 500 ms, and answered is set before it is written. A
                // service that stopped before the reply arrived would therefore be seen with
                // answered still false.
                Thread.sleep(500);
                answered.set(true);
                // A 204 with Connection: close is an empty answer, which is why the result is
                // expected to be empty.
                client.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        WebServiceSettings.setServer("http://", "127.0.0.1:" + slow.getLocalPort());
        ServiceHelper.callRemoteService(Framework.getContext(), new GetValidateBarcodeWebService("1"), this, "slow", "");
        // Robolectric records the startService call rather than running it. The test takes the
        // Intent and builds the service itself, with create and startCommand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Service service = Robolectric.buildService(AsyncRemoteIntentService.class, started).create().startCommand(0, 1).get();
        // The service does its work off the test thread, so the test polls every 5 ms, for at most
        // 10 seconds, until the service stops itself.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertTrue(answered.get() && shadowOf(service).isStoppedBySelf());
        // Drains queued work so that the callback posted after the reply reaches results.
        runUntilIdle();
        assertTrue(results.get("slow").isEmpty());
        slow.close();
    }

    /** A POST whose body the server cannot read. */
    static class NotJson extends RemotePostService {
        /**
         * The server cannot read the body "not json" and answers 400. getReturnType is null
         * because no reply body is parsed.
         */
        @Override public String getServiceName() { return "users"; }
        @Override public String getHost() { return WebServiceSettings.getHost(); }
        @Override public String getBaseUrl() { return WebServiceSettings.getBaseUrl(); }
        @Override public ContentValues getParameters() { return new ContentValues(); }
        @Override public String getServiceBody() { return "not json"; }
        @Override public Class getReturnType() { return null; }
    }
}
