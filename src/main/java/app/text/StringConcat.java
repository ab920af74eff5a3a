/*
 * Static helpers that start a StringBuilder from one or more strings, or join two strings; callers
 * keep appending to the returned builder.
 */
package app.text;

/**
 * Builds the strings the app sends to its pages.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static StringBuilder startWithAll(String... parts) {
        StringBuilder builder = new StringBuilder();
        // Parts go in the given order; with no parts the builder starts empty, and a null part
        // appends the text null.
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder startWith(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
