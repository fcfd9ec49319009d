/*
 * Static holders for a response string and a JSONArray, shared by all code in the process.
 */
package app.ads.listeners;

import org.json.JSONArray;

public final class ResponseCache {
    public static String response;
    public static JSONArray resultArray;
}
