package unnamed;

public final class ThreadConfig {
    public static int value;
}
