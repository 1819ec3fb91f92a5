package unnamed;

public final class StringBuilderFactory {
    /**
     * A new builder that already holds the given text.
     */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
