package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;

import com.zk.adengine.bitmap.BitmapManager;
import com.zk.adengine.bitmap.CacheEntry;
import com.zk.adengine.bitmap.LoadCallback;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.interfaces.TagHandler;
import com.zk.adengine.lk_sensor.SensorHub;
import com.zk.adengine.lk_view.BaseView;
import com.zk.adengine.lk_view.StatKey;
import com.zk.adengine.lk_view.ViewContainer;
import com.zk.adengine.lk_view.ViewElement;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One loaded scene: its root view, named elements, variables, animations, sensors and bitmaps.
 * Built, driven and read on the main thread; sensor values arrive there too.
 */
public class AdContext implements SensorDataSink {

    /** Gets the events that scene elements report ("click", "unlock", "onGlobalLayout"...). */
    public interface EventHandler {
        void dispatchEvent(View source, Map event);
    }

    /** A scene element that takes touches in root-view coordinates (buttons, sliders). */
    public interface Touchable {
        boolean onTouch(MotionEvent event);
    }

    public final Context context;
    /** Folder that the scene's image paths are relative to. */
    public final File folder;
    /** Scene units to pixels, from the root's "screenWidth" attribute; 1 without it. */
    public float scale = 1;
    public final ViewContainer rootContainer;
    public ViewElement root;
    public EventHandler eventHandler;
    public final HashMap<String, Object> namedElements = new HashMap<>();
    public final ArrayList<Touchable> touchables = new ArrayList<>();
    public final BitmapManager bitmapManager = new BitmapManager();
    public final SensorHub sensorHub;

    private final HashMap<String, String> variables = new HashMap<>();
    private final HashMap<String, ArrayList<Expression>> variableListeners = new HashMap<>();
    private final ArrayList<Animation> animations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (Animation animation : new ArrayList<>(animations)) {
                animation.update(now);
            }
            if (running) {
                handler.postDelayed(this, 16);
            }
        }
    };

    public AdContext(Context context, File folder) {
        this.context = context;
        this.folder = folder;
        this.rootContainer = new ViewContainer(this);
        this.sensorHub = new SensorHub(context, this);
    }

    /**
     * Parses the scene file: its root tag (any name) is the top group, holding Image, Frame, Text,
     * ImageNumber, Slider, Button, Group, the animation tags and
     * {@code <Sensor type="gyroscope" keys="a,b,c,d"/>}. Returns false when the file can't be
     * read or parsed.
     */
    public boolean load(File sceneFile) {
        try (InputStream in = new FileInputStream(sceneFile)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type = parser.next();
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();
            }
            if (type != XmlPullParser.START_TAG) {
                return false;
            }
            String screenWidth = parser.getAttributeValue(null, "screenWidth");
            if (screenWidth != null) {
                scale = context.getResources().getDisplayMetrics().widthPixels / Float.parseFloat(screenWidth);
            }
            root = new ViewElement(this);
            root.tagParsers.put("Sensor", new TagHandler<XmlPullParser, Void>() {
                @Override
                public Void handle(XmlPullParser data) {
                    String keys = data.getAttributeValue(null, "keys");
                    String[] names = keys == null ? new String[0] : keys.split(",", -1);
                    for (int i = 0; i < names.length; i++) {
                        names[i] = names[i].trim().isEmpty() ? null : names[i].trim();
                    }
                    sensorHub.enableSensor(data.getAttributeValue(null, "type"), names, true);
                    return null;
                }
            });
            if (!root.parseContent(parser, parser.getName())) {
                return false;
            }
            rootContainer.addChild(root);
            for (int i = 0; i < rootContainer.getChildCount(); i++) {
                View child = rootContainer.getChildAt(i);
                if (child instanceof BaseView) {
                    ((BaseView) child).applyProperties();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Starts every animation of the scene and the frame loop. */
    public void start() {
        for (Animation animation : animations) {
            animation.start();
        }
        resume();
    }

    /** Runs the frame loop and listens to the sensors again. */
    public void resume() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
        sensorHub.registerAll();
    }

    /** Stops the frame loop and the sensors; the scene keeps its state. */
    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
        sensorHub.unregisterAll();
    }

    /** Stops everything and frees the bitmaps; the scene can't be used afterwards. */
    public void release() {
        pause();
        sensorHub.clearReaders();
        bitmapManager.release();
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /** Expressions that read {@code name} get it again whenever it changes. */
    public void addVariableListener(String name, Expression expression) {
        ArrayList<Expression> listeners = variableListeners.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            variableListeners.put(name, listeners);
        }
        listeners.add(expression);
    }

    public String getVariable(String name) {
        return variables.get(name);
    }

    @Override
    public void setVariable(String name, String value) {
        variables.put(name, value);
        ArrayList<Expression> listeners = variableListeners.get(name);
        if (listeners != null) {
            for (Expression expression : new ArrayList<>(listeners)) {
                expression.onVariableChanged();
            }
        }
    }

    /** Hands an element's event to the host, when one listens. */
    public void dispatchEvent(View source, Map event) {
        if (eventHandler != null) {
            eventHandler.dispatchEvent(source, event);
        }
    }

    /** The named element when it is a view, else null. */
    public View findView(String name) {
        Object element = namedElements.get(name);
        return element instanceof View ? (View) element : null;
    }

    /** Where a scene view lies in the root view. */
    public Rect getViewRect(BaseView view) {
        return view.getRect();
    }

    /** Where another view placed in the scene lies in the root view. */
    public Rect getStatRect(StatKey key) {
        Rect rect = new Rect();
        ((View) key).getHitRect(rect);
        return rect;
    }

    /**
     * An image of the scene folder, read through the bitmap cache at {@code quality} (see
     * BitmapManager.getBitmap); {@code owner} is redrawn when it arrives.
     */
    public BitmapSource loadBackground(String src, final View owner, final int quality) {
        final String path = new File(folder, src).getPath();
        bitmapManager.loadWithCallback(path, 1.0F, new LoadCallback() {
            @Override
            public void onBitmapChanged(boolean loaded) {
                owner.invalidate();
            }
        });
        bitmapManager.getBitmap(path, 1.0F, quality);
        return new BitmapSource() {
            @Override
            public android.graphics.Bitmap getBitmap() {
                return bitmapManager.getBitmap(path, 1.0F, quality);
            }

            @Override
            public int getWidth() {
                CacheEntry entry = bitmapManager.findEntry(path, 1.0F);
                return entry == null ? 0 : entry.getWidth();
            }

            @Override
            public int getHeight() {
                CacheEntry entry = bitmapManager.findEntry(path, 1.0F);
                return entry == null ? 0 : entry.getHeight();
            }
        };
    }
}
