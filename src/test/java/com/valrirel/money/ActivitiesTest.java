/*
 * A parameterised Robolectric test with one test instance per activity element in the source
 * manifest. activities() turns each element into a fully qualified class name. createsAndResumes
 * first logs in through the StubServer that AppTest starts, then adds the extras that screen reads
 * and runs the activity up to resumed. Finally it checks that the content view has children.
 */
package com.valrirel.money;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.valrirel.money.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertTrue;

/** Every activity of the manifest can be created and resumed, with the extras its callers put. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivitiesTest extends AppTest {

    /**
     * name = "{0}" puts the activity's class name into each test's display name, so a failure
     * names the screen.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> activities() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList nodes = manifest.getElementsByTagName("activity");
        List<Object[]> names = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // DocumentBuilderFactory is not namespace-aware by default, so the attribute is looked
            // up by its literal prefixed name.
            String name = ((Element) nodes.item(i)).getAttribute("android:name");
            // A name that starts with a dot is completed with the manifest's package attribute,
            // and a full name passes unchanged. Each row is a one-element array for the
            // constructor.
            names.add(new Object[]{name.startsWith(".") ? manifest.getAttribute("package") + name : name});
        }
        return names;
    }

    private final String name;

    public ActivitiesTest(String name) {
        this.name = name;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void createsAndResumes() throws Exception {
        // Most screens are reached only by a logged-in user, so every one starts after a login.
        LoginActivity login = login("13800000001", "123456");
        // Success is awaited through isFinishing. A refused login never finishes, so waitFor fails
        // after its 30 s.
        waitFor(login::isFinishing);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Matching is by simple name, so two classes with the same simple name in different
        // packages get the same extras. Screens not listed start with an empty intent.
        switch (type.getSimpleName()) {
            case "DetailActivity":
                intent.putExtra("gid", "101");
                break;
            case "AppDetailActivity":
                intent.putExtra("_uid", 1001).putExtra("gid", "1").putExtra("id", "1");
                break;
            case "LiBaoDetailActivity":
                intent.putExtra("id", 101).putExtra("name", "新手礼包").putExtra("icon", "http://img.example/gift.png");
                break;
            case "EventActivity":
            case "WebActivity":
                intent.putExtra("url", "http://active.example/daniu/event.html").putExtra("title", "活动");
                break;
            case "RecordDetailActivity":
                intent.putExtra("id", 1);
                break;
            case "IntegratedQueryActivity":
                intent.putExtra("date", "2026-12-01");
                break;
            case "WrChargeActivity":
                intent.putExtra("userID", "1001").putExtra("money", "10").putExtra("isCheck", 0);
                break;
        }
        // setup() runs create, start, postCreate, resume and visible, so a throw in any of them
        // fails the test for that activity.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The screen's own layout is in place.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
