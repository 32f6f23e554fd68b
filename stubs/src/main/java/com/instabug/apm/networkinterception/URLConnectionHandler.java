// Stand-in for Instabug APM's URL connection interception (APM is served only for an incompatible core): opens the connection unchanged.
package com.instabug.apm.networkinterception;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class URLConnectionHandler {

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
