/*
 * Tests level 2's rules in name order on one bike level loaded from the menu, with its
 * threadRunning flag cleared. flameOnTheRider sets a flame just ahead of the rider and paints the
 * frame in the same event, which is how each test causes a crash. The tests share the level and
 * BikeLevelCanvas's static fields: b plays on after a's crash, c leaves to the menu, and d loads
 * the level again.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level2RulesTest {
    static KidnapMidlet midlet;
    static BikeLevelCanvas level;

    @BeforeClass
    public static void enter() {
        midlet = Game.start();
        level = Level2Test.enter(midlet);
        level.threadRunning = false;
    }

    /** Puts a flame on the rider's row, just ahead of him, and paints the frame it lands in. */
    static void flameOnTheRider() {
        // set and painted in one event, so no paint of the game's own comes between
        Game.onEventThread(new Runnable() {
            public void run() {
                BikeLevelCanvas.needFireSpawn = false;
                BikeLevelCanvas.firePhase = 4;
                BikeLevelCanvas.fireActive = true;
                // The flame sits 10 pixels ahead; Level2Test treats fireY + 64 as the flame's row,
                // so here it is 20 below playerY: at y 244, fireY is 200 and the row is 264.
                BikeLevelCanvas.fireX = BikeLevelCanvas.playerX + 10;
                BikeLevelCanvas.fireY = BikeLevelCanvas.playerY - 64 + 20;
                // Painted on a throwaway image inside the same event.
                level.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
            }
        });
    }

    @Test
    public void a_flameCrashesTheRiderForFifteenHealth() {
        flameOnTheRider();
        // One flame costs 15 of the 150 that a restart restores.
        assertEquals(135, BikeLevelCanvas.playerHealth);
        assertTrue(BikeLevelCanvas.playerCrashing);
        assertFalse(BikeLevelCanvas.fireActive);
        // The crash shows frames 1 and 2, one per paint, then returns to 0; crashing clears on
        // frame 2.
        assertEquals(1, BikeLevelCanvas.playerSprite.getFrame());
        Game.paint(1);
        assertEquals(2, BikeLevelCanvas.playerSprite.getFrame());
        assertFalse(BikeLevelCanvas.playerCrashing);
        Game.paint(1);
        assertEquals(0, BikeLevelCanvas.playerSprite.getFrame());
    }

    @Test
    public void b_lastHealthGoneThenRestartFromTheStartOfTheRoad() {
        // The 30 paints let a's crash end; the two UPs move the rider 12 pixels each, from 244 to
        // 220, before the last flame.
        Game.paint(30);
        Game.key(Game.UP, Game.UP);
        BikeLevelCanvas.playerHealth = 15;
        flameOnTheRider();
        assertTrue(level.gameOver);
        // The road stays where game over froze it for the next three paints.
        int road = BikeLevelCanvas.trackLayer.getX();
        Game.paint(3);
        assertEquals(road, BikeLevelCanvas.trackLayer.getX());
        Game.key(Game.SOFT_LEFT);
        assertFalse(level.gameOver);
        assertEquals(150, BikeLevelCanvas.playerHealth);
        // Restart puts the rider back at 244, undoing the two UPs.
        assertEquals(244, BikeLevelCanvas.playerY);
        assertEquals(0, level.tileResetCount);
        assertEquals(-14, BikeLevelCanvas.trackLayer.getX());
    }

    @Test
    public void c_pauseBlocksRidingUntilResumedAndPausedSoftLeftLeaves() {
        // While paused, UP moves neither rider nor road; after SOFT_RIGHT one UP moves him from
        // 244 to 232.
        Game.key(Game.SOFT_LEFT);
        assertTrue(level.paused);
        int road = BikeLevelCanvas.trackLayer.getX();
        Game.key(Game.UP);
        assertEquals(244, BikeLevelCanvas.playerY);
        assertEquals(road, BikeLevelCanvas.trackLayer.getX());
        Game.key(Game.SOFT_RIGHT);
        assertFalse(level.paused);
        Game.key(Game.UP);
        assertEquals(232, BikeLevelCanvas.playerY);
        // hideNotify pauses as SOFT_LEFT did; SOFT_LEFT while paused leaves, and a null
        // playerSprite shows the level released.
        level.hideNotify();
        assertTrue(level.paused);
        Game.key(Game.SOFT_LEFT);
        Game.waitFor(GameScreen2.class, 5000);
        assertNull(BikeLevelCanvas.playerSprite);
    }

    @Test
    public void d_gameOverNoDisposesTheLevelForTheMenu() {
        // Loads the level again from the menu c left on.
        level = Level2Test.enter(midlet);
        level.threadRunning = false;
        BikeLevelCanvas.playerHealth = 15;
        flameOnTheRider();
        assertTrue(level.gameOver);
        // SOFT_RIGHT at game over answers no; a null trackLayer shows the level released for the
        // menu.
        Game.key(Game.SOFT_RIGHT);
        Game.waitFor(GameScreen2.class, 5000);
        assertNull(BikeLevelCanvas.trackLayer);
    }
}
