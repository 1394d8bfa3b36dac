/*
 * Shows a fixed help page in a WebView with JavaScript on. Every link stays inside the WebView,
 * and Back steps through the page history before leaving the activity.
 */
package kr.co.dorvetix.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.dorvetix.R;

public class QuestionActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        webView = (WebView) findViewById(R.id.question_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.vendor.example/help/chapter.html");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new UrlOverrideWebViewClient());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // When there is no history left, the key falls through to the default handling, which
            // closes the activity.
            if(webView.canGoBack()){
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public class UrlOverrideWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL in this same view and returning true keeps every link inside the
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }


}
