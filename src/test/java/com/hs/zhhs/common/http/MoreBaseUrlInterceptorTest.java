/*
 * Checks that MoreBaseUrlInterceptor redirects a request according to its Target_Url header. Every
 * request is built for a closed loopback port. It reaches the test server only when the header
 * names a host other than the app's own server. The client carries no other interceptor, so a
 * successful answer can only come from that redirect.
 */
package com.hs.zhhs.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MoreBaseUrlInterceptorTest {

    private static Request toDeadPort(String targetUrl) {
        return new Request.Builder().url("http://127.0.0.1:1/app/home").header("Target_Url", targetUrl)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
    }

    @Test
    public void targetUrlMovesTheRequestToItsHostUnlessItIsTheDefaultServer() throws Exception {
        String base = TestSupport.server().baseUrl();
        // A bare client with only the interceptor under test, so no other rewriting can move the
        // request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MoreBaseUrlInterceptor()).build();

        // Another server: host and port come from Target_Url, the path stays.
        String other = base.replace("127.0.0.1", "localhost");
        try (Response response = client.newCall(toDeadPort(other)).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("SUCCESS"));
        }

        // The app's own server (zhhs.server): the request goes where it was built for.
        try {
            // Here Target_Url equals the app's own base URL, so the request keeps port 1 and the
            // call must throw instead of reaching the close.
            client.newCall(toDeadPort(base)).execute().close();
            fail("the request was moved");
        } catch (IOException expected) {
        }
    }
}
