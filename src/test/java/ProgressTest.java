/*
 * Runs the game in two child JVMs that share one temporary user.home: the first plays into level
 * one, the second opens the load list and checks it holds one entry. Each child reports through
 * its exit code: 0 on success, 1 when the list count is not one, 2 on any throwable, and the
 * parent gives -1 when a child runs past 120 seconds.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The level reached outlives the MIDlet: two runs, each in its own JVM, on one file store. */
public class ProgressTest {
    @Test
    public void levelReachedIsListedWhenTheGameStartsAgain() throws Exception {
        File home = Files.createTempDirectory("kidnap-home").toFile();
        assertEquals(0, run(home, "play"));
        assertEquals(0, run(home, "check"));
    }

    private static int run(File home, String step) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Duser.home=" + home.getPath(),
                "-cp", System.getProperty("java.class.path"), "ProgressTest", step);
        pb.redirectErrorStream(true);
        // Each step's output and errors go together into its own log file in that home.
        pb.redirectOutput(new File(home, step + ".log"));
        Process p = pb.start();
        if (!p.waitFor(120, java.util.concurrent.TimeUnit.SECONDS)) {
            p.destroyForcibly();
            return -1;
        }
        return p.exitValue();
    }

    /** "play" starts a new game up to level 1; "check" opens the load list. */
    public static void main(String[] args) {
        try {
            run(args[0]);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(2);
        }
    }

    private static void run(String step) {
        Game.start("file");
        if (step.equals("play")) {
            Game.key(Game.RIGHT, Game.FIRE);
            Game.skipStory();
            Game.waitFor(LevelCanvas.class, 5000);
            System.exit(0);
        }
        Game.key(Game.FIRE);
        // Only the check run gets here, as play always exits before this point.
        System.exit(GameScreen2.listCount == 1 ? 0 : 1);
    }
}
