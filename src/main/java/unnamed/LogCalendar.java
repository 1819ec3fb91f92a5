package unnamed;

import java.util.GregorianCalendar;

/**
 * Calendar set to the current time in the default time zone and locale when created.
 */
public final class LogCalendar extends GregorianCalendar {
    public LogCalendar() {
        super();
    }
}
