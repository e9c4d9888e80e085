/*
 * Robolectric tests for the memory screen, which feed storage sizes through ShadowStatFs and read
 * the percentages, sizes and bar that Memory_act draws. With Robolectric's 4096-byte blocks, 64
 * blocks make 256 KB, so every figure below follows from a block count. The second test adds a
 * removable card and checks that the card section appears only when its total differs from the
 * phone's.
 */
package com.pro.appal.suols.smarttools.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class Memory_actTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phoneMemoryShowsUsedFreeAndTotalAndFillsItsBar() throws Exception {
        // 30 of 64 blocks used: 0.46875 is truncated to 46% and free is 100 minus that.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64, 34, 34);

        Memory_act a = Robolectric.buildActivity(Memory_act.class).setup().get();

        assertEquals("Memory Information", a.getTitle().toString());
        assertEquals("46%", text(a, R.id.textViewPhoneMemoryUsedInPercentage));
        assertEquals("54%", text(a, R.id.textViewPhoneMemoryAvailableInPercentage));
        // 30 used blocks times 4096 bytes is 122880 bytes, shown as 120.00 KB; 34 free blocks give
        // 136.00 KB.
        assertEquals("120.00 KB", text(a, R.id.textViewPhoneMemoryUsedInvalue));
        assertEquals("136.00 KB", text(a, R.id.textViewPhoneMemoryAvailableInvalue));
        assertEquals("total 256.00 KB", text(a, R.id.textViewPhoneMemoryTotal));

        // Without a card the phone bar shows phone_memory; the fill paints it amber up to the used part.
        ImageView bar = (ImageView) a.findViewById(R.id.imageViewPhoneMemory);
        // The used fraction of the bar's width; a 200-pixel bar, for example, gives 93.
        int filled = (int) (bar.getDrawable().getIntrinsicWidth() * 0.46875);
        // The fill is painted after setup, so this polls up to 50 times, sleeping 100 ms and
        // draining the main looper, until the pixel two short of the used edge turns amber.
        for (int i = 0; i < 50 && !amber(bar, filled - 2); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(amber(bar, 0));
        assertTrue(amber(bar, filled - 2));
        // One pixel past the used edge keeps the bar's unfilled colour.
        assertEquals(0xFF607D8B, ((BitmapDrawable) bar.getDrawable()).getBitmap().getPixel(filled + 1, 0));
    }

    @Test
    public void externalCardShowsOnlyWhenItsTotalDiffersFromThePhones() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64, 34, 34);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        // 100 blocks with 25 free: 75% used and a total of 409600 bytes, shown as 400.00 KB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);

        Memory_act a = Robolectric.buildActivity(Memory_act.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.llphoneMedia).getVisibility());
        assertEquals("SD Card (External)", text(a, R.id.textViewSDCardTitle));
        assertEquals("75%", text(a, R.id.textViewSDCardUsedInPercentage));
        assertEquals("25%", text(a, R.id.textViewSDCardAvailableInPercentage));
        assertEquals("total400.00 KB", text(a, R.id.textViewSDCardTotal));

        // 64 blocks now match the phone's total, so a freshly built activity hides the card
        // section.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 64, 10, 10);
        a = Robolectric.buildActivity(Memory_act.class).setup().get();

        assertEquals(View.GONE, a.findViewById(R.id.llphoneMedia).getVisibility());
    }

    private static boolean amber(ImageView bar, int x) {
        // Row 12 is sampled; amber here means strong red with little blue.
        int pixel = ((BitmapDrawable) bar.getDrawable()).getBitmap().getPixel(x, 12);
        return Color.red(pixel) > 0xC0 && Color.blue(pixel) < 0x60;
    }

    private static String text(Memory_act a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
