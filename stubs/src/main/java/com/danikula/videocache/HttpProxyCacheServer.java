// Stand-in for AndroidVideoCache (com.danikula.videocache): no local caching proxy; videos are played from their own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
