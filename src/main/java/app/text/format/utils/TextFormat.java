package app.text.format.utils;

/**
 * Builds the text of toString methods.
 */
public final class TextFormat {

    private TextFormat() {
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends value, then the closing mark, then the next label: "x" '\'' ", y=" gives x', y=.
     */
    public static void appendParts(StringBuilder builder, String value, char mark, String next) {
        builder.append(value).append(mark).append(next);
    }
}
