/**
 * The level-3 map: 42 columns by 28 rows of 24-px tiles.
 */
public final class Level {
    public static int[][] tiles = new int[28][42];
    public static short[][] tileMap = new short[28][42];
}
