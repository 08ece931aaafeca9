/*
 * Checks TokenInterceptor with OkHttp. A second interceptor records each request and answers 200
 * with an empty body, so nothing goes to the network. Sending one call per path shows the
 * interceptor sends each call exactly once, adding an Authorization header for a user path but not
 * for the sign-in path.
 */
package com.welravia.e_water.common.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    /** Sends one call through the interceptor; returns each request that reached the network. */
    private static List<Request> send(String path) throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // The path is appended to a fixed local base, and close releases the response.
        client.newCall(new Request.Builder().url("http://localhost/api" + path).build()).execute().close();
        return sent;
    }

    @Test
    public void aCallIsSentOnceWithTheTokenHeaderAndSignInWithoutIt() throws Exception {
        List<Request> sent = send("/uus/userinfo/detail");
        assertEquals(1, sent.size());
        // A user path gets the Authorization header.
        assertNotNull(sent.get(0).header("Authorization"));

        sent = send("/uus/login/normal/login");
        assertEquals(1, sent.size());
        // The sign-in path is sent without the header.
        assertNull(sent.get(0).header("Authorization"));
    }
}
