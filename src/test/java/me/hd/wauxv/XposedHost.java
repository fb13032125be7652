/*
 * start and deliverResult let other tests load the module and drive its hooks, and NullAvatarTest
 * calls start before deliverResult. run is a manual check that prints the delivered file's URI,
 * size and PNG dimensions.
 */
package me.hd.wauxv;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Xposed framework for the Robolectric app: loads the class named in assets/xposed_init,
 * creates the Application and delivers a picked picture, each through the recorded hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class XposedHost {
    /** Loads the module into the app's main process and creates its Application. */
    public static void start(Application app) throws Throwable {
        // The entry class name comes from the module's assets file, trimmed of surrounding
        // whitespace such as a trailing newline.
        String entry = Files.readString(Path.of("src/main/assets/xposed_init")).trim();
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = app.getPackageName();
        // A process name equal to the package name marks the app's main process.
        param.processName = app.getPackageName();
        param.classLoader = app.getClassLoader();
        ((IXposedHookLoadPackage) Class.forName(entry).getDeclaredConstructor().newInstance()).handleLoadPackage(param);
        // Creating the Application through callApplicationOnCreate fires any after-hook that Entry
        // installed, which passes the Application to the loaded modules.
        XposedBridge.callHooked(Instrumentation.class.getMethod("callApplicationOnCreate", Application.class), new Instrumentation(), app);
    }

    public static void deliverResult(int requestCode, int resultCode, Intent data) throws Throwable {
        // get() without setup() returns an Activity that has not gone through its lifecycle;
        // onActivityResult needs only the instance.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        XposedBridge.callHooked(Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class), activity, requestCode, resultCode, data);
    }

    @Test
    public void run() throws Throwable {
        start(RuntimeEnvironment.getApplication());
        Intent data = new Intent();
        deliverResult(819, Activity.RESULT_OK, data);
        System.out.println("data: " + data.getData());
        try (DataInputStream png = new DataInputStream(new FileInputStream(data.getData().getPath()))) {
            // A PNG opens with an 8-byte signature, then the IHDR chunk's 4-byte length and 4-byte
            // type. Width and height therefore follow as big-endian ints at offset 16, and both
            // read 64 for the blank picture.
            png.skipBytes(16);
            int width = png.readInt();
            int height = png.readInt();
            System.out.println("PNG: " + Files.size(Path.of(data.getData().getPath())) + " bytes, " + width + "x" + height);
        }
    }
}
