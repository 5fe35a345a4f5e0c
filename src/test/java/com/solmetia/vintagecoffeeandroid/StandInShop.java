package com.solmetia.vintagecoffeeandroid;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import shopserver.ShopServer;

/**
 * A test's stand-in shop server: served before each test (AppStart.serve) and stopped after it.
 */
public class StandInShop extends ExternalResource {
    private ShopServer server;

    @Override
    protected void before() throws IOException {
        server = AppStart.serve();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public ShopServer server() {
        return server;
    }

    /** Stops the server and serves a new one, which has never seen the app's users. */
    public void restart() throws IOException {
        server.stop();
        server = AppStart.serve();
    }
}
