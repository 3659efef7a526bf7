package com.vx.utils;

/**
 * Where the account server is and which brand this dialer is. The server address is the setting
 * "vx.server.url" (a system property), by default a server on this machine.
 */
public class ServerConfig {

    /**
     * The property is read once, when the class loads. Tests change the field directly.
     */
    public static String baseUrl = System.getProperty("vx.server.url", "http://localhost:8085/");

    /**
     * Sent as the "brand" parameter of the dialer check.
     */
    public static String brandId = "1001";
}
