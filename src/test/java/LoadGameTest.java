/*
 * Checks the load list with four levels saved: the cursor starts on the last entry, and picking
 * the third plays that level's story scene through before its level canvas appears.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoadGameTest {
    @Test
    public void chosenEntryPlaysItsSceneToTheEndThenItsLevel() {
        KidnapMidlet midlet = Game.start();
        GameScreen2 menu = (GameScreen2) Game.current();
        midlet.rms.saveScore(4);
        Game.key(Game.FIRE);
        assertEquals(3, Game.get(menu, "listCursor"));
        Game.key(Game.UP, Game.FIRE);
        assertEquals(Boolean.TRUE, Game.get(menu, "storyActive"));
        assertEquals(3, Game.get(menu, "storyMode"));
        // Read back after the choice, the stored progress gives three rather than the four saved
        // above.
        midlet.rms.loadScore(1);
        assertEquals(3, GameScreen2.listCount);
        Game.key(Game.SOFT_LEFT);
        assertEquals(3, Game.get(menu, "storyMode"));
        Object level = Game.waitFor(LevelThreeCanvas.class, 30000);
        assertSame(midlet.gc3, level);
    }
}
