/*
 * Inflates every file in the layout folder with the app theme and, where a generated binding class
 * exists, calls its static inflate and checks that each public instance field of a View type came
 * back non-null. Failures are gathered with their root cause instead of stopping the loop, so one
 * run lists every broken layout. The test then checks that the launcher intent names
 * OpeningActivity and that every activity in the manifest loads as a class. bindingClass turns a
 * layout name into its binding class name.
 */
package jp.fentevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lv.imanara.module.basic.OpeningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manifest and res/ the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesWithTheViewsItsBindingExpectsAndEveryScreenIsACompiledClass() throws Exception {
        // A started AppCompatActivity with AppTheme supplies the context the inflater resolves
        // theme attributes and AppCompat views from.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(host);
        // The path is relative to the test's working directory; list() returns null when it is
        // missing, and the sort then throws.
        String[] layouts = new File("src/main/res/layout").list();
        // Sorted so the fault list comes out in the same order on each run.
        Arrays.sort(layouts);
        List<String> faults = new ArrayList<>();
        int bindings = 0;
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // A file with no R.layout constant throws NoSuchFieldException here, which is
                // caught and recorded as a fault.
                int id = R.layout.class.getField(name).getInt(null);
                assertNotNull(inflater.inflate(id, null, false));
                Class<?> binding = bindingClass(name);
                if (binding != null) {
                    bindings++;
                    // the generated inflate() looks up every bound view by id and casts it to its class
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                    Object bound = inflate.invoke(null, inflater);
                    for (Field field : binding.getFields()) {
                        // Static fields are skipped; only View-typed instance fields are expected
                        // to be filled.
                        if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())
                                && field.get(bound) == null) {
                            faults.add(name + ": no " + field.getName());
                        }
                    }
                }
            } catch (Exception | Error e) {
                // Reflection and inflation wrap the real error, for example in an
                // InvocationTargetException, so the innermost cause is what gets reported.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                faults.add(name + ": " + cause);
            }
        }
        // All faults, one per line, form the failure message.
        assertEquals(String.join("\n", faults), 0, faults.size());
        // Makes sure binding classes were actually found, so the binding checks did not all pass
        // by running none.
        assertTrue(bindings > 50);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OpeningActivity.class.getName(), launch.getComponent().getClassName());
        for (ActivityInfo screen : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Throws ClassNotFoundException for a manifest entry with no class in the build.
            Class.forName(screen.name);
        }
    }

    /** com.dortalor.databinding.FooBarBinding for layout foo_bar, or null. */
    private static Class<?> bindingClass(String layout) {
        StringBuilder name = new StringBuilder("com.dortalor.databinding.");
        for (String part : layout.split("_")) {
            // Each underscore part is capitalised and joined, e.g. shop_list_item gives
            // ShopListItem, then Binding is appended.
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
