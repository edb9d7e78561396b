/*
 * Starts a new game with three levels saved: the stored progress drops to zero at once, the skip
 * key does nothing until canSkip turns true, and skipping then opens level one and stores one.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void storySceneSkipsOnlyOnceTheHintShowsThenLevelOneStarts() {
        KidnapMidlet midlet = Game.start();
        GameScreen2 menu = (GameScreen2) Game.current();
        midlet.rms.saveScore(3);
        Game.key(Game.RIGHT, Game.FIRE);
        assertEquals(Boolean.TRUE, Game.get(menu, "storyActive"));
        midlet.rms.loadScore(1);
        assertEquals(0, GameScreen2.listCount);
        Game.key(Game.SOFT_RIGHT);
        assertSame(menu, Game.current());
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for at most ten seconds, then presses the skip key either way.
        while (!((Boolean) Game.get(menu, "canSkip")) && System.currentTimeMillis() < end) {
            Game.sleep(50);
        }
        Game.key(Game.SOFT_RIGHT);
        Object level = Game.waitFor(LevelCanvas.class, 5000);
        assertSame(midlet.gc1, level);
        midlet.rms.loadScore(1);
        assertEquals(1, GameScreen2.listCount);
    }
}
