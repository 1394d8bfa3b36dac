/*
 * Sends blocking HTTP requests to the backend with HttpURLConnection and returns the response
 * text. The four shortcuts supply serverUrl() and a method and pass everything to request().
 * request() builds the URL and query, sets JSON headers and the token, writes an optional body,
 * then reads either the normal or the error stream. For reads it may also copy the text to a cache
 * file. Connection and read errors propagate as IOException; HTTP error codes do not throw.
 */
package app.util;

import android.util.Log;

import app.model.AppSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiClient {
    public static String get(String token, String path) throws IOException {
        return ApiClient.request(token, serverUrl(), path, "GET", null, null, null);
    }

    public static String getWithParams(String token, String path, Map<String, Object> params) throws IOException {
        return ApiClient.request(token, serverUrl(), path, "GET", params, null, null);
    }

    /**
     * The params travel in the URL query; no body is written, since body is null.
     */
    public static String post(String token, String path, Map<String, Object> params) throws IOException {
        return ApiClient.request(token, serverUrl(), path, "POST", params, null, null);
    }

    public static String postWithBody(String token, String path, Map<String, Object> params, String body) throws IOException {
        return ApiClient.request(token, serverUrl(), path, "POST", params, null, body);
    }

    /**
     * header is the base URL, and path is appended to it as is; cacheKey is inserted without
     * encoding. The result is the body text with each line ended by CRLF, or an empty string when
     * no stream comes back.
     */
    public static String request(String token, String header, String path, String method, Map<String, Object> data, String cacheKey, String body)
            throws IOException {
        long responseTime = System.currentTimeMillis();
        URL url = null;
        StringBuffer responseBody = new StringBuffer(4096);
        StringBuffer params = new StringBuffer(1024);

        params.append(header);
        params.append(path);
        // The ? is added for any non-null map, even an empty one, and each pair starts with &:
        // with path /a and data {k=v} the URL ends in /a?&k=v.
        if (data != null) {
            params.append("?");
        }
        // cacheKey goes in before the data pairs for every method except PUT, compared
        // case-insensitively.
        if (!method.equalsIgnoreCase("put") && cacheKey != null && cacheKey.length() > 0) {
            params.append("&");
            params.append(cacheKey);
        }

        // Pair order follows the map's iteration order. A List adds one pair per element, e.g.
        // tags=[a b, c] gives &tags=a+b&tags=c; other values use toString and are dropped when
        // null or empty.
        if (data != null && data.size() > 0) {
            Set<String> keySet = data.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = data.get(key);
                if (value instanceof List) {
                    List<String> list = (List) value;
                    for (String stringValue : list) {
                        params.append("&");
                        params.append(key);
                        params.append("=");
                        params.append(URLEncoder.encode(stringValue, "utf-8"));
                    }
                } else if (value != null && value.toString().length() > 0) {
                    params.append("&");
                    params.append(key);
                    params.append("=");
                    params.append(URLEncoder.encode(value.toString(), "utf-8"));
                }
            }
        }
        // A malformed result throws MalformedURLException, an IOException subtype.
        url = new URL(params.toString());

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(40000);
        connection.setReadTimeout(40000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("Accept", "application/json; charset=UTF-8");
        // token is sent as the whole Authorization value; no scheme prefix is added here.
        connection.setRequestProperty("Authorization", token);
        // These method checks are case-sensitive, unlike the others here, so only the exact GET
        // and DELETE never send a body; other methods send one only when it is non-null.
        if (!method.equals("GET") && !method.equals("DELETE") && body != null) {
            // Send post request
            connection.setDoOutput(true);
            connection.setDoInput(true);
            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes("utf-8"));
            os.flush();
            os.close();
        } else {
            connection.setDoOutput(false);
        }
        // getResponseCode sends the request. Any code other than 200 reads the error stream, which
        // is null when the server reports no error, as for 201, so such a reply returns an empty
        // string.
        int responseCode = connection.getResponseCode();
        InputStream inputStream = null;
        if (responseCode != 200) {
            inputStream = connection.getErrorStream();
        } else {
            inputStream = connection.getInputStream();
        }
        BufferedReader rd = null;
        try {
            if (inputStream != null) {
                rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = rd.readLine()) != null) {
                    responseBody.append(line);
                    // Lines are rejoined with CRLF whatever their original endings, so a non-empty
                    // result ends in CRLF.
                    responseBody.append("\r\n");
                }
            }
        } finally {
            // The reader is closed and the connection dropped even when reading throws.
            if (rd != null) {
                rd.close();
            }
            connection.disconnect();
        }

        responseTime = System.currentTimeMillis() - responseTime;
        responseTime /= 1000;

        String key = responseBody.toString();
        // The disk copy is written only when AppSettings exists with extraFlag set, the method is
        // not POST or PUT, and d.j.a.a.AppHelper.appContext is non-null.
        if(AppSettings.getInstance() != null) {
            if (AppSettings.getInstance().extraFlag) {
                if (!method.equalsIgnoreCase("POST") && !method.equalsIgnoreCase("PUT")) {
                    if (d.j.a.a.AppHelper.appContext != null) {
                        // the cache file is named after the MD5 hex of the request URL
                        String hash;
                        try {
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            digest.update(url.toString().getBytes());
                            byte[] bytes = digest.digest();
                            StringBuffer hex = new StringBuffer();
                            for (int i = 0; i < bytes.length; i++) {
                                // Adding 256 and dropping the first hex digit pads each byte to
                                // two lowercase digits: 0x0a gives 266, hex 10a, then 0a.
                                hex.append(Integer.toString((bytes[i] & 0xff) + 256, 16).substring(1));
                            }
                            hash = hex.toString();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            hash = null;
                        }
                        String fileName = "api_" + hash;
                        File cacheDir = d.j.a.a.AppHelper.appContext.getCacheDir();

                        // There is one file per distinct URL, and a later read of the same URL
                        // overwrites it.
                        File cacheFile = new File(cacheDir.getAbsolutePath() + "/" + fileName);

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(cacheFile);
                            fos.write(key.getBytes("utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (cacheFile.exists()) {
                                if (!cacheFile.delete()) {
                                    android.util.Log.d("CACHE_CHECK", "Save cache failed and cache remove failed");
                                }
                            }
                        } finally {
                            // Flush and close errors are printed and swallowed, so they do not
                            // fail the request.
                            try {
                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return key;
    }

    /**
     * Only token, path, method and body are passed on, with serverUrl() as the base; no query or
     * cache key is added.
     */
    public static String requestWithBody(String token, String path, String method, Map<String, Object> params, String cacheKey, String body)
            throws IOException {
        return ApiClient.request(token, serverUrl(), path, method, null, null, body);
    }

    /**
     * Base used when the system property is unset. Paths are appended to it directly, so they need
     * their own leading slash.
     */
    private static final String SERVER_URL = "https://api.server.example:8407";

    /**
     * The backend's address, read here for both clients (this one and the Retrofit service): the
     * dorvetix.server setting when given (the README start command and the tests point it at the
     * backend stand-in on this machine), else SERVER_URL.
     */
    public static String serverUrl() {
        return System.getProperty("dorvetix.server", SERVER_URL);
    }
}
