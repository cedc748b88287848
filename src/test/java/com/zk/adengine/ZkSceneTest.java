package com.zk.adengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.wrapper.ZkViewSDK;
import com.zk.adengine.bitmap.BitmapManager;
import com.zk.adengine.bitmap.LoadCallback;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_view.Image;
import com.zk.adengine.lk_view.ImageNumber;
import com.zk.adengine.lk_view.Text;
import com.zk.adengine.lk_view.ViewContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ZkSceneTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /** Names of the ZkViewSDK listener calls, each with its event id. */
    private final List<String> calls = new ArrayList<>();

    private ZkViewSDK.O0O0ooOO_2 recorder() {
        return (ZkViewSDK.O0O0ooOO_2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ZkViewSDK.O0O0ooOO_2.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + args[1]);
                    return null;
                });
    }

    private File png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder.getRoot(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ViewContainer load(String xml) throws Exception {
        File scene = folder.newFile("scene.xml");
        Files.write(scene.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        return (ViewContainer) ZkViewSDK.getInstance().loadFullView(activity, app, scene.getPath(), true, null, 0, null, recorder());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A scene file becomes views: groups place them, images load, variables and animations move them, a button clicks. */
    @Test
    public void sceneParsesIntoViewsAndRuns() throws Exception {
        png("pic.png", 8, 4);
        png("d_4.png", 3, 5);
        png("d_2.png", 3, 5);
        ViewContainer root = load("<Scene>"
                + "<Group name=\"g\" x=\"10\" y=\"20\">"
                + "<Image name=\"pic\" src=\"pic.png\" x=\"5\" y=\"5\"/>"
                + "<Text name=\"label\" text=\"Hi\" color=\"#ff0000\"/>"
                + "<ImageNumber name=\"num\" src=\"d.png\" number=\"#score\" w=\"6\" h=\"5\"/>"
                + "<Frame name=\"frame\" bg=\"#00ff00\" w=\"50\" h=\"50\"/>"
                + "</Group>"
                + "<Image name=\"masked\" src=\"pic.png\"><Mask src=\"d_4.png\" xfermode=\"dst_in\"/></Image>"
                + "<Image name=\"mover\" src=\"pic.png\" x=\"#shift\">"
                + "<PositionAnimation loop=\"0\"><Position time=\"0\" x=\"0\" y=\"0\"/><Position time=\"100\" x=\"100\" y=\"0\"/></PositionAnimation>"
                + "</Image>"
                + "<Button name=\"btn\" x=\"0\" y=\"300\" w=\"100\" h=\"50\">"
                + "<Trigger action=\"click\"><Command target=\"g\" action=\"visibility\" value=\"false\"/></Trigger>"
                + "</Button>"
                + "</Scene>");
        assertNotNull(root);
        AdContext scene = root.context;
        assertEquals(6, root.getChildCount());
        assertTrue(calls.get(0).startsWith("onLoadSuccess"));

        final Image pic = (Image) scene.findView("pic");
        assertEquals(15, pic.getTranslationX(), 0);
        assertEquals(25, pic.getTranslationY(), 0);
        assertEquals(8, pic.getLayoutParams().width);
        final String digit = new File(folder.getRoot(), "d_4.png").getPath();
        waitFor(() -> pic.getSourceBitmap() != null && scene.bitmapManager.getBitmap(digit, 1.0F, 3) != null);
        // Robolectric's default graphics draw no pixels; the masked image composes without error.
        scene.findView("masked").draw(new Canvas(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(((Text) scene.findView("label")).getLayoutParams().width > 0);

        scene.setVariable("score", "42");
        assertEquals("42", ((ImageNumber) scene.findView("num")).getDigits());

        Image mover = (Image) scene.findView("mover");
        scene.setVariable("shift", "7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(107, mover.getTranslationX(), 0);

        touch(root, MotionEvent.ACTION_DOWN, 50, 325);
        touch(root, MotionEvent.ACTION_UP, 50, 325);
        assertTrue(calls.contains("doAdClick:btn"));
        assertEquals(View.INVISIBLE, pic.getVisibility());
        assertEquals("0.0", scene.getVariable("g.visibility"));
        ZkViewSDK.getInstance().release(root);
    }

    /** Accelerometer and gyroscope values become scene variables that move a view. */
    @Test
    public void sensorValuesBecomeSceneVariables() throws Exception {
        png("pic.png", 8, 4);
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadow.addSensor(accelerometer);
        shadow.addSensor(gyroscope);
        final ViewContainer root = load("<Scene>"
                + "<Sensor type=\"accelerometer\" keys=\"ax,,\"/>"
                + "<Sensor type=\"gyroscope\" keys=\"gx,,,turn\"/>"
                + "<Image name=\"tilt\" src=\"pic.png\" x=\"#ax*10\"/>"
                + "</Scene>");
        AdContext scene = root.context;
        waitFor(() -> shadow.hasListener(root.context.sensorHub, gyroscope)
                && shadow.hasListener(root.context.sensorHub, accelerometer));

        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {10, 0, 0}).setTimestamp(1).build());
        assertEquals("1.5", scene.getVariable("ax"));
        assertEquals(15, scene.findView("tilt").getTranslationX(), 0.001);

        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setValues(new float[] {1, 0, 0}).setTimestamp(1_000_000_000L).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setValues(new float[] {1, 0, 0}).setTimestamp(1_020_000_000L).build());
        assertEquals("10.0", scene.getVariable("gx"));
        assertEquals(1.146, Float.parseFloat(scene.getVariable("turn")), 0.01);

        ZkViewSDK.getInstance().pause(root);
        assertFalse(shadow.hasListener(scene.sensorHub, gyroscope));
        ZkViewSDK.getInstance().release(root);
    }

    /** The slider shows its pressed layer while dragged, springs back when let go early, and unlocks at the end. */
    @Test
    public void sliderUnlocksAtTheEnd() throws Exception {
        png("pic.png", 8, 4);
        ViewContainer root = load("<Scene>"
                + "<Slider name=\"unlock\" x=\"0\" y=\"0\" w=\"100\" h=\"100\" endX=\"400\" endY=\"0\">"
                + "<Normal><Image src=\"pic.png\"/></Normal>"
                + "<Pressed><Image src=\"pic.png\"/></Pressed>"
                + "<Unlocked><Text text=\"OK\"/><Trigger><Command target=\"opened\" action=\"variable\" value=\"1\"/></Trigger></Unlocked>"
                + "</Slider>"
                + "</Scene>");
        View idle = root.getChildAt(0);
        View knob = root.getChildAt(1);
        View done = root.getChildAt(2);
        assertEquals(View.VISIBLE, idle.getVisibility());
        assertEquals(View.INVISIBLE, knob.getVisibility());
        assertEquals(View.INVISIBLE, done.getVisibility());

        touch(root, MotionEvent.ACTION_DOWN, 50, 50);
        touch(root, MotionEvent.ACTION_MOVE, 250, 50);
        assertEquals(View.VISIBLE, knob.getVisibility());
        assertEquals(View.INVISIBLE, idle.getVisibility());
        assertEquals(200, knob.getTranslationX(), 0);
        touch(root, MotionEvent.ACTION_UP, 250, 50);
        assertEquals(View.VISIBLE, idle.getVisibility());
        assertEquals(View.INVISIBLE, done.getVisibility());

        touch(root, MotionEvent.ACTION_DOWN, 50, 50);
        touch(root, MotionEvent.ACTION_MOVE, 440, 50);
        touch(root, MotionEvent.ACTION_UP, 440, 50);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.INVISIBLE, knob.getVisibility());
        assertEquals("1", root.context.getVariable("unlock.unlocked"));
        assertEquals("1", root.context.getVariable("opened"));
        assertTrue(calls.contains("doAction:unlock"));
        ZkViewSDK.getInstance().release(root);
    }

    /** The cache loads on its thread, tells its callbacks on the main thread, decodes inline at quality 4. */
    @Test
    public void bitmapCacheLoadsOnItsThread() throws Exception {
        final String path = png("pic.png", 8, 4).getPath();
        String other = png("other.png", 6, 6).getPath();
        final BitmapManager manager = new BitmapManager();
        final List<Boolean> changes = new ArrayList<>();
        manager.loadWithCallback(path, 0.5F, new LoadCallback() {
            @Override
            public void onBitmapChanged(boolean loaded) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                changes.add(loaded);
            }
        });
        manager.getBitmap(path, 0.5F, 3);
        assertEquals(4, manager.findEntry(path, 0.5F).getWidth());
        assertEquals(Long.valueOf(4 * 2 * 4), manager.cacheSizes.get(manager.findEntry(path, 0.5F)));
        waitFor(() -> !changes.isEmpty());
        assertEquals(Boolean.TRUE, changes.get(0));
        assertEquals(2, manager.getBitmap(path, 0.5F, 3).getHeight());

        assertEquals(6, manager.getBitmap(other, 1.0F, 4).getWidth());
        assertEquals(null, manager.getBitmap(other + "x", 1.0F, 0));

        manager.release();
        assertTrue(manager.entries.isEmpty());
        manager.loaderThread.join(2000);
        assertFalse(manager.loaderThread.isAlive());
    }
}
