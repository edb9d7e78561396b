/*
 * Runs the menu tests in name order on one MIDlet and one menu, kept in static fields set once by
 * start, so each test begins where the one before stopped. Tests b_ to g_ end back on screen 1,
 * the main menu, and h_ goes last because it ends the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The menu's screens, driven by keys from the main menu; the exit runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    static KidnapMidlet midlet;
    static GameScreen2 menu;

    @BeforeClass
    public static void start() {
        midlet = Game.start();
        menu = (GameScreen2) Game.current();
    }

    static int screen() {
        return (Integer) Game.get(menu, "screen");
    }

    /** Moves the menu to item index and opens it with FIRE. */
    static void open(int index) {
        // RIGHT raises menuIndex by one and wraps after eight items, so eight presses reach any
        // index; the bound stops the loop if it never matches.
        for (int i = 0; i < 8 && (Integer) Game.get(menu, "menuIndex") != index; i++) {
            Game.key(Game.RIGHT);
        }
        Game.key(Game.FIRE);
    }

    @Test
    public void a_menuCyclesEightItemsAndThreePortraitsWithKeySounds() {
        int item = (Integer) Game.get(menu, "menuIndex");
        int portrait = (Integer) Game.get(menu, "characterIndex");
        Game.key(Game.LEFT);
        // LEFT steps the item back with wrap, 0 to (0+7)%8 = 7, and the portrait back within 1..3:
        // (p+1)%3+1 takes 1 to 3, 2 to 1 and 3 to 2.
        assertEquals((item + 7) % 8, Game.get(menu, "menuIndex"));
        assertEquals((portrait + 1) % 3 + 1, Game.get(menu, "characterIndex"));
        for (int i = 0; i < 8; i++) {
            Game.key(Game.RIGHT);
        }
        // Eight RIGHT presses bring the item round to the same index, while the three-way portrait
        // ends one past its start: from 1 it reads 1%3+1 = 2.
        assertEquals((item + 7) % 8, Game.get(menu, "menuIndex"));
        assertEquals(portrait % 3 + 1, Game.get(menu, "characterIndex"));
        // The silent player stays STARTED until stopped, so this shows a RIGHT press started the
        // key sound.
        assertEquals(Player.STARTED, midlet.sound.rightKeySound.getState());
    }

    @Test
    public void b_storyTextScrollsOneLineAPressWithinItsLimits() {
        open(2);
        assertEquals(3, screen());
        Game.paint(1);
        // textOffset falls by 12 for each DOWN press and does not rise above its starting value.
        int top = TextRenderer.textOffset;
        Game.key(Game.UP);
        assertEquals(top, TextRenderer.textOffset);
        Game.key(Game.DOWN);
        assertEquals(top - 12, TextRenderer.textOffset);
        for (int i = 0; i < 10; i++) {
            Game.key(Game.DOWN);
        }
        int bottom = TextRenderer.textOffset;
        // After ten presses the offset has moved further; the next DOWN shows it is already at its
        // lowest.
        assertTrue(bottom < top - 12);
        Game.key(Game.DOWN);
        assertEquals(bottom, TextRenderer.textOffset);
        Game.key(Game.UP);
        assertEquals(bottom + 12, TextRenderer.textOffset);
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
    }

    @Test
    public void c_charactersAboutAndHelpShowAndGoBack() {
        open(3);
        int portrait = (Integer) Game.get(menu, "characterIndex");
        Game.key(Game.RIGHT);
        assertEquals(portrait % 3 + 1, Game.get(menu, "characterIndex"));
        Game.key(Game.LEFT, Game.LEFT);
        assertEquals((portrait + 1) % 3 + 1, Game.get(menu, "characterIndex"));
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
        open(4);
        assertNotNull(midlet.logoImage);
        Game.key(Game.SOFT_RIGHT);
        open(6);
        // Item 6 opens screen 8; for item 4 only the logo image is checked.
        assertEquals(8, screen());
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
    }

    @Test
    public void d_soundOffSilencesTheKeysAndOnRestoresThem() {
        open(5);
        // FIRE on the sound screen's first entry turns sound off and clears the static playing
        // flag.
        Game.key(Game.FIRE);
        assertFalse(KidnapMidlet.playing);
        Game.key(Game.SOFT_RIGHT);
        midlet.sound.stopSound();
        Game.key(Game.RIGHT);
        // With sound off, a RIGHT press after stopSound leaves the key player PREFETCHED instead
        // of starting it.
        assertEquals(Player.PREFETCHED, midlet.sound.rightKeySound.getState());
        open(5);
        Game.key(Game.FIRE);
        assertTrue(KidnapMidlet.playing);
        Game.key(Game.DOWN, Game.DOWN, Game.FIRE);
        assertEquals(1, screen());
        Game.key(Game.RIGHT);
        assertEquals(Player.STARTED, midlet.sound.rightKeySound.getState());
    }

    @Test
    public void e_resetWritesZeroOnYesAndItLeadsToTheEmptyList() {
        midlet.rms.saveScore(3);
        open(5);
        Game.key(Game.DOWN, Game.FIRE);
        // DOWN and FIRE open the reset question, screen 0x0e; SOFT_RIGHT answers no and returns to
        // screen 6.
        assertEquals(0x0e, screen());
        Game.key(Game.SOFT_RIGHT);
        assertEquals(6, screen());
        midlet.rms.loadScore(1);
        assertEquals(3, GameScreen2.listCount); // no keeps the progress
        // FIRE asks again and SOFT_LEFT answers yes, which writes zero and opens the load list,
        // screen 7, with no entries.
        Game.key(Game.FIRE);
        Game.key(Game.SOFT_LEFT);
        assertEquals(7, screen());
        assertEquals(0, GameScreen2.listCount);
        midlet.rms.loadScore(1);
        assertEquals(0, GameScreen2.listCount);
        Game.key(Game.SOFT_LEFT, Game.FIRE);
        assertEquals(7, screen());
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
    }

    @Test
    public void f_loadListMovesItsFrameWithinTheLevelsSaved() {
        midlet.rms.saveScore(3);
        open(0);
        assertEquals(7, screen());
        // With three levels saved the cursor starts on the last entry, index 2, and stops at 2
        // going down and 0 going up.
        assertEquals(2, Game.get(menu, "listCursor"));
        Game.key(Game.DOWN);
        assertEquals(2, Game.get(menu, "listCursor"));
        Game.key(Game.UP, Game.UP, Game.UP);
        assertEquals(0, Game.get(menu, "listCursor"));
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
    }

    @Test
    public void g_pauseKeepsTheScreenAndResumeShowsIt() {
        open(6);
        midlet.pauseApp();
        // Another displayable is shown between pause and resume, so startApp has to bring the menu
        // back on the same screen.
        KidnapMidlet.display.setCurrent(new javax.microedition.lcdui.Form("elsewhere"));
        Game.waitFor(javax.microedition.lcdui.Form.class, 5000);
        midlet.startApp();
        assertSame(menu, Game.waitFor(GameScreen2.class, 5000));
        assertEquals(8, screen());
        Game.key(Game.SOFT_RIGHT);
    }

    @Test
    public void h_exitNoReturnsToTheMenuAndYesEndsTheMidlet() {
        Game.key(Game.SOFT_RIGHT);
        // SOFT_RIGHT on the main menu opens the exit question, screen 0x0f, as item 7 does;
        // SOFT_LEFT there answers yes.
        assertEquals(0x0f, screen());
        Game.key(Game.SOFT_RIGHT);
        assertEquals(1, screen());
        open(7);
        assertEquals(0x0f, screen());
        Game.key(Game.SOFT_LEFT);
        assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
