/*
 * Uses the simulated Xposed host to check three things. A request 819 with RESULT_OK gets its
 * Intent's data set to a 64×64 PNG in the cache directory. Other results keep their data. A null
 * Intent for request 820 ends in NullPointerException.
 */
package me.hd.wauxv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NullAvatarTest {
    @Test
    public void replacesOnlyAPickedPictureWithABlankPng() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        XposedHost.start(app);
        Intent picked = new Intent();
        XposedHost.deliverResult(819, Activity.RESULT_OK, picked);
        File png = new File(app.getCacheDir(), "ecamera/IMG_CACHE.png");
        assertEquals(Uri.fromFile(png), picked.getData());
        Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
        assertEquals(64, bitmap.getWidth());
        assertEquals(64, bitmap.getHeight());

        Uri original = Uri.parse("content://picker/1");
        // Both the request code and RESULT_OK must match: 820 with OK and 819 with CANCELED both
        // keep their original data.
        for (int[] codes : new int[][] {{820, Activity.RESULT_OK}, {819, Activity.RESULT_CANCELED}}) {
            Intent other = new Intent().setData(original);
            XposedHost.deliverResult(codes[0], codes[1], other);
            assertEquals(original, other.getData());
        }
        assertThrows(NullPointerException.class, () -> XposedHost.deliverResult(820, Activity.RESULT_OK, null));
    }
}
