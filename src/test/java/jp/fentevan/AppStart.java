package jp.fentevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (README): starts the app from its launcher Activity under Robolectric against the stand-in
 * servers and, for each screen it moves through, prints the Activity's name and visible texts and saves a PNG under
 * target/screens. Where the first start waits for the user, it does the user's part: presses the agree button
 * of the terms, follows the end link of the introduction page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        AppDriver driver = new AppDriver();
        File dir = new File("target/screens");
        dir.mkdirs();
        driver.launch();
        for (int shown = 0; shown < driver.screens.size(); shown++) {
            Activity screen = driver.screens.get(shown);
            if (screen.isDestroyed()) {
                continue; // replaced by a later start of the same screen
            }
            show(screen, new File(dir, String.format("%02d-%s.png", shown + 1, screen.getClass().getSimpleName())));
            if (screen != driver.top()) {
                continue;
            }
            View agree = screen.findViewById(R.id.agree_button);
            WebView page = findWebView(screen.getWindow().getDecorView());
            Matcher end = page == null ? null : PAGE_END.matcher(pageHtml(page));
            if (agree != null && agree.isShown()) {
                System.out.println("[user] taps " + ((TextView) agree).getText());
                agree.performClick();
                driver.settle();
            } else if (end != null && end.find()) {
                System.out.println("[user] follows the page's last link " + end.group(1));
                WebViewClient client = shadowOf(page).getWebViewClient();
                if (!client.shouldOverrideUrlLoading(page, end.group(1).replace("&amp;", "&"))) {
                    page.loadUrl(end.group(1));
                }
                driver.settle();
            }
        }
    }

    /** An introduction's end link: the page's way on, which the user follows once read. */
    private static final Pattern PAGE_END = Pattern.compile("href=\"([^\"]*didFinish[^\"]*)\"");

    private static void show(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        WebView page = findWebView(root);
        if (page != null) {
            texts.add("[page] " + pageHtml(page).replaceAll("(?s)<(script|style|head)>.*?</\\1>|<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim());
        }
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screen saved to " + png + ")");
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The HTML the page shows (the app hands it over base64-encoded). */
    private static String pageHtml(WebView page) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        if (loaded == null || loaded.data == null) {
            return "";
        }
        return "base64".equals(loaded.encoding)
                ? new String(Base64.getDecoder().decode(loaded.data), StandardCharsets.UTF_8) : loaded.data;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
