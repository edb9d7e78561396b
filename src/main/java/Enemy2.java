/*
 * Moves an enemy straight down from its start point toward a target 30 pixels below the given home
 * point, showing one of three drum images by remaining distance and a three-frame explosion after
 * three hits. advance steps it and ends it on reaching the target row, takeHit counts hits, and
 * render draws it and also ends it at zero distance or after the explosion. Callers read active
 * and finished to know when it is done.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy2 {
   public GameScreen game;
   public int posX;
   public int posY;
   public int startX;
   public int startY;
   public int targetX;
   public int targetY;
   
   public int speed = 4;
   
   public boolean active;
   public boolean finished;
   public boolean exploding = false;

   public int hitsLeft = 3;

   public int frame = 0;
   
   public Image image;
   public int length;
   public int height;
   public int width;

   public Enemy2(int sx, int sy, int homeX, int homeY, GameScreen game) {
       this.game = game;
       startX = sx;
       startY = sy;
       targetX = homeX;
       targetY = homeY + 30;
       posX = startX;
       posY = startY;
       active = true;
       finished = false;
   }

   public final void render(Graphics g) {
	if (active && !(exploding)) {  
		   // Image by remaining distance: 50 or more uses drumImages[2], 20 to 49 uses [1], 1 to
		   // 19 uses [0]; below 1 the enemy ends without drawing.
		   length = distance(posX,posY,targetX,targetY);
   		if (length >= 50){
   			image = game.drumImages[2];
   		}
   		else {
   			if (length >= 20) {
   				image = game.drumImages[1];
   			}
   			else {
   				if (length >= 1) {
    				image = game.drumImages[0];
   				}
   				else {
   					if (length < 1) {
   						active = false;
   						finished = true;
   					}
   				}
   			}
   		}
   
   		try {
   		if (active) {
   			// The image is centred on posX and drawn 40 pixels below posY.
   			g.drawImage(image, posX - (image.getWidth()/2), posY - (image.getHeight()/2) + 40, Graphics.TOP | Graphics.LEFT);
   		}
 
   		height = image.getHeight();
   		width = image.getWidth();
   	 		
   		}	
   		catch (Exception e) {
   		System.out.println("oh oh");
   		}
   	}
	if (exploding){
		if (frame == 0) {
			// Each frame clips a 24 by 30 window and shifts the strip 24 pixels further left, so
			// frames 0, 1 and 2 show successive cells; the clip is then reset to the full 240 by
			// 320 screen.
			g.setClip(posX-5,posY-5,24,30);
			g.drawImage(game.explosionImage,posX-5,posY-5-30, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,240,320);
			frame +=1;
			return;
		}
		if (frame == 1) {
			g.setClip(posX - 10,posY - 15,24,30);
			g.drawImage(game.explosionImage,posX - 10 - 24,posY - 15 - 30, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,240,320);
			frame += 1;
			return;
		}
		if (frame ==2){
			g.setClip(posX - 10,posY - 20,24,30);
			g.drawImage(game.explosionImage,posX - 10 - 24 - 24,posY - 20 - 30, Graphics.TOP | Graphics.LEFT);
			g.setClip(0,0,240,320);
			frame += 1;
			return;
		}
		else {
		// The fourth render after exploding starts ends the enemy and resets frame.
		frame = 0;
		finished = true;
		active = false;
		}
	}
   }
   
   public final void takeHit() {
       --hitsLeft;
       // Only the step from 1 to 0 starts the explosion.
       if (hitsLeft == 0) exploding = true;
   }

   public final void advance() {
       posY += speed;
       checkTarget(posY);
   }

   private void checkTarget(int sy) {
       // Reaching targetY snaps posX to targetX and ends the enemy.
       if (sy >= targetY) {
           posX = targetX;
           active = false;
           finished = true;
           return;
       }
   }
   private int distance(int x1,int y1,int x2,int y2){
   	return isqrt((x2 - x1)*(x2 - x1) + (y2 - y1)*(y2 - y1));
   }
   /**
    * Counts up from 1 until result squared reaches i, then returns one less: 25 gives 4, 26 gives
    * 5, and 0 or 1 give 0.
    */
   private static int isqrt(int i) {
       int result=1;
       while (result*result < i) {
		result++;
       }
       return result - 1;
   }
}
