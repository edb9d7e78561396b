/*
 * Plays level 1 from a new game to level two. enter starts the level from the menu, skips the
 * scene and presses 9 at the lift; shootAGuard aims at the first visible guard one step per call.
 * The test loops until ten kills, then checks the level-2 story scene, the bike canvas and the
 * saved list. Level1RulesTest reuses enter and aimAndFire.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Level1Test {
    /** Moves the crosshair onto a visible guard and fires; returns false while none shows. */
    static boolean shootAGuard(LevelCanvas level) {
        for (int i = 0; i < level.visibleGuards.size(); i++) {
            AnimatedSprite guard = (AnimatedSprite) level.visibleGuards.elementAt(i);
            if (guard.visible) {
                aimAndFire(level, guard);
                return true;
            }
        }
        return false;
    }

    /** One step: moves the crosshair toward the guard, or fires once it is on it. */
    static void aimAndFire(LevelCanvas level, AnimatedSprite guard) {
        // dx compares the guard's centre less 19 with the crosshair: guard at x 100, frame width
        // 40, targetX 90 gives 100 + 20 - 19 - 90 = 11, more than 6, so RIGHT is held one frame.
        int dx = guard.x + guard.getFrameWidth() / 2 - 19 - level.targetX;
        // dy measures from startY, and it is only tried once dx is within 6.
        int dy = guard.y - level.startY - level.targetY;
        if (Math.abs(dx) > 6) {
            Game.hold(dx > 0 ? Game.RIGHT : Game.LEFT, 1);
        } else if (Math.abs(dy) > 6) {
            Game.hold(dy > 0 ? Game.DOWN : Game.UP, 1);
        } else {
            // 53 is the 5 key; the 20 paints let the shot land before the next step reads the
            // guards.
            Game.key(53);
            Game.paint(20);
        }
    }

    /** New game from the menu, skipping the scene, then 9 at the lift. */
    static LevelCanvas enter() {
        Game.key(Game.FIRE);
        Game.skipStory();
        LevelCanvas level = Game.waitFor(LevelCanvas.class, 5000);
        Game.paint(25);
        Game.key(57);
        Game.paint(2);
        return level;
    }

    @Test
    public void enterShootTenGuardsAndReachLevelTwo() {
        KidnapMidlet midlet = Game.start();
        Game.key(Game.RIGHT);
        LevelCanvas level = enter();
        assertTrue(level.enterPressed);
        // Two-minute cap; when no guard shows, a paint and a short sleep give one time to appear.
        long end = System.currentTimeMillis() + 120000;
        while (level.kills < 10 && System.currentTimeMillis() < end) {
            assertFalse(level.gameOver);
            if (!shootAGuard(level)) {
                Game.paint(1);
                Game.sleep(30);
            }
        }
        assertEquals(10, level.kills);
        Game.paint(1);
        GameScreen2 story = Game.waitFor(GameScreen2.class, 5000);
        assertEquals(2, Game.get(story, "storyMode"));
        Game.skipStory();
        Object next = Game.waitFor(BikeLevelCanvas.class, 5000);
        assertSame(midlet.gc2, next);
        // listCount is read after loadScore(1); reaching level two leaves two entries.
        midlet.rms.loadScore(1);
        assertEquals(2, GameScreen2.listCount);
    }
}
