/*
 * Computes the running Java major version once, at class load, into MAJOR_VERSION.
 */
package unnamed;

public final class JavaVersion {
    public static final int MAJOR_VERSION;

    // Parses the major version from "java.version", falling back to its leading digits and then to 6.
    static {
        int majorVersion;
        String fullVersion = System.getProperty("java.version");
        try {
            // A value such as "1.8.0" splits into 1, 8 and 0, and the leading 1 makes the second
            // segment, 8, the result; "17.0.1" gives 17 directly.
            String[] segments = fullVersion.split("[._]");
            majorVersion = Integer.parseInt(segments[0]);
            if (majorVersion == 1 && segments.length > 1) {
                majorVersion = Integer.parseInt(segments[1]);
            }
        } catch (NumberFormatException e) {
            majorVersion = -1;
        }
        if (majorVersion == -1) {
            try {
                StringBuilder majorStringBuilder = new StringBuilder();
                // For a value like "11-ea", the split leaves "11-ea", which fails to parse, so
                // this loop keeps the leading digits "11".
                for (int i = 0; i < fullVersion.length(); i++) {
                    char c = fullVersion.charAt(i);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    majorStringBuilder.append(c);
                }
                // With no leading digit the string is empty, parseInt throws, majorVersion stays
                // -1, and the result falls back to 6.
                majorVersion = Integer.parseInt(majorStringBuilder.toString());
            } catch (NumberFormatException e2) {
            }
        }
        MAJOR_VERSION = majorVersion == -1 ? 6 : majorVersion;
    }
}
