// Stand-in routing for the developer-id server (see DevIdServer): a URL stream handler factory that
// opens every https URL as plain http on 127.0.0.1 at the stand-in's port, keeping the path. The
// target address is never looked at, so the one hidden in DevIdFetcher stays encoded and unprinted.
// The port lives in a system property, because the JVM takes one factory only and Robolectric may
// load this class more than once.
package app.devid;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public final class HttpsRouting {
    public static final String PORT_PROPERTY = "app.devid.port";

    private HttpsRouting() {
    }

    public static synchronized void routeTo(int port) {
        boolean first = System.getProperty(PORT_PROPERTY) == null;
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        if (first) {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!"https".equals(protocol)) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
                            return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                        }
                    };
                }
            });
        }
    }
}
