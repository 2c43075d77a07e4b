package cn.mibetia.supersdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not one of the tests: a game's Activity shows the SDK's bind-role screen,
 * and the screen is printed view by view. Run it with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ewan_supersdk_activity_bind_role);
            TextView title = findViewById(R.id.ewan_supersdk_bindrole_tv_title);
            title.setText(R.string.ewan_supersdk_promt);
        }
    }

    @Test
    public void showBindRoleScreen() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        print(activity.findViewById(R.id.ewan_supersdk_bindrole_background));
    }

    private static void print(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(view.getResources().getResourceEntryName(view.getId())
                + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
