package lib.common.core.base.bridge;

/**
 * Names the screens that shared code opens without depending on them.
 */
public class BridgeViewManager {

    public String loginActivityClassName;

    public static class Holder {
        public static final BridgeViewManager INSTANCE = new BridgeViewManager();
    }
}
