package com.fenlatra.poses.girls.activities;

import com.fenlatra.poses.girls.services.GetServices;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import server.WallpaperServer;

/** Runs the server stand-in over stubs/server on a free port during each test, the app pointed at it. */
abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        serve(new File("stubs/server"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the given folder from now on. */
    void serve(File root) throws IOException {
        if (server != null) {
            server.stop(0);
        }
        server = WallpaperServer.start(0, root);
        GetServices.URL = "http://localhost:" + server.getAddress().getPort() + "/";
        GetServices.URL_GetSubCategory = GetServices.URL + "GetSubCategory";
        GetServices.URL_GetImages = GetServices.URL + "GetImages";
    }
}
