package kr.co.dorvetix.Activity;

import com.google.gson.Gson;

/**
 * Gson wrapper that turns a JSON response string into an object of the given class.
 */
public class JsonMapper {

    public static <T> T stringToObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
