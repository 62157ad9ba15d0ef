// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection: opens the URL's
// stream itself, without recording the request.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
