package lib.common.core.base.http;

/**
 * Holds the app's one network client.
 */
public class HttpManager {

    public Object client;

    public void init() {
        client = new NetworkClient();
    }

    public static class Holder {
        public static final HttpManager INSTANCE = new HttpManager();
    }
}
