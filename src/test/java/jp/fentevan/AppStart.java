package jp.fentevan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lv.imanara.module.member.MemberAttributeEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the app from its launcher Activity under Robolectric against the stand-in
 * servers and, for each screen it moves through, prints the Activity's name and visible texts and saves a PNG under
 * target/screens. Where the first start waits for the user, it does the user's part: presses the agree button
 * of the terms, follows the end link of the introduction page, leaves the member attributes for later.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * No assertions: the output is the printed texts and the saved PNGs.
     */
    @Test
    public void start() throws IOException {
        AppDriver driver = new AppDriver();
        File dir = new File("target/screens");
        dir.mkdirs();
        driver.launch();
        // Indexed loop, because each user step can append to driver.screens while it runs. It ends
        // once a screen leads nowhere new.
        for (int shown = 0; shown < driver.screens.size(); shown++) {
            Activity screen = driver.screens.get(shown);
            if (screen.isDestroyed()) {
                continue; // replaced by a later start of the same screen
            }
            // Named by 1-based position in screens, for example "03-TopActivity.png". Skipped
            // screens leave gaps in the numbering.
            show(screen, new File(dir, String.format("%02d-%s.png", shown + 1, screen.getClass().getSimpleName())));
            // Only the front screen gets a user step; screens behind it are saved but not acted
            // on.
            if (screen != driver.top()) {
                continue;
            }
            // The checks run in a fixed order: the agree button first, then an end link, then the
            // attribute editor.
            View agree = screen.findViewById(R.id.agree_button);
            if (agree != null && agree.isShown()) {
                System.out.println("[user] taps " + ((TextView) agree).getText());
                driver.click(R.id.agree_button);
            } else if (AppDriver.hasLink(screen, "didFinish")) {
                System.out.println("[user] follows the page's end link");
                driver.followLink("didFinish");
            } else if (screen instanceof MemberAttributeEditorActivity) {
                System.out.println("[user] leaves the member attributes for later");
                driver.registerAttributesLater();
            }
        }
    }

    private static void show(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        WebView page = AppDriver.page(screen);
        if (page != null) {
            // Bare <script>, <style> and <head> elements go with their contents, then every
            // remaining tag, then runs of whitespace.
            texts.add("[page] " + AppDriver.pageHtml(page).replaceAll("(?s)<(script|style|head)>.*?</\\1>|<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim());
        }
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Math.max(1, …) because createBitmap rejects a zero width or height, as in a window not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screen saved to " + png + ")");
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one line.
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
