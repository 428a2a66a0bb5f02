/*
 * Checks that AdTemplates, used as a TemplateProvider with a null first argument, gives positions
 * 3, 4, 5, 15 and 16 layouts that mention main_template and differ from the layout of position 2.
 * Only three distinct texts appear among those five positions. Positions 99 (with 7 as the second
 * argument) and 0 fall back to the layout of position 2.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorradex.provider.TemplateProvider;

@RunWith(RobolectricTestRunner.class)
public class AdTemplatesTest {

    @Test
    public void eachKnownPositionHasItsTemplateAndOthersGetPositionTwos() {
        TemplateProvider provider = new AdTemplates();
        // The template for position 2 is the reference that every other assertion compares
        // against.
        String rowLayout = provider.provideTemplate(null, 0, 2);
        Set<String> templates = new HashSet<>();
        for (int position : new int[]{3, 4, 5, 15, 16}) {
            String template = provider.provideTemplate(null, 0, position);
            assertTrue(template.contains("main_template"));
            assertNotEquals(rowLayout, template);
            templates.add(template);
        }

        // Positions 3, 5 and 16 carry the same layout text.
        assertEquals(3, templates.size());
        assertEquals(rowLayout, provider.provideTemplate(null, 7, 99));
        assertEquals(rowLayout, provider.provideTemplate(null, 0, 0));
    }
}
