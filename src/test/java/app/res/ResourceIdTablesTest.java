package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import com.dralelix.wakanda.testing.AppTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The numeric id tables and the bare ids in code name the packaged resources: each number resolves
 * to the resource of the field's name, and the resources load.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ResourceIdTablesTest {

    private static final Class<?>[] TABLES = {
            app.res.DrawableRes.class, app.res.LayoutRes.class, app.res.StringRes.class,
            app.drawable.DrawableIds.class, app.countrycode.resources.CountryStringIds.class,
            imagepicker.resources.DrawableIds.class, imagepicker.resources.MenuIds.class,
            imagepicker.resources.StringIds.class, f.b0.a.resources.StringResources.class,
            app.chat.ArrayResourceIds.class, app.chat.MenuResourceIds.class, app.chat.StringResourceIds.class,
            app.chat.FontResourceIds.class, app.chat.DrawableIds.class, app.chat.ResourceIds.class,
            app.chat.RawResourceIds.class, app.base.StringResourceIds.class, app.player.analytics.ResourceIds.class,
            translate.ClientDefaults.class, app.base.DrawableResourceIds.class, app.base.MipmapResourceIds.class};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyTableIdNamesItsOwnResource() throws Exception {
        Resources res = context.getResources();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (Class<?> table : TABLES) {
            for (Field field : table.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    name = null;
                }
                if (!field.getName().equals(name)) wrong.add(table.getName() + "." + field.getName() + " -> " + name);
                checked++;
            }
        }
        assertTrue(wrong.size() + " ids name another resource, e.g. " + wrong, wrong.isEmpty());
        assertTrue(checked > 4000);
    }

    @Test
    public void tableResourcesLoad() throws Exception {
        Resources res = context.getResources();
        assertEquals("Afghanistan", res.getString(app.countrycode.resources.CountryStringIds.country_afghanistan_name));
        assertTrue(context.getString(f.b0.a.resources.StringResources.license_edition_not_valid_for_player, "ads")
                .contains("ads"));
        // the bare ids of the post list's placeholders and of the verification status images
        for (int id : new int[] {2131233940, 2131233941, 2131233809, 2131233576, 2131233697, 2131234132}) {
            assertNotNull(res.getDrawable(id, null));
        }
        assertEquals(5, res.obtainTypedArray(app.chat.ArrayResourceIds.colour_code).length());
        assertTrue(res.openRawResource(app.chat.RawResourceIds.zxing_beep).read() >= 0);
        Context themed = new ContextThemeWrapper(context, com.dralelix.wakanda.R.style.AppTheme);
        assertNotNull(LayoutInflater.from(themed).inflate(app.res.LayoutRes.support_simple_spinner_dropdown_item,
                new FrameLayout(themed), false));
    }
}
