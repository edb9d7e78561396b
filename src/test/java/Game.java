import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts KidnapMidlet in MicroEmulator with no window, presses keys on the current
 * screen and paints its frames on an offscreen 240x320 Graphics.
 */
public final class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static Graphics g;

    private Game() {
    }

    /** Starts the MIDlet as the emulator does and waits for the main menu. */
    public static KidnapMidlet start() {
        return start("memory");
    }

    /** rms is "memory" or "file", MicroEmulator's two record stores. */
    public static KidnapMidlet start(String rms) {
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "KidnapMidlet"});
        g = Image.createImage(240, 320).getGraphics();
        // The splash runs on its own thread, which releases its images as it hands over, so it is
        // left to paint itself.
        for (int i = 0; i < 1500 && !(current() instanceof GameScreen2); i++) {
            sleep(20);
        }
        return waitFor(GameScreen2.class, 1000).midlet;
    }

    public static Displayable current() {
        return KidnapMidlet.display == null ? null : KidnapMidlet.display.getCurrent();
    }

    /**
     * Waits until the current screen is of the given class. The screens' own threads move them on;
     * a paint from here could reach a screen that has released its images to hand over.
     */
    public static <T> T waitFor(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            if (type.isInstance(d)) {
                return type.cast(d);
            }
            sleep(20);
        }
        throw new AssertionError("no " + type.getName() + " on screen, but " + current());
    }

    /** Paints the current screen n times. */
    public static void paint(int n) {
        for (int i = 0; i < n; i++) {
            call("paint", Graphics.class, g);
        }
    }

    /**
     * Presses and releases each key on the current screen in one event, so that none of the
     * game's own paints falls between them, then paints one frame on the screen current after it.
     */
    public static void key(int... codes) {
        for (final int code : codes) {
            onEventThread(new Runnable() {
                public void run() {
                    invoke("keyPressed", int.class, Integer.valueOf(code));
                    invoke("keyReleased", int.class, Integer.valueOf(code));
                }
            });
            if (org.microemu.MIDletBridge.getCurrentMIDlet() instanceof KidnapMidlet) {
                paint(1);
            }
        }
    }

    /** Holds a key down for the given number of painted frames, then releases it, in one event. */
    public static void hold(final int code, final int frames) {
        onEventThread(new Runnable() {
            public void run() {
                invoke("keyPressed", int.class, Integer.valueOf(code));
                for (int i = 0; i < frames; i++) {
                    invoke("paint", Graphics.class, g);
                }
                invoke("keyReleased", int.class, Integer.valueOf(code));
            }
        });
    }

    /** Sends one key event, "keyPressed", "keyRepeated" or "keyReleased", as a held key gives them. */
    public static void send(String event, int code) {
        call(event, int.class, Integer.valueOf(code));
    }

    /**
     * Runs the event on the emulator's event thread, as its own key and paint events run, on the
     * screen that is current there.
     */
    private static void call(final String name, final Class<?> param, final Object arg) {
        onEventThread(new Runnable() {
            public void run() {
                invoke(name, param, arg);
            }
        });
    }

    /** Calls the screen's method, if it has one; to be run on the event thread. */
    private static void invoke(String name, Class<?> param, Object arg) {
        Displayable d = current();
        if (d == null) {
            return;
        }
        try {
            d.getClass().getMethod(name, param).invoke(d, arg);
        } catch (NoSuchMethodException e) {
            // the screen leaves this event to Canvas
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the events on the emulator's event thread and waits for them. */
    public static void onEventThread(final Runnable events) {
        if (KidnapMidlet.display == null) {
            return;
        }
        final Throwable[] failure = new Throwable[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        KidnapMidlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    events.run();
                } catch (Throwable e) {
                    failure[0] = e;
                }
                done.countDown();
            }
        });
        try {
            for (int i = 0; !done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS); i++) {
                if (!(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof KidnapMidlet)) {
                    return; // the MIDlet has ended, and its events with it
                }
                if (i == 100) {
                    throw new AssertionError("events did not run");
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    /**
     * Load game from the menu with levels up to this one saved: FIRE opens the list and -6 picks its
     * last entry, which is this level, and its scene is skipped. Returns the level's canvas once it is on screen.
     */
    public static <T> T load(KidnapMidlet midlet, int level, Class<T> type) {
        midlet.rms.saveScore(level);
        key(FIRE, SOFT_LEFT);
        skipStory();
        return waitFor(type, 5000);
    }

    /**
     * Waits until the story scene on screen shows its skip hint, then skips it with -7. No paint
     * follows: the scene has released its images for the level, and a paint of it would write
     * level 0 (its New Game step runs in paint).
     */
    public static void skipStory() {
        GameScreen2 story = (GameScreen2) current();
        while (!((Boolean) get(story, "canSkip"))) {
            sleep(50);
        }
        send("keyPressed", SOFT_RIGHT);
        send("keyReleased", SOFT_RIGHT);
    }

    /** Reads a field of the game's, private ones included. */
    public static Object get(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
