package unnamed;

/**
 * The notification channel a listener asks for.
 */
public final class ChannelInfo {
    public String id;
    public CharSequence name;

    /**
     * Handed to NotificationListener.configureBuilder, which fills info.
     */
    public static final class ChannelBuilder {
        public final ChannelInfo info = new ChannelInfo();
    }
}
