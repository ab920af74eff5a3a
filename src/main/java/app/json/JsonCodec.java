package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;

/**
 * Writes and reads the JSON that the app exchanges with its pages.
 */
public final class JsonCodec {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JsonMap.class,
                    (JsonSerializer<JsonMap>) (src, type, context) -> context.serialize(src.map))
            .create();

    private JsonCodec() {
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @throws com.google.gson.JsonSyntaxException when json is not valid JSON of that type
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
