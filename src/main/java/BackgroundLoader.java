/*
 * Loads /back.png into KidnapMidlet.shadowImage only when constructed with 2; other arguments do
 * nothing, and a failed load is only printed.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class BackgroundLoader {
   public static int layersX = 0;
   public static int layersY = 0;
   public static Image backImage = null;
   public static LayerManager layers;
   
   public BackgroundLoader(byte b) {   
   
	if (b == 2){
   	try {
   				KidnapMidlet.shadowImage =  Image.createImage("/back.png"); 
			} catch (Exception ee) {ee.printStackTrace();}
	}
  }
}
