/*
 * Rides level 2 from a loaded save to level 3. enter loads the bike level through Game.load and
 * paints once; rideDodging, called once per frame up to 400 times, moves the rider to the lane
 * away from the current flame before painting. Afterwards the test checks that no health was lost,
 * the road's reset count, the level-3 story scene, the canvas and the saved list.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Level2Test {
    /** Load game, entry 2 (the city chase), skipping its scene. */
    static BikeLevelCanvas enter(KidnapMidlet midlet) {
        BikeLevelCanvas level = Game.load(midlet, 2, BikeLevelCanvas.class);
        Game.paint(1);
        return level;
    }

    /** One frame, first moving the rider out of the flame's row. */
    static void rideDodging() {
        if (!BikeLevelCanvas.needFireSpawn) {
            int flame = BikeLevelCanvas.fireY + 64;
            // A flame row below 212 sends the rider up to 160, otherwise down to 244: fireY 180
            // gives row 244, so he goes to 160; fireY 100 gives 164, so he stays at 244.
            int want = flame > 212 ? 160 : 244;
            while (BikeLevelCanvas.playerY > want) {
                // Zero frames presses and releases in one event with no paint; from 244 to 160 is
                // seven 12-pixel steps.
                Game.hold(Game.UP, 0);
            }
            while (BikeLevelCanvas.playerY < want) {
                Game.hold(Game.DOWN, 0);
            }
        }
        Game.paint(1);
    }

    @Test
    public void rideDodgingTheFlamesToTheDoorsAndLevelThree() {
        KidnapMidlet midlet = Game.start();
        BikeLevelCanvas level = enter(midlet);
        assertSame(midlet.gc2, level);
        midlet.rms.loadScore(1);
        assertEquals(2, GameScreen2.listCount);
        // Ends when currentLevel is no longer 2, or after 400 frames.
        for (int i = 0; i < 400 && KidnapMidlet.currentLevel == 2; i++) {
            rideDodging();
            assertFalse(level.gameOver);
        }
        assertEquals(150, BikeLevelCanvas.playerHealth);
        // The road reset eight times on the way to the doors.
        assertEquals(7, level.tileResetCount - 1);
        Game.paint(1);
        GameScreen2 story = Game.waitFor(GameScreen2.class, 10000);
        assertEquals(3, Game.get(story, "storyMode"));
        Game.skipStory();
        Object next = Game.waitFor(LevelThreeCanvas.class, 5000);
        assertSame(midlet.gc3, next);
        midlet.rms.loadScore(1);
        assertEquals(3, GameScreen2.listCount);
    }
}
