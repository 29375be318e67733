/*
 * Tests TnkLayout and the TnkStyle objects. The first test fills every public field by reflection
 * with its own value, sends the object through a Parcel and compares the rebuilt copy recursively,
 * checking that each parent link points to its owner in the copy. The second test checks the
 * AdWall tag palette, how text colour and size pass down from enclosing styles, and how
 * backgrounds are chosen. The parcel test changes the static styles AdWall and AdInterstitial, so
 * it calls TnkStyle.clear() in a finally block.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TnkStyleTest {

    /**
     * The counter that gives filled fields distinct values; it starts at 0 in each test instance.
     */
    private int next;

    /** TnkLayout, TnkStyle.AdWall and AdInterstitial, every field set, come back through CREATOR unchanged, parents relinked. */
    @Test
    public void layoutAndStylesSurviveAParcel() throws Exception {
        try {
            for (Parcelable original : new Parcelable[] {new TnkLayout(), TnkStyle.AdWall, TnkStyle.AdInterstitial}) {
                fill(original);
                Parcel parcel = Parcel.obtain();
                parcel.writeParcelable(original, 0);
                parcel.setDataPosition(0);
                // readParcelable rebuilds the object through the class's CREATOR, loading the
                // class through this class loader.
                Object back = parcel.readParcelable(getClass().getClassLoader());
                // Nothing left unread shows the reader consumed exactly what the writer wrote.
                assertEquals(0, parcel.dataAvail());
                parcel.recycle();
                // The top-level object has no owner, so its parent field, if any, must come back
                // null.
                assertSameFields(original, back, null, original.getClass().getSimpleName());
            }
        } finally {
            TnkStyle.clear();
        }
    }

    /** Tags carry the palette colours (0 Free, 1 Paid, 2 Web, 3 Confirm); applyTextStyle takes colour and size from the nearest
     *  style up the chain that sets them; applyBackground: own resource, else own colour, else false. */
    @Test
    public void tagColoursTextStyleAndBackground() {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        TnkStyle.AdWallStyle style = new TnkStyle.AdWallStyle();
        int[] palette = {0xFF00B333, 0xFFFC8200, 0xFF1183ED, 0xFF8A8A8A};
        for (int i = 0; i < palette.length; i++) {
            assertEquals(palette[i], style.Item.Tag.getTagStyle(i).textColor);
            assertEquals(palette[i], style.Detail.Body.Tag.getTagStyle(i).textColor);
        }
        // The palette has four entries, indices 0 to 3; index 4 has no tag style.
        assertNull(style.Item.Tag.getTagStyle(4));

        style.textColor = 0xFF123456;
        style.textSize = 20;
        TextView text = new TextView(context);

        style.Item.Tag.applyTextStyle(text); // colour from AdWall, two levels up; its own size
        assertEquals(0xFF123456, text.getCurrentTextColor());
        // Sizes are set in dp, so the view reports size times density; Item.Tag's own size of 10
        // wins over AdWall's 20.
        assertEquals(10 * density, text.getTextSize(), 0.01);
        style.Dialog.Body.applyTextStyle(text); // size set neither by it nor by Dialog
        assertEquals(20 * density, text.getTextSize(), 0.01);

        View view = new View(context);
        // Dialog.Body sets neither a background resource nor a colour, so it reports false and
        // leaves the view's background as it was.
        assertFalse(style.Dialog.Body.applyBackground(view));
        assertNull(view.getBackground());
        assertTrue(style.Dialog.applyBackground(view));
        assertEquals(0xFFECECEC, ((ColorDrawable) view.getBackground()).getColor());
        style.Dialog.background = android.R.color.holo_red_dark;
        // Once set, the resource wins over Dialog's own colour 0xFFECECEC.
        assertTrue(style.Dialog.applyBackground(view));
        assertEquals(context.getColor(android.R.color.holo_red_dark), ((ColorDrawable) view.getBackground()).getColor());
    }

    /** Gives every field below o (not the parent links) a value of its own. */
    private void fill(Object o) throws IllegalAccessException {
        // getFields gives public fields only, inherited ones included; other fields keep their
        // values.
        for (Field f : o.getClass().getFields()) {
            Class<?> type = f.getType();
            // Static fields are skipped so that the shared styles are not walked. Parent links are
            // skipped because following them back up would loop forever.
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("parent")) {
                continue;
            } else if (type == int.class) {
                f.setInt(o, ++next);
            } else if (type == float.class) {
                // For example, next 5 gives 1.25; quarters are exact in binary, so the equality
                // check after the round trip is exact.
                f.setFloat(o, ++next / 4f);
            } else if (type == boolean.class) {
                // Flipping each boolean from its starting value makes it differ from a fresh
                // object's.
                f.setBoolean(o, !f.getBoolean(o));
            } else if (type == String.class) {
                f.set(o, "s" + ++next);
            } else {
                // Any other type is taken as a nested object and filled the same way.
                fill(f.get(o));
            }
        }
    }

    /**
     * path builds dotted names such as "TnkLayout.x.y" for failure messages. owner is the object
     * in the rebuilt tree that holds the current one, so parent links must point into the copy,
     * not the original.
     */
    private static void assertSameFields(Object expected, Object actual, Object owner, String path) throws IllegalAccessException {
        for (Field f : expected.getClass().getFields()) {
            String name = path + "." + f.getName();
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            } else if (f.getName().equals("parent")) {
                assertSame(name, owner, f.get(actual));
            } else if (f.getType().isPrimitive() || f.getType() == String.class) {
                // f.get boxes primitives, so this compares values, including floats exactly.
                assertEquals(name, f.get(expected), f.get(actual));
            } else {
                assertSameFields(f.get(expected), f.get(actual), actual, name);
            }
        }
    }
}
