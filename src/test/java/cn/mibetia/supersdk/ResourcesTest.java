/*
 * Checks under Robolectric that each constant in the package's generated R classes names the
 * resource it claims, and that each resource loads in a usable form. The helper ids walks one
 * nested R class by reflection, asserts each id's full name, and returns the ids to a test that
 * loads strings, colours, drawables, styles, animations or layouts. The layout test also walks
 * every inflated view tree to compare the ids used with those declared.
 */
package cn.mibetia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /** Each field of the R class given, after checking that its id names the resource of that type and name. */
    private Set<Integer> ids(Class<?> type) throws IllegalAccessException {
        // A set collapses fields sharing a value, so callers such as stylesApply count distinct
        // ids only.
        Set<Integer> ids = new HashSet<>();
        for (Field field : type.getFields()) {
            // The null receiver works only for static fields, as R constants are.
            int id = field.getInt(null);
            // For example, R.string.ewan_supersdk_promt must be named
            // "cn.mibetia.supersdk:string/ewan_supersdk_promt", so a constant pointing at another
            // resource fails here.
            assertEquals("cn.mibetia.supersdk:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
            ids.add(id);
        }
        return ids;
    }

    @Test
    public void everyStringHasAText() throws Exception {
        for (int id : ids(R.string.class)) {
            // The resource name is the message, so a failure shows which string is empty.
            assertFalse(res.getResourceName(id), context.getString(id).isEmpty());
        }
    }

    @Test
    public void everyColourResolves() throws Exception {
        for (int id : ids(R.color.class)) {
            TypedValue value = new TypedValue();
            // Passing true follows references, so a colour defined as another colour yields its
            // final value.
            res.getValue(id, value, true);
            // Only literal colour value types pass this range check.
            assertTrue(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
            assertEquals(res.getResourceName(id), value.data, context.getColor(id));
        }
        // These spot checks pin actual values, which the consistency loop above cannot.
        assertEquals(Color.WHITE, context.getColor(R.color.ewan_supersdk_white));
        assertEquals(Color.TRANSPARENT, context.getColor(R.color.ewan_supersdk_transparent));
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (int id : ids(R.drawable.class)) {
            assertNotNull(res.getResourceName(id), context.getDrawable(id));
        }
    }

    @Test
    public void stylesApply() throws Exception {
        // Adding or removing a style means updating this count.
        assertEquals(6, ids(R.style.class).size());
        Dialog dialog = new Dialog(context, R.style.ewan_supersdk_Dialog);
        // The dialog's context carries the dialog theme, so these attributes come from
        // ewan_supersdk_Dialog rather than the application theme.
        TypedArray theme = dialog.getContext().obtainStyledAttributes(
                new int[] {android.R.attr.windowBackground, android.R.attr.windowNoTitle});
        // Black is the fallback, so a missing windowBackground fails instead of passing as
        // transparent.
        assertEquals(Color.TRANSPARENT, theme.getColor(0, Color.BLACK));
        assertTrue(theme.getBoolean(1, false));
        theme.recycle();
        // With defStyleAttr 0, the fourth argument is applied as the default style.
        TextView text = new TextView(context, null, 0, R.style.ewan_supersdk_button_blod_white_text);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void animationsHaveADuration() throws Exception {
        for (int id : ids(R.anim.class)) {
            // A zero duration fails here even though the animation loads.
            assertTrue(res.getResourceName(id), AnimationUtils.loadAnimation(context, id).getDuration() > 0);
        }
    }

    @Test
    public void layoutsInflateWithExactlyTheViewIds() throws Exception {
        Map<Integer, View> screens = new HashMap<>();
        Set<Integer> found = new HashSet<>();
        for (int id : ids(R.layout.class)) {
            screens.put(id, LayoutInflater.from(context).inflate(id, null));
            collectIds(screens.get(id), found);
        }
        // Equality runs both ways: every declared id must appear in some layout, and a layout id
        // absent from R.id fails.
        assertEquals(ids(R.id.class), found);

        // These catch an id moved onto a different widget class.
        assertTrue(screens.get(R.layout.ewan_supersdk_activity_bind_role)
                .findViewById(R.id.ewan_supersdk_bindrole_et_phone) instanceof EditText);
        assertTrue(screens.get(R.layout.ewan_supersdk_fragment_convert_register_account)
                .findViewById(R.id.ewan_supersdk_convert_register_account_user_agreement_cb) instanceof CheckBox);
        assertTrue(screens.get(R.layout.ewan_supersdk_layout_activity_common_web)
                .findViewById(R.id.ewan_supersdk_common_webview) instanceof WebView);
    }

    private static void collectIds(View view, Set<Integer> ids) {
        // Views without an id are skipped so NO_ID never enters the set.
        if (view.getId() != View.NO_ID) {
            ids.add(view.getId());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIds(group.getChildAt(i), ids);
            }
        }
    }
}
