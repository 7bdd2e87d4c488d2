package com.ucweb.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.ucweb.base.AppContext;
import com.ucweb.model.QueryBuilder;
import com.ucweb.service.ServiceActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerBridgeDownloadTest {
    private final byte[] content = new byte[100000];
    private final CountDownLatch finished = new CountDownLatch(1);
    private HttpServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content);
            out.close();
        });
        server.start();
        folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        // The download service's messages: 10011 when a task is complete or has failed.
        new ControllerBridge((message, task, extra) -> {
            if (message == 10011) {
                finished.countDown();
            }
        }).nativeConstructEventDispatcher();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Creates a task the way DownloadServiceHandler does and starts it as RemoteDownloadService does. */
    private int download(String path) throws Exception {
        ServiceActions.prepareAction(2);
        ServiceActions.setStringAttribute(2, 40, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        ServiceActions.setStringAttribute(2, 38, "file.bin");
        ServiceActions.setStringAttribute(2, 39, folder.getPath());
        ServiceActions.setIntAttribute(2, 43, 0);
        int task = (Integer) ServiceActions.handleSyncAction(2, 55).getInt2(46);
        ServiceActions.prepareAction(2);
        ServiceActions.setIntAttribute(2, 35, task);
        assertTrue(ServiceActions.handleSyncAction(2, 57) != null);
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        return task;
    }

    private static int state(int task) {
        return QueryBuilder.of(75).from(14).whereInt(3, 3, task).execute().getIntValue();
    }

    @Test
    public void downloadEndsCompleteWithTheBytesOnDisk() throws Exception {
        int task = download("/file.bin");
        assertEquals(1003, state(task));
        assertArrayEquals(content, Files.readAllBytes(new File(folder, "file.bin").toPath()));
        assertEquals(Long.toHexString(content.length),
                QueryBuilder.of(75).from(16).whereInt(3, 3, task).execute().getStringValue());
    }

    @Test
    public void missingFileEndsFailed() throws Exception {
        int task = download("/missing.bin");
        assertEquals(1004, state(task));
        assertFalse(new File(folder, "file.bin").exists());
    }
}
