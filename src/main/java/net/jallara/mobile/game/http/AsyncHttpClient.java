/*
 * Extends the loopj client so that requests can be cancelled by tag. build registers each new
 * client under its tag in a shared static map, and sendRequest records every non-null Context a
 * client sends with. cancel removes the tag's list and cancels each client's requests for each
 * recorded context. A request sent with a null context is not recorded, so cancel can't reach it.
 */
package net.jallara.mobile.game.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * loopj 的 AsyncHttpClient，按 tag 记录，以便按 tag 取消请求
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    /**
     * Shared across threads and guarded by locking on the map itself. A client stays listed until
     * cancel removes its tag.
     */
    private static final Map<String, List<AsyncHttpClient>> CLIENTS = new HashMap<String, List<AsyncHttpClient>>();

    /**
     * Guarded by its own lock, since sendRequest and cancel may run on different threads.
     */
    private final Set<Context> contexts = new HashSet<Context>();

    public static AsyncHttpClient build(String tag) {
        AsyncHttpClient client = new AsyncHttpClient();
        synchronized (CLIENTS) {
            List<AsyncHttpClient> clients = CLIENTS.get(tag);
            if (clients == null) {
                clients = new ArrayList<AsyncHttpClient>();
                CLIENTS.put(tag, clients);
            }
            clients.add(client);
        }
        return client;
    }

    /**
     * Cancels the requests that the clients of this tag still run, and forgets those clients.
     */
    public static void cancel(String tag, boolean mayInterruptIfRunning) {
        List<AsyncHttpClient> clients;
        synchronized (CLIENTS) {
            // The list is taken out under the lock and walked outside it. A second cancel of the
            // same tag finds nothing, and clients built later under the tag start a fresh list.
            clients = CLIENTS.remove(tag);
        }
        if (clients == null) {
            return;
        }
        for (AsyncHttpClient client : clients) {
            synchronized (client.contexts) {
                for (Context context : client.contexts) {
                    client.cancelRequests(context, mayInterruptIfRunning);
                }
            }
        }
    }

    @Override
    protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
            String contentType, com.loopj.android.http.AsyncHttpResponseHandler responseHandler, Context context) {
        if (context != null) {
            synchronized (contexts) {
                contexts.add(context);
            }
        }
        super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
    }
}
