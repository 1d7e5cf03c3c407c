/*
 * Tests that the plugin manager downloads a listed plugin package from the backend, checks its MD5
 * against the listed hash, and installs and loads it. It also checks that an entry whose listed
 * hash does not match the same bytes is refused and leaves no file behind. The test builds a
 * one-activity APK with aapt and serves it under two listing entries. It registers that package's
 * parse at the path where the manager installs it, then plays the game until the plugin loads.
 * Last it checks that starting the plugin's activity becomes a start of a host stub activity that
 * carries the target as extras.
 */
package com.base.bgcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.backend.PluginRoutes;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.testing.FreshProcessApplication;
import com.calvalio.testing.LoginFixture;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcessApplication.class)
public class BgcPluginManagerTest {
    /**
     * Each test method gets its own instance and so its own server, started in setUp and stopped
     * in tearDown.
     */
    private final BackendStandIn server = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listedPluginIsDownloadedCheckedAndLoadedAndWrongMd5IsRefused() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        File apk = buildPluginApk();
        byte[] bytes = Files.readAllBytes(apk.toPath());
        server.plugins.putFile("demo.apk", bytes);
        String url = server.url() + PluginRoutes.FILE_PATH + "demo.apk";
        // The digest becomes lowercase hex padded to 32 digits: signum 1 makes BigInteger read the
        // bytes as positive, and %032x keeps leading zeros, so a digest beginning 0x0a prints as
        // "0a…" rather than "a…".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        // Both entries point at the same file URL, so the only difference between "demo" and
        // "tampered" is whether the listed hash matches the bytes.
        server.plugins.add("demo", "1", url, md5, true);
        server.plugins.add("tampered", "1", url, "0123456789abcdef0123456789abcdef", true);
        // Robolectric's package parser cannot check signatures; the parse of the package is
        // registered where the manager installs it.
        PackageManager pm = application.getPackageManager();
        PackageInfo parsed = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
        // The install location is <pp dir>/<name>/<version>/base.apk, here version "1", and the
        // parse must be registered under this exact absolute path for the lookup to hit.
        File installed = new File(new File(new File(application.getDir("pp", Context.MODE_PRIVATE), "demo"), "1"), "base.apk");
        shadowOf(pm).setPackageArchiveInfo(installed.getAbsolutePath(), parsed);

        LoginFixture.startGame(server);
        BgcPluginManager manager = BgcPluginManager.getInstance();
        // Loading happens in the background: up to 50 rounds of playAndroid with 100 each,
        // stopping as soon as "demo" reports loaded.
        for (int i = 0; i < 50 && !manager.checkLoaded("demo"); i++) {
            ExampleRun.playAndroid(application, 100);
        }

        // The first recorded game answer must be the init success.
        assertEquals("init onSuccess", ExampleGameActivity.ANSWERS.get(0));
        assertTrue(manager.checkLoaded("demo"));
        assertEquals("com.calvalio.testplugin", manager.getLoadedForPackage("com.calvalio.testplugin").getPackageName());
        assertFalse(manager.checkLoaded("tampered"));
        // A refused plugin must not leave an installed file at its install path.
        assertFalse(new File(new File(new File(application.getDir("pp", Context.MODE_PRIVATE), "tampered"), "1"), "base.apk").exists());

        // The game starts the plugin's activity: Android is asked for the host stub carrying the target.
        shadowOf(application).clearNextStartedActivities();
        // The intent names the plugin's own package and activity class, which the host app does
        // not declare.
        LoginFixture.current().startActivity(new Intent().setClassName("com.calvalio.testplugin", "com.calvalio.testplugin.MainActivity"));
        Intent started = shadowOf(application).getNextStartedActivity();
        // The manifest gives this activity a translucent theme, and the expected host component is
        // the StandardTranslucent stub.
        assertEquals(new ComponentName(application, "com.base.bgcplugin.stub.StandardTranslucent"), started.getComponent());
        // The real target travels only as the two string extras "target.package" and
        // "target.activity".
        assertEquals("com.calvalio.testplugin", started.getStringExtra("target.package"));
        assertEquals("com.calvalio.testplugin.MainActivity", started.getStringExtra("target.activity"));
    }

    /** The smallest package the loader parses: a manifest with one activity, packed by aapt. */
    private static File buildPluginApk() throws Exception {
        File dir = Files.createTempDirectory("plugin").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.calvalio.testplugin\" android:versionCode=\"1\" android:versionName=\"1\">"
                + "<application><activity android:name=\"com.calvalio.testplugin.MainActivity\""
                + " android:theme=\"@android:style/Theme.Translucent\"/></application></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "demo.apk");
        // aapt is run from the PATH; the framework resource package at the given path lets it
        // resolve the @android:style theme reference, and stderr is merged into stdout.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).start();
        // waitFor returns aapt's exit code, so any nonzero status fails the test here instead of
        // later at the parse.
        assertEquals(0, aapt.waitFor());
        return apk;
    }
}
