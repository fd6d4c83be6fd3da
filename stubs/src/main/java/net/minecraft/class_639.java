// Stand-in for Minecraft's ServerAddress (intermediary class_639): host and port parsed from
// "host[:port]" (default port 25565, IPv6 in brackets).
package net.minecraft;

/**
 * Parses host[:port] text. Here a null address gives an empty host, and an unreadable port falls
 * back to 25565 while keeping the host; the game returns its fixed invalid address in both cases.
 */
public class class_639 {
    private final String host;
    private final int port;

    public class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    // parse(address)
    public static class_639 method_2950(String address) {
        String text = address == null ? "" : address.strip();
        int port = 25565;
        String host = text;
        int colon = text.lastIndexOf(':');
        if (colon >= 0 && text.indexOf(']') < colon && (text.startsWith("[") || text.indexOf(':') == colon)) {
            host = text.substring(0, colon);
            try {
                port = Integer.parseInt(text.substring(colon + 1));
            } catch (NumberFormatException e) {
                port = 25565;
            }
        }
        if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
        return new class_639(host, port);
    }

    // getAddress / getPort
    public String method_2952() { return host; }
    public int method_2954() { return port; }

    @Override public String toString() { return host + ":" + port; }
}
