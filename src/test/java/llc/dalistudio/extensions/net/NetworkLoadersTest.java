/*
 * Runs the network loader classes against a loopback HTTP server that is started before and
 * stopped after each test. The server answers by path: /song echoes the raw query inside XML, /big
 * sends 200000 zero bytes, /missing gives 404, and any other path echoes its own name. /slow sends
 * half its declared body and then holds the exchange until the release latch opens. Loaders start
 * through a LoaderWatcher subclass that logs its callbacks, and the tests pump the main looper
 * until the final callback has come. The tests cover XML, chained text and file loads, transport
 * and content failures, and the abort of a download and of a chain.
 */
package llc.dalistudio.extensions.net;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import llc.dalistudio.extensions.typedxml.TypedXMLNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The network loaders and the loader-watcher paths the app leans on (success, failure, abort), against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLoadersTest {
    private HttpServer server;
    private String base;
    /**
     * release is what holds the /slow handler open; JUnit makes one instance per test, so each
     * test gets a fresh latch.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The /big and /slow bodies are zero-filled, and any other path's body is its name
            // without the slash, so "/a" gives "a".
            byte[] body = path.equals("/song") ? ("<song><title>" + ex.getRequestURI().getRawQuery() + "</title></song>").getBytes()
                    : path.equals("/big") ? new byte[200000] : path.equals("/slow") ? new byte[100000] : path.substring(1).getBytes();
            if (path.equals("/missing")) {
                // A length of -1 sends the headers with no body.
                ex.sendResponseHeaders(404, -1);
            } else if (path.equals("/slow")) {
                // The header promises 200000 bytes but only 100000 are written and flushed, so the
                // client sees progress but cannot finish until the latch opens or 5 s pass.
                ex.sendResponseHeaders(200, 200000);
                ex.getResponseBody().write(body);
                ex.getResponseBody().flush();
                try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        // With a thread pool, a /slow exchange held open does not stop other requests from being
        // served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Opening the latch first lets any /slow handler still waiting return instead of waiting
        // out its 5 s.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void loadersOfEachKindFetchFromServer() throws Exception {
        String[] title = new String[1];
        Watcher<IAsyncContentLoader> watcher = new Watcher<>();
        watcher.start(new BaseTypedXMLLoader() {
            @Override protected IURLRequest onPrepareURLRequest() {
                // The URL's own query is replaced by the variables: the server sees the raw query
                // "id=7+8", with the space form-encoded as +.
                URLRequest request = new URLRequest(base + "/song?ignored=1");
                URLVariables variables = new URLVariables();
                variables.add("id", "7 8");
                request.setData(variables);
                return request;
            }
            @Override protected boolean onProcessContent(TypedXMLNode content) {
                title[0] = content.getStringNode("title", null);
                return true;
            }
        });
        pumpUntil(watcher::finished);
        assertEquals(asList("success", "final"), watcher.events);
        assertEquals("id=7+8", title[0]);

        List<String> bodies = new ArrayList<>();
        // The factory makes one TextLoader per path, in list order.
        ListBasedLoaderFactory<String, TextLoader> factory = new ListBasedLoaderFactory<String, TextLoader>(asList("/a", "/b", "/c")) {
            @Override protected TextLoader onStartNextTransfer(String path) { return new TextLoader(base + path); }
        };
        watcher = new Watcher<>();
        watcher.start(new MultiAsyncContentLoader<TextLoader>() {
            @Override protected TextLoader onStartNextTransfer(int index, TextLoader last) {
                // Each call is handed the loader that has just finished, so its text is collected
                // before the next transfer starts; on the first call there is none. The bodies
                // therefore come out as a, b, c.
                if (last != null) bodies.add(last.text);
                return factory.startNextTransfer(index);
            }
        });
        pumpUntil(watcher::finished);
        assertEquals(asList("success", "final"), watcher.events);
        assertEquals(asList("a", "b", "c"), bodies);

        File file = File.createTempFile("download", ".bin");
        FileLoader download = new FileLoader(base + "/big", file);
        watcher = new Watcher<>();
        watcher.start(download);
        pumpUntil(watcher::finished);
        // The 200000-byte body produces progress callbacks, ends at progress 1, and is finalized
        // with success true.
        assertTrue(watcher.progressed);
        assertEquals(1f, download.getProgress(), 0f);
        assertEquals(200000, file.length());
        assertEquals(Boolean.TRUE, download.finalized);
    }

    @Test
    public void watcherReportsTransportAndContentFailures() throws Exception {
        Watcher<TextLoader> watcher = new Watcher<>();
        watcher.start(new TextLoader(base + "/missing"));
        pumpUntil(watcher::finished);
        // A 404 is reported as a TRANSPORT failure, and the final callback still follows it.
        assertEquals(asList("fail:TRANSPORT", "final"), watcher.events);

        TextLoader rejecting = new TextLoader(base + "/a");
        // With accept false, onProcessContent rejects a body that did arrive, which gives a
        // CONTENT failure while text is still set.
        rejecting.accept = false;
        watcher.events.clear();
        watcher.start(rejecting);
        pumpUntil(watcher::finished);
        assertEquals(asList("fail:CONTENT", "final"), watcher.events);
        assertEquals("a", rejecting.text);
    }

    @Test
    public void abortStopsTransferWithoutResult() throws Exception {
        File file = File.createTempFile("download", ".bin");
        FileLoader download = new FileLoader(base + "/slow", file);
        Watcher<FileLoader> watcher = new Watcher<>();
        watcher.start(download);
        // Waits until part of the /slow body has arrived, so the abort hits a transfer that is
        // running.
        pumpUntil(() -> download.getProgress() > 0);

        // The abort comes before the server is released, and idling afterwards delivers whatever
        // the loader posted.
        watcher.abort(true);
        release.countDown();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(download.isAborted());
        assertNull(watcher.getLoader());
        // An aborted download gets neither success nor fail, only final. The watcher drops its
        // loader, and the file is finalized with false, which deletes it.
        assertEquals(asList("final"), watcher.events);
        assertEquals(Boolean.FALSE, download.finalized);
        assertFalse(file.exists());
    }

    @Test
    public void abortOfARunningChainTellsItsObserversOnce() {
        List<String> events = new ArrayList<>();
        MultiAsyncContentLoader<TextLoader> chain = new MultiAsyncContentLoader<TextLoader>() {
            // Every step of the chain targets /slow, so the first transfer is still running when
            // the chain is aborted.
            @Override protected TextLoader onStartNextTransfer(int index, TextLoader last) { return new TextLoader(base + "/slow"); }
        };
        chain.addObserver(new IAsyncContentLoader.Observer() {
            @Override public void onTransferStart(IAsyncContentLoader sender) { events.add("start"); }
            @Override public void onTransferProgress(IAsyncContentLoader sender) { }
            @Override public void onTransferSuccess(IAsyncContentLoader sender) { events.add("success"); }
            @Override public void onTransferError(IAsyncContentLoader sender) { events.add("error"); }
            @Override public void onTransferAbort(IAsyncContentLoader sender) { events.add("abort"); }
        });
        chain.start();
        chain.abort(false);
        // Aborting twice gives one abort event, so the second call has no effect on the observers.
        chain.abort(false);
        assertTrue(chain.isAborted());
        assertEquals(asList("start", "abort"), events);
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms each time, about 10 s
        // at most, and then fails if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Logs each callback as a string, and "final" marks the end that pumpUntil waits for.
     * onProgress only sets a flag.
     */
    static class Watcher<L extends IAsyncContentLoader> extends LoaderWatcher<L> {
        final List<String> events = new ArrayList<>();
        boolean finished() { return events.contains("final"); }
        boolean progressed;
        @Override protected void onProgress(L loader) { progressed = true; }
        @Override protected void onSuccess(L loader) { events.add("success"); }
        /**
         * A failure is logged with the loader's error type, such as "fail:TRANSPORT".
         */
        @Override protected void onFail(L loader) { events.add("fail:" + loader.getErrorType()); }
        @Override protected void onFinalizeLoader(L loader) { events.add("final"); }
    }

    static class TextLoader extends NetworkContentLoader {
        private final URLRequest request;
        String text;
        boolean accept = true;
        TextLoader(String url) { request = new URLRequest(url); }
        @Override protected IURLRequest onPrepareURLRequest() { return request; }
        /**
         * The raw body is kept as text even when it is rejected.
         */
        @Override protected boolean onProcessContent(byte[] raw) { text = new String(raw); return accept; }
    }

    static class FileLoader extends NetworkContentDownloader {
        private final URLRequest request;
        private final File file;
        Boolean finalized;
        FileLoader(String url, File file) { request = new URLRequest(url); this.file = file; }
        @Override protected IURLRequest onPrepareURLRequest() { return request; }
        /**
         * Any old file at the path is deleted before the download writes into it.
         */
        @Override protected File onPrepareOutputFile() { file.delete(); return file; }
        /**
         * Finalizing without success removes the partial file.
         */
        @Override protected void onFinalizeOutputFile(boolean success) { finalized = success; if (!success) file.delete(); }
        @Override protected boolean onProcessContent(File outputFile) { return true; }
    }
}
