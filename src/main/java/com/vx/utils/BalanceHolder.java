package com.vx.utils;

import android.os.Handler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account server's side of the login and the balance: the dialer check, the user's info and
 * the balance, kept here once fetched.
 */
public class BalanceHolder {

    /** The last balance fetched; "" until then. */
    public static String balance = "";

    /** Where the balance is asked for; the dialer check sets it. */
    public static String balanceUrl = "";

    /**
     * Checks the brand and its PIN: 5 active, 2 inactive, 0 wrong, 3 when the server can't be
     * reached. On 5 the brand's settings are stored in prefs.
     */
    public static int checkDialer(String baseUrl, String brandId, String pin, Preferences prefs) {
        Map<String, String> answer;
        try {
            answer = post(baseUrl + "dialer", "brand", brandId, "pin", pin);
        } catch (IOException e) {
            // Nothing is stored on this path, so balanceUrl and prefs keep whatever an earlier
            // check left there.
            return 3;
        }
        // The server's "status" line decides the result. Codes other than 5 are returned as they
        // are, and nothing is stored for them.
        int status = Integer.parseInt(answer.get("status"));
        if (status == 5) {
            // The balance URL is kept in memory for this run and in prefs for later runs, so
            // fetching the balance needs no new check.
            balanceUrl = answer.get("balanceurl");
            prefs.putString("sipdomain", answer.get("sipdomain"));
            prefs.putString("balanceurl", balanceUrl);
            prefs.putString("api_url", answer.get("apiurl"));
            prefs.putString("api_usr", answer.get("apiuser"));
            prefs.putString("api_pwd", answer.get("apipassword"));
        }
        return status;
    }

    /** Stores the user's SIP credentials and SIP accounts; throws when the server refuses the login. */
    public static void loadUserInfo(String username, String password, Handler handler, Preferences prefs) throws IOException {
        // Only an IOException stops this. An answer that lacks one of the three keys still gets
        // stored.
        Map<String, String> answer = post(ServerConfig.baseUrl + "userinfo", "username", username, "password", password);
        prefs.putString("sipusername", answer.get("sipusername"));
        prefs.putString("sippassword", answer.get("sippassword"));
        prefs.putString("sipaccounts", answer.get("sipaccounts"));
    }

    /** The user's balance, also kept in balance; the last one known when the server can't answer. */
    public static String fetchBalance(String url, String username, String password) {
        try {
            // trim drops the line break the server may end with. On failure, balance keeps the
            // last value it had, or "" if none was ever fetched.
            balance = send(url, "username", username, "password", password).trim();
        } catch (IOException e) {
            System.out.println("Balance not fetched: " + e.getMessage());
        }
        return balance;
    }

    /** Posts two form parameters and reads the key=value lines of the answer. */
    private static Map<String, String> post(String url, String key1, String value1, String key2, String value2) throws IOException {
        Map<String, String> answer = new HashMap<String, String>();
        for (String line : send(url, key1, value1, key2, value2).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                answer.put(line.substring(0, eq), line.substring(eq + 1).trim());
            }
        }
        return answer;
    }

    private static String send(String url, String key1, String value1, String key2, String value2) throws IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(key1, value1));
        params.add(new BasicNameValuePair(key2, value2));
        // 2 asks RequestSender for a POST.
        return new RequestSender().sendRequest(url, 2, params);
    }
}
