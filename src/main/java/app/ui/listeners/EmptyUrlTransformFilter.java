/*
 * A Linkify transform filter that replaces every matched link URL with an empty string; the
 * LoginActivity argument is ignored.
 */
package app.ui.listeners;

import android.text.util.Linkify;

import java.util.regex.Matcher;

import kr.co.dorvetix.Activity.LoginActivity;

public class EmptyUrlTransformFilter implements Linkify.TransformFilter {

    public EmptyUrlTransformFilter(LoginActivity loginActivity) {}

    @Override
    public String transformUrl(Matcher match, String url) {
        return "";
    }
}
