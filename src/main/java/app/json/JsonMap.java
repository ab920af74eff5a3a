package app.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object under construction; JsonCodec writes it as its entries.
 */
public class JsonMap {

    public final Map<String, Object> map = new LinkedHashMap<>();
}
