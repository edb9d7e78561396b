/*
 * Tests level 3's rules in name order on the mansion level loaded from the menu, steering the
 * player with Level3Test's walk, act, rest and until, which press keys and wait for him to settle.
 * The tests share the level: a fights the first guard, b puts the gola sprite on the player, c, e
 * and f reload the level, and d leaves it. c edits Level.tileMap to cause a fall and puts those
 * cells back in a finally block. holdRight sends a press, a repeat every 50 ms and a release, as a
 * held key does.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Level3RulesTest {
    static KidnapMidlet midlet;
    static LevelThreeCanvas level;

    @BeforeClass
    public static void enter() {
        midlet = Game.start();
        level = Level3Test.enter(midlet);
    }

    @Test
    public void a_attackedGuardLosesHealthFightsBackDiesAndFades() {
        final Guard guard = level.enemies[0];
        assertNotNull(guard);
        // collidesWith with true asks for overlapping pixels, so the walk stops once he touches
        // the guard.
        Level3Test.walk(level, Game.RIGHT, new Level3Test.Check() {
            public boolean ok() { return level.player.collidesWith(guard.sprite, true); }
        });
        Game.key(Game.FIRE);
        Level3Test.rest(level);
        assertTrue(guard.health < 100);
        assertTrue(level.player.blinking);
        // He fights back: health falls below the 130 a restart gives.
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return Player3.healthBarMax < 130; }
        }, 10000));
        // Up to 40 more attacks; the guard's slot becomes null once he has faded.
        for (int i = 0; i < 40 && !guard.dead; i++) {
            Game.key(Game.FIRE);
            Level3Test.rest(level);
        }
        assertTrue(guard.dead);
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return level.enemies[0] == null; }
        }, 10000));
    }

    @Test
    public void b_golaOnItsHarmfulFrameCostsTenWithGrace() {
        Level3Test.rest(level);
        final int health = Player3.healthBarMax;
        // Placed on the player, the sprite costs exactly 10 once while its grace lasts; it is then
        // moved away to 562, 360, so it no longer reaches him.
        level.golaSpriteA.setPosition(level.player.getX(), level.player.getY());
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return Player3.healthBarMax < health; }
        }, 5000));
        assertEquals(health - 10, Player3.healthBarMax);
        level.golaSpriteA.setPosition(562, 360);
    }

    @Test
    public void c_fatalFallThenRestartRestoresMapGuardsAndPlace() {
        // Two SOFT_LEFT presses leave for the menu, so the level is loaded fresh.
        Game.key(Game.SOFT_LEFT, Game.SOFT_LEFT);
        level = Level3Test.enter(midlet);
        Game.key(Game.LEFT);
        Level3Test.rest(level);
        assertTrue(level.player.facingLeft);
        // Cleared so the restart can show it puts back 5 here and 12800 at 18,12.
        Level.tileMap[7][26] = 0;
        Level.tileMap[18][12] = 0;
        for (int col = 0; col <= 2; col++) {
            Level.tileMap[12][col] = 4101;
        }
        // With cell 7,3 cleared and row 12's first three columns set to 4101, he falls to his
        // death facing left.
        Level.tileMap[7][3] = 0;
        try {
            assertTrue(Level3Test.until(new Level3Test.Check() {
                public boolean ok() { return level.gameOver; }
            }, 10000));
            assertTrue(level.player.killed);
            // 33 is the frame he ends on when killed.
            assertEquals(33, level.player.getFrame());
        } finally {
            Level.tileMap[7][3] = 4101;
            for (int col = 0; col <= 2; col++) {
                Level.tileMap[12][col] = 0;
            }
        }
        // SOFT_LEFT at game over restarts him at x 48 and, once settled, y 180, with the guard
        // back.
        Game.key(Game.SOFT_LEFT);
        assertFalse(level.player.killed);
        assertEquals(130, Player3.healthBarMax);
        assertEquals(5, Level.tileMap[7][26]);
        assertEquals(12800, Level.tileMap[18][12]);
        assertEquals(48, Player3.worldX);
        Level3Test.rest(level);
        assertEquals(180, Player3.worldY);
        assertNotNull(level.enemies[0]);
    }

    @Test
    public void d_exitPromptStopsPlayResumesAndLeaves() {
        Game.key(Game.SOFT_LEFT);
        assertTrue(level.exitPrompted);
        int x = Player3.worldX;
        Game.key(Game.RIGHT);
        // While the prompt shows, RIGHT does not move him within 600 ms.
        Game.sleep(600);
        assertEquals(x, Player3.worldX);
        Game.key(Game.SOFT_RIGHT);
        assertFalse(level.exitPrompted);
        Game.key(Game.RIGHT);
        Level3Test.rest(level);
        assertTrue(Player3.worldX > x);
        Game.key(Game.SOFT_LEFT, Game.SOFT_LEFT);
        Game.waitFor(GameScreen2.class, 5000);
        // a paint queued before YES draws nothing
        level.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void e_deathThenNoGoesToTheMenu() {
        level = Level3Test.enter(midlet);
        // Zero health is enough for game over; SOFT_RIGHT answers no.
        Player3.healthBarMax = 0;
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return level.gameOver; }
        }, 5000));
        Game.key(Game.SOFT_RIGHT);
        Game.waitFor(GameScreen2.class, 5000);
    }

    /** Holds RIGHT as the phone gives a held key, pressed and then repeated, until the check holds. */
    static void holdRight(Level3Test.Check check) {
        Game.send("keyPressed", Game.RIGHT);
        long end = System.currentTimeMillis() + 30000;
        // Stops once the check holds, he is killed or 30 seconds pass.
        while (!check.ok() && !level.player.killed && System.currentTimeMillis() < end) {
            Game.send("keyRepeated", Game.RIGHT);
            Game.sleep(50);
        }
        Game.send("keyReleased", Game.RIGHT);
    }

    @Test
    public void f_rightHeldWalksDownTheLedgesClimbsAndReachesTheButton() {
        level = Level3Test.enter(midlet);
        Level3Test.toRowEleven(level);
        holdRight(new Level3Test.Check() {
            // Positions are read in 24-pixel tiles, so x 816 to 839 is column 34.
            public boolean ok() { return Player3.worldX / 24 == 34 && Player3.worldY / 24 == 17; }
        });
        assertFalse(level.player.killed);
        assertEquals(17, Player3.worldY / 24);
        assertEquals(34, Player3.worldX / 24); // the climb is ahead
        Game.key(Game.UP);
        // UP climbs; the climb is done when he stands on row 15 and is not airborne.
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return Player3.worldY / 24 == 15 && !level.stage.airborne; }
        }, 5000));
        holdRight(new Level3Test.Check() {
            public boolean ok() { return Player3.worldX / 24 == 36; }
        });
        assertEquals(36, Player3.worldX / 24); // at the red button
        Level3Test.rest(level);
        Game.key(Game.DOWN);
        // DOWN at the button drops him to row 21.
        assertTrue(Level3Test.until(new Level3Test.Check() {
            public boolean ok() { return Player3.worldY / 24 == 21; }
        }, 10000));
    }
}
