import static org.junit.Assert.*;

import org.junit.Test;

public class Level3Test {
    interface Check {
        boolean ok();
    }

    /** Waits up to millis for the check to hold. */
    static boolean until(Check check, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Game.sleep(20);
        }
        return true;
    }

    /** The player stands still, his last key taken, ready for the next. */
    static boolean settled(final LevelThreeCanvas level) {
        int x = Player3.worldX, y = Player3.worldY;
        Game.sleep(250);
        Player3 player = level.player;
        return player == null || player.canAct && Player3.actionState == 0 && !level.stage.airborne
                && (Integer) Game.get(level, "lastGameAction") == 0 && x == Player3.worldX && y == Player3.worldY;
    }

    /** Waits, up to ten seconds, until the player stands still. */
    static void rest(LevelThreeCanvas level) {
        for (int t = 0; t < 40 && !settled(level); t++) {
        }
    }

    /** Presses the key, one step at a time, until the check holds or the player stops moving. */
    static void walk(LevelThreeCanvas level, int key, Check check) {
        for (int i = 0; i < 60 && !check.ok(); i++) {
            int x = Player3.worldX, y = Player3.worldY;
            Game.key(key);
            rest(level);
            if (i > 0 && x == Player3.worldX && y == Player3.worldY) {
                return;
            }
        }
    }

    /**
     * Presses the key until the check holds, up to three times: on a busy machine a key that
     * comes while the player is still busy does nothing.
     */
    static boolean act(LevelThreeCanvas level, int key, Check check, long millis) {
        for (int i = 0; i < 3 && !check.ok(); i++) {
            rest(level);
            if (!check.ok()) {
                Game.key(key);
                until(check, millis);
            }
        }
        return check.ok();
    }

    /** Load game, entry 3 (the mansion), skipping its scene. */
    static LevelThreeCanvas enter(KidnapMidlet midlet) {
        LevelThreeCanvas level = Game.load(midlet, 3, LevelThreeCanvas.class);
        rest(level);
        return level;
    }

    /** From the start: leaps the gap, punches the red button and drops through the grill to row 11. */
    static void toRowEleven(LevelThreeCanvas level) {
        assertEquals(180, Player3.worldY);
        walk(level, Game.RIGHT, new Check() { public boolean ok() { return Player3.worldX >= 264; } });
        assertTrue(act(level, Game.UP, new Check() { public boolean ok() { return Player3.worldX > 340; } }, 5000));
        rest(level);
        assertEquals(180, Player3.worldY);
        walk(level, Game.RIGHT, new Check() { public boolean ok() { return Player3.worldX >= 600; } });
        assertTrue(act(level, Game.DOWN, new Check() { public boolean ok() { return Player3.worldY / 24 == 11; } }, 10000));
        rest(level);
    }

    @Test
    public void leapPunchDropClimbAndWalkToTheExit() {
        KidnapMidlet midlet = Game.start();
        final LevelThreeCanvas level = enter(midlet);
        toRowEleven(level);
        for (int step = 13; step <= 17; step += 2) {
            final int row = step;
            walk(level, Game.RIGHT, new Check() { public boolean ok() { return Player3.worldY / 24 == row; } });
            assertEquals(row, Player3.worldY / 24);
        }
        assertEquals(48 - Player3.worldX, Stage.scrollX); // the camera kept with him through the falls
        walk(level, Game.RIGHT, new Check() { public boolean ok() { return false; } });
        assertTrue(act(level, Game.UP, new Check() { public boolean ok() { return Player3.worldY / 24 == 15; } }, 5000));
        rest(level);
        walk(level, Game.RIGHT, new Check() { public boolean ok() { return Player3.worldX >= 864; } });
        assertTrue(act(level, Game.DOWN, new Check() { public boolean ok() { return Player3.worldY / 24 == 21; } }, 10000));
        rest(level);
        walk(level, Game.LEFT, new Check() { public boolean ok() { return KidnapMidlet.currentLevel == 4; } });
        assertTrue(Player3.healthBarMax > 0);
        GameScreen2 story = Game.waitFor(GameScreen2.class, 10000);
        assertEquals(4, Game.get(story, "storyMode"));
        Game.skipStory();
        Object next = Game.waitFor(GameScreen.class, 5000);
        assertSame(midlet.gc4, next);
    }
}
