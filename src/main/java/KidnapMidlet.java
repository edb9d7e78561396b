/*
 * Acts as the MIDlet entry point and holds the assets shared by the game screens. The first
 * startApp call builds a start-up configuration table and passes it to VSERV_BCI_CLASS_000, while
 * later calls go through startMainApp, which shows the splash screen or the screen saved by
 * pauseApp. constructorMainApp fixes the screen at 240x320, creates the sound manager, text
 * renderers, splash screen and high-score store, and loads the shared images. The draw methods
 * read textFont, pauseImage and charDraw, so constructorMainApp has to run before any of them.
 * exitApp builds a matching end-of-run table and calls showAtEnd.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class KidnapMidlet extends MIDlet
{

    public SplashScreen   splashScreen;
    public Image background;
    public Image border;
    public Image imranImage;
    public Image sanjayImage;
    public Image minishaImage;
    public Image arrowImage;
    public Image pauseImage;
    public Image logoImage;

    public Sprite kabirSprite ;
    public Sprite rainaSprite;

    /**
     * Set only by pauseApp and never cleared in this class, so after the first pause startMainApp
     * always resumes that screen instead of the splash screen.
     */
    private static Displayable pausedScreen = null;
    public SoundManager sound;
    public static boolean playing = true;
    /**
     * Static and fetched lazily by startMainApp; pauseApp saves nothing while it is still null.
     */
    public static Display display = null;

    public GameScreen2 menuScreen;
    /**
     * Static, so constructorMainApp creates it only once and later calls reuse the same renderer.
     */
    public static TextRenderer charDraw = null;
    public HighScoreStore  rms;
        public Image minishaOver;

    public Image sanjayOver;
        public static Image transparencyImage;
        public static Image ornamentImage;
        public static  Image shadowImage;
    /**
     * Set to 240x320 by constructorMainApp; the draw methods combine these with literal 240 and
     * 320 values.
     */
    public int screenWidth;
        public int screenHeight;


        public TextRenderer textFont;

        public BikeLevelCanvas gc2;
        public LevelCanvas  gc1;
        public LevelThreeCanvas gc3;
        public GameScreen gc4;

        public static byte currentLevel = 1;
       
       //GAME IMAGES
       public Image barImage;
	   public Image extraImage;
           static Hashtable vservConfigHashTable;
           /**
            * Static flag set on the first startApp; every later startApp, such as a resume after
            * pauseApp, goes straight to startMainApp.
            */
           static boolean isStartInstanceRunning;
	

    public void startMainApp()
    {
        // The Display is obtained on first use and then reused by pauseApp and by later calls.
        if (display == null)
        {
            display = Display.getDisplay(this);
        }
        if (pausedScreen == null)
        {
            display.setCurrent(splashScreen);
        }
        else
        {
            display.setCurrent(pausedScreen);
        }
    }

                public void pauseApp() {
                        // Before startMainApp (during the start-up ad) there is no game screen to keep.
                        if (display != null) {
                                pausedScreen = display.getCurrent();
                        }
                }
                public void destroyApp(boolean unconditional) {
                }

                public void exitApp() {
                    destroyApp(false);
                        // A fresh table replaces the one built by startApp, so only the end keys
                        // are passed to showAtEnd.
                        vservConfigHashTable = new Hashtable();

        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
        vservConfigHashTable.put("viewMandatory_end", "false");
        VSERV_BCI_CLASS_000 vservManagerObj = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
        vservManagerObj.showAtEnd();
                }


      /**
       * Tiles pauseImage in 16 px steps over a fixed 240x320 area: 15 columns by 20 rows, 300
       * draws. The literals match the screenWidth and screenHeight set in constructorMainApp, so
       * change both together.
       */
      public void drawExitOption(Graphics g)
    {
        for(int i=0;i<240;i+=16)
        {
            for(int j=0;j<320;j+=16)
            {
                g.drawImage(pauseImage,i,j,Graphics.TOP | Graphics.LEFT);
            }
        }
        // With the 240x320 size the title is centred at (120,160), and YES and NO sit 20 px above
        // the bottom edge near the left and right corners.
        textFont.drawText(g,"EXIT GAME",screenWidth/2,screenHeight/2,1,1,1);
        textFont.drawText(g,"YES",5,screenHeight-20,0,1,1);
        textFont.drawText(g,"NO",screenWidth-25,screenHeight-20,0,1,1);
    }

     /**
      * Same tiled backdrop and YES/NO layout as drawExitOption; only the title differs.
      */
     public void drawLevelRestart(Graphics g)
    {
        for(int i=0;i<240;i+=16)
        {
            for(int j=0;j<320;j+=16)
            {
                g.drawImage(pauseImage,i,j,Graphics.TOP | Graphics.LEFT);
            }
        }
        textFont.drawText(g,"RESTART LEVEL",screenWidth/2,screenHeight/2,1,1,1);
        textFont.drawText(g,"YES",5,screenHeight-20,0,1,1);
        textFont.drawText(g,"NO",screenWidth-25,screenHeight-20,0,1,1);
    }

    /**
     * Same tiled backdrop, but with a centred title only and no YES/NO labels.
     */
    public void drawLevelComplete(Graphics g)
    {
        for(int i=0;i<240;i+=16)
        {
            for(int j=0;j<320;j+=16)
            {
                g.drawImage(pauseImage,i,j,Graphics.TOP | Graphics.LEFT);
            }
        }
           
           textFont.drawText(g,"LEVEL COMPLETE",screenWidth/2,screenHeight/2,1,1,1);
    }
    
    public void drawGameOver(Graphics g)
    {
                // Both images are loaded on the first call and cached. If a load fails, the error
                // is printed, the field stays null and the next call tries again.
                try
        {
                      if(minishaOver==null)
                      {
		     minishaOver=Image.createImage("/story/minissha.png");
                      }
                      if(sanjayOver==null)
			  sanjayOver =Image.createImage("/story/sanjay-dutt.png");
               	 }
                        catch(Exception e) {
        							System.out.println("error in loading images");
                                                  	 			e.printStackTrace();
                                                                }
                // Clears the whole 240x320 area to black instead of tiling pauseImage.
                g.setColor(0,0,0);
		g.fillRect(0,0,240,320);
                 textFont.drawText(g,"GAME OVER",screenWidth/2,26,1,1,1);
                  textFont.drawText(g,"GAME OVER",screenWidth/2,26,1,0,0);
	           	  textFont.drawText(g,"MENU",5,screenHeight-20,0,1,1);
		    // The image's right edge sits at screenWidth-30 = 210.
		    g.drawImage(minishaOver,screenWidth-30,140,Graphics.TOP | Graphics.RIGHT);
                     // Each text pair sits 10 px apart beside its image: the first at y 150 and
                     // 160 next to the image at y 140, the second at y 200 and 210 next to the
                     // image at y 190.
                     charDraw.drawText(g,"THANKS DAD ",114, 150, 1, 0,1);
		     charDraw.drawText(g,"YOU SAVED ME",114, 160, 1, 0,1);
		    g.drawImage(sanjayOver,30,190,Graphics.TOP | Graphics.LEFT);
                      charDraw.drawText(g,"THANKS TO", 144, 200, 1, 0,1);
		     charDraw.drawText(g,"ALLMIGHTY GOD", 144, 210, 1, 0,1);
                     

}

        public void constructorMainApp()
	{
		// Every field cleared here makes the later null checks true, so sound, splashScreen, rms
		// and textFont are always rebuilt. The static charDraw, transparencyImage and
		// ornamentImage are created only on the first call.
		splashScreen = null;
                imranImage = null;
                sanjayImage = null;
                minishaImage = null;
                arrowImage = null;
                sound = null;
                menuScreen = null;
                rms   = null;
                minishaOver = null;
	        sanjayOver = null;
                screenWidth = 240;
                screenHeight = 320;
		textFont = null;
                gc2 = null;
                gc1 = null;
                gc3 = null;
                gc4 = null;
                barImage = null;
	        extraImage = null;
		 if(sound == null)
		     sound = new SoundManager();
                 if(charDraw == null)
		    charDraw = new TextRenderer();
                if(splashScreen == null)
		    splashScreen = new SplashScreen(this);                                   
                 if( rms== null)
                    rms = new HighScoreStore();
                
                try
        {

                  // All loads share one try block and run in order, so an IOException stops at
                  // that image and leaves every later field, textFont included, unset.
                  background = Image.createImage("/bg.png");
				  border = Image.createImage("/menu/border.png");
		          arrowImage = Image.createImage("/menu/arrow.png");
		          imranImage = Image.createImage("/story/Imran-Khan-new.png");
                  sanjayImage = Image.createImage("/story/sanjay-dutt-new.png");
                  minishaImage = Image.createImage("/story/minisha.png");
				  pauseImage =  Image.createImage("/image/pausescrn.png");

		 // Each sprite is cut into 86x86 frames, so both images need widths and heights that are
		 // multiples of 86, or the Sprite constructor throws.
		 kabirSprite = new Sprite(imranImage, 86, 86);
                   rainaSprite = new Sprite(sanjayImage, 86, 86);

                        barImage = Image.createImage("/bar.png");
                        // loaded but not kept
                        Image.createImage("/icon.png");
             if(transparencyImage == null)
			transparencyImage = Image.createImage("/transparency.png");

           if(textFont == null)
                    textFont = new TextRenderer();

             if(ornamentImage == null)
			   ornamentImage = Image.createImage("/Level1/ornament.png");

            
       } catch (IOException ex) {
			ex.printStackTrace();
                        System.out.println("error in loading imagessssssss");
                     }

	}

        protected void startApp()
	{

		       // The flag is set before the hand-off, so only the very first startApp builds the
		       // start table and calls showAtStart.
		       if(isStartInstanceRunning == true)
        	  {
                  startMainApp();
                  }
                else
                {
                  isStartInstanceRunning = true;
                  vservConfigHashTable = new Hashtable();
                  vservConfigHashTable.put("showAt", "both");
                  vservConfigHashTable.put("appId_start", "YOUR_VSERV_APP_ID");
                  vservConfigHashTable.put("viewMandatory_start", "false");
                  VSERV_BCI_CLASS_000 vservManagerObj = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
                  vservManagerObj.showAtStart();
                 }


	}
}
