import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Boss drawn and moved by a step-driven state machine run from paint. Each paint call both draws
 * and advances the state, so the animation speed follows the paint rate.
 */
public final class AnimatedPlayer {
	/**
	 * One state machine: 0 decides the next move, 1 to 14 enters from the top, 15 to 35 sits on
	 * the ground, 36 to 40 moves to the target, 41 to 60 holds there, 61 to 65 moves back, and 66
	 * wraps to 0. During a side switch, drawSlide counts it down from 15 instead.
	 */
	public int step; //determines which step of the animation should be displayed
	/**
	 * Size of the boss image paint last recorded after drawing.
	 */
	public int imageHeight,imageWidth;
	public int frame;
	public Image currentImage;
	public GameScreen game;
	/**
	 * 1 is left and 2 is right, matching the four facing blocks in paint.
	 */
	public int facing = 1; //keeps track of which direction the character is facing
	public int targetFacing = 1;//direction the character is to face
	/**
	 * Counts down through decrementTimer and decrementTimerByFive. Reaching 0, or passing it by
	 * five, starts the death sequence.
	 */
	public int timer = 25; 
	public int deathFrame = 0;//death frame
	public boolean switching;
	public int meter = 112;//used for the health meter
	public int tick = 0;//used for the update tick for the health meter
	public boolean grounded; //true if the player is on the ground
	public int lastTarget; //last target the player faced
	/**
	 * Each facing/targetFacing pair uses its own three values: the middle one for home and the
	 * outer two for the sides (1 2 3, 4 5 6, 7 8 9, 10 11 12). Only their order is ever compared.
	 */
	public int target; //where the player is to face
	public int posX;
	public int posY;
	public int flip = 0; //flips the helicopter images
	/**
	 * Runs 0 to 3 and wraps. flip becomes 1 at subFrame 1 and returns to 0 at the wrap.
	 */
	public int subFrame = 0; // loops through the flip of the images at different frames
	public boolean ended = false;
	public Mover bubble;
	public int dropY; //location charcacter falls between steps.  depends on the charcacter switching directions
	public long lastTime; //last time the character changed direction

	/**
	 * Sole Constructor
	 */
	public AnimatedPlayer(GameScreen screen){
		game = screen;
		step = 0;
		frame = 0;
		switching = false;
		grounded = false;
		subFrame = 0;
		ended = false;
		// Starting lastTime at creation puts the first timed side swap 20 seconds later.
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Draws the player based on the first step value
	 * The player is flipped back and fourth at a particular step through the animation
	 * 
	 * @param g the graphics context
	 */
	public final void paint(Graphics g){ 
		if(ended == false){
			// While switching, drawSlide alone draws the boss, because every facing block below
			// requires switching to be false.
			if(switching == true)
				drawSlide(g);
			updateMeter(); 
			// Requiring the idle step and grounded means a timed swap never starts mid-sequence or
			// during the drop-in. drawSlide runs before facing is flipped, so its first call sees
			// the old facing.
			if(((System.currentTimeMillis() - lastTime) >= 20000) && (step == 0) && grounded) { //switches sides every 20 seconds if on the ground and animation in not currently in use
				if(facing == 1){
					switching = true;
					step = 15;
					drawSlide(g);
					facing = 2;
				}
				else if(facing == 2){
					switching = true;
					step = 15;
					drawSlide(g);
					facing = 1;
				}
				// Only this timed swap resets lastTime. Swaps caused by the player's position
				// leave it alone.
				lastTime = System.currentTimeMillis();
			}
			// The phase blocks below are plain ifs checked in order. A paint that ends one phase
			// by bumping step also runs the first frame of the next one, such as 35 becoming 36
			// and going straight into the move block.
			if(facing == 1 && targetFacing == 1 && ended == false && switching ==false){//FACING LEFT & targeting left
				if(step >= 15 && step <= 35){//drops down into appropriate spot on the left
					posY = 112;
					posX = 68;
					grounded = true;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); //+ 70 for status bar
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();
					step++;             
				}
				if(step == 0){
					// The return skips the rest of paint for this frame, including the bubble
					// shot. facing stays 1 and only targetFacing changes, so after the slide the
					// "facing left, targeting right" block takes over.
					if((game.player.x > 88) && grounded){
						facing = 1;
						switching = true;
						step = 15;
						drawSlide(g);
						targetFacing = 2;
						return;
					}
					lastTarget = 2;
					// 88 splits the screen for choosing sides and 60 splits the targets. The if
					// and else-if together cover every x, so step is always 1 after this.
					if(game.player.x >= 60){
						step++;
						target = 3;
					}
					else if(game.player.x < 60){
						step++;
						target = 1;
					}
					// A grounded boss skips the drop and goes straight back to the ground phase,
					// with the target for the next move already chosen.
					if(grounded){
						g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); //+ 70 for status bar
						imageHeight = game.bossImage.getHeight();
						imageWidth = game.bossImage.getWidth();
						step = 15;
					}
					else{
						// The drop-in only happens when the boss is not grounded, which is the
						// state drawSlide leaves behind.
						if(step == 1){//enters from top
							posX = 83;
							posY = 94;
							g.setClip(posX + -8 - step + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen                             
							// TOP|RIGHT puts the image's right edge at the x given.
							g.drawImage(game.bossSmallImage, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							// Restores the clip to the full 240 by 320 area so later draws are not
							// cut to the slice.
							g.setClip(0,0,240,320);
							step++;
						}
					}
				}
				if(step < 15 && step >= 2){ //simulates dropping from top of screen
					if(step <= 5){
						g.setClip(posX + -8 - step + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen 
						// frame cycles 0 to 3, so each of the two images shows for two paints in a
						// row.
						if(frame <= 1){
							g.drawImage(game.bossSmall1Image, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmallImage, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							frame++;
							if(frame == 4){
								frame = 0;
							}
						}
						g.setClip(0,0,240,320);
						step++;
						// dropY is reset on every entry step, so the slow drop always starts at
						// 94. It then rises by one per paint for steps 6 to 14, ending at 103,
						// before the ground phase sets posY to 112.
						dropY = 94;
					}
					else{//draws first image of the helicopter before it slows down at remaining dropping intervals
						if(frame <= 1){
							g.drawImage(game.bossSmall1Image, 100, 70 + dropY++, Graphics.TOP | Graphics.RIGHT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmallImage, 100, 70 + dropY++, Graphics.TOP | Graphics.RIGHT);
							frame++;
							if(frame == 4){
								frame = 0;
							}
						}
						step++;
						// Set one step before the drop ends. The next paint still runs this branch
						// once more at step 14 and then moves to 15.
						if(step == 14)
							grounded = true;
					}
				}
				if(step > 35 && step <= 40){//goes to target location
					// Only the order of target and lastTarget matters. A larger target moves right
					// with the plain image, a smaller one moves left with the mirrored image. Over
					// five paints subFrame runs 0,1,2,3,0 and posX changes at 0 and 2, giving
					// three moves of 5, or 15 pixels.
					if(target > lastTarget){
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2 + 32, posY - currentImage.getHeight()/2 + 70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){
						if(flip == 0 && subFrame <= 1){//flips the Boss Jet Images
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2 + 32, posY - currentImage.getHeight()/2 + 70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
				}
				// posX is overwritten here, so where the move phase ended does not carry over. For
				// target 3, 68 plus 15 is 83, but the hold places it at 81.
				if(step > 40 && step <= 60){ //draws unflipped helicopter
					if(target ==3)
						posX = 81;
					if(target ==1)
						posX = 53;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);                               
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();  
					lastTarget = target;
					// Putting target back to the middle value makes it differ from lastTarget
					// again, so the return phase moves the opposite way from the move phase.
					if(step == 60)
						target = 2;
					step++;
				}
				if(step > 60 && step <= 65){//to where player was facing
					if(target > lastTarget){
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){//rotates Boss Jet image
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
								if(subFrame == 2)
									posX -= 5;
								currentImage = game.bossRightImages[1];
								subFrame++;
								if(subFrame == 4){
									flip = 0;
									subFrame = 0;
								}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
					// Wrapping to 0 returns to the decision step, which reads the player's
					// position again.
					if(step == 66)
						step = 0;
				}
			}
			if(facing == 2 && targetFacing == 2 && ended == false && switching ==false){//FACING RIGHT & targeting right
				if(step >= 15 && step <= 35){//drops down into appropriate spot on the right
					posY = 75;
					posX = 106;
					grounded = true;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); //+ 70 for status bar
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();
					step++;
				}
				if(step == 0){
					if((game.player.x <= 88) && grounded){
						facing = 2;
						switching = true;
						step = 15;
						drawSlide(g);
						targetFacing = 1;
						return;
					}
					lastTarget = 11;
					if(game.player.x <= 110){
						step++;
						target = 10;
					}
					else if(game.player.x > 110){
						step++;
						target = 12;
					}
					if(grounded){
						g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); //+ 70 for status bar
						imageHeight = game.bossImage.getHeight();
						imageWidth = game.bossImage.getWidth();
						step = 15;
					}
					else{
						if(step == 1){//enters from top
							posX = 86;
							posY = 61;
							g.setClip(posX + 8 + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen                             
							g.drawImage(game.bossSmallImage, posX + step + 32, posY + 70, Graphics.TOP | Graphics.LEFT);
							g.setClip(0,0,240,320);
							step++;
						}
					}
				}
				if(step < 15 && step >= 2){ //simulates dropping from top of screen
					if(step <= 5){
						g.setClip(posX + 8 + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen                     
						if(frame <= 1){
							g.drawImage(game.bossSmallImage, posX + step +32, posY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmall1Image, posX + step + 32, posY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
							if(frame == 4){
								frame = 0;
							}
						}
						g.setClip(0,0,240,320);
						step++;
						// Here dropY starts at 61, and the drop is capped at 63.
						dropY = 61;
					}
					else{//draws first image of the helicopter before it slows down at remaining dropping intervals
                        if(frame <= 1){
                            g.drawImage(game.bossSmallImage, 134, dropY+70, Graphics.TOP | Graphics.LEFT);
                            frame++;
                            if(dropY < 63)
                                dropY++;
                            else {
                                step = 13;
                                grounded = true;
                            }
                        }
                        else{
                            g.drawImage(game.bossSmall1Image, 134, dropY+70, Graphics.TOP | Graphics.LEFT);
                            frame++;
                            if(dropY < 63)
                                dropY++;
                            else{
                                step = 13;
                                grounded = true;
                            }
                            if(frame == 4){
                                frame = 0;
                            }
                        }
                        // step is forced to 15 right after this, so this branch runs for a single
                        // paint and moves dropY by at most one before the ground phase.
                        step++;
                        if(step >= 13)
                            grounded = true;
                        step = 15;
					}
				}
				if(step > 35 && step <= 40){//goes to target location
					if(target > lastTarget){
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){//rotates the Boss Jet image
						if(flip == 0 && subFrame <= 1){
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}  
					step++;
				}
				if(step > 40 && step <= 60){ //draws unflipped helicopter
					if(target ==12)
						posX = 119;
					if(target ==10)
						posX = 91;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);                               
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();  
					lastTarget = target;
					if(step == 60)
						target = 11;
					step++;
				}
				if(step > 60 && step <= 65){//to where player was facing
					if(target > lastTarget){//rotates Boss Jet image
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
					}
					if(target < lastTarget){//rotates the Boss Jet image to the other side
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
					if(step == 66)
						step = 0;
				}
			}
			if(facing == 1 && targetFacing == 2 && ended == false && switching ==false){//FACING LEFT & targeting right
				if(step >= 15 && step <= 35){//drops down into appropriate spot on the left
					posY = 112;
					posX = 110;
					grounded = true;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); 
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();
					step++;             
				}
				if(step == 0){
					if((game.player.x <= 88) && grounded){
						facing = 1;
						switching = true;
						step = 15;
						drawSlide(g);
						targetFacing = 1;
						return;
					}
					lastTarget = 5;
					if(game.player.x <= 110){
						step++;
						target = 4;
					}
					else if(game.player.x > 110){
						step++;
						target = 6;
					}
					if(grounded){
						g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); //+ 70 for status bar
						imageHeight = game.bossImage.getHeight();
						imageWidth = game.bossImage.getWidth();
						step = 15;
					}
					else{
						if(step == 1){//enters from top
							posX = 94;
							posY = 94;
							g.setClip(posX + 8 + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen                             
							g.drawImage(game.bossSmallImage, posX + step + 32, posY + 70, Graphics.TOP | Graphics.LEFT);
							g.setClip(0,0,240,320);
							step++;
						}
					}
				}
				if(step < 15 && step >= 2){ //simulates dropping from top of screen
					if(step <= 5){
						g.setClip(posX + 8 + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen                             
						if(frame <= 1){
							g.drawImage(game.bossSmallImage, posX + step + 32, posY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmall1Image, posX + step + 32, posY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
                            if(frame == 4){
                                frame = 0;
                            }
						}
						g.setClip(0,0,240,320);
						step++;
						dropY = 94;
					}
					else{//draws first image of the helicopter before it slows down at remaining dropping intervals
						if(frame <= 1){
							g.drawImage(game.bossSmallImage, 142, 70 + dropY++, Graphics.TOP | Graphics.LEFT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmall1Image, 142, 70 + dropY++, Graphics.TOP | Graphics.LEFT);
							frame++;
							if(frame == 4){
								frame = 0;
							}
						}
						step++;
						if(step >= 13)
							grounded = true;
					}
				}
				if(step > 35 && step <= 40){//goes to target location
					if(target > lastTarget){//changes image based on flip and subFrame
						if(flip == 0 && subFrame <= 1){
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){//rotates the Boss Jet Image
						if(flip == 0 && subFrame <= 1){
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
				}
				if(step > 40 && step <= 60){ //draws unflipped helicopter
					if(target ==6)
						posX = 126;
					if(target ==4)
						posX = 96;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);                               
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();  
					lastTarget = target;
					if(step == 60)
						target = 5;
					step++;
				}
				if(step > 60 && step <= 65){//to where player was facing
					if(target > lastTarget){
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)//rotates the Bos Jet image
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){//changes image based on flip and subFrame
						if(flip == 0 && subFrame <= 1){
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
					if(step == 66)
						step = 0;
				}
			}
			if(facing == 2 && targetFacing == 1 && ended == false && switching ==false){//FACING RIGHT & targeting left
				if(step >= 15 && step <= 35){//drops down into appropriate spot on the right
					posY = 75;
					posX = 65;
					grounded = true;
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();
					step++;             
				}
				if(step == 0){
					if((game.player.x > 88) && grounded){
						facing = 2;
						switching = true;
						step = 15;
						drawSlide(g);
						targetFacing = 2;
						return;
					}
					lastTarget = 8;
					if(game.player.x >= 60){
						step++;
						target = 9;
					}
					else if(game.player.x< 60){
						step++;
						target = 7;
					}
					if(grounded){
						g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); 
						imageHeight = game.bossImage.getHeight();
						imageWidth = game.bossImage.getWidth();
						step = 15;
					}
					else{
						if(step == 1){//enters from top
							posX = 79;
							posY = 61;
							g.setClip(posX + -8 - step + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen
							g.drawImage(game.bossSmallImage, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							g.setClip(0,0,240,320);
							step++;
						}
					}
				}
				if(step < 15 && step >= 2){ //simulates dropping from top of screen
					if(step <= 5){
						g.setClip(posX + -8 - step + 32, posY + 70, 1 + step, 22);//repeats drawing the slice of the image to 'drop' the helicopter from the top of the screen
						if(frame <= 1){
							g.drawImage(game.bossSmallImage, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							frame++;
						}
						else{
							g.drawImage(game.bossSmall1Image, posX - step + 32, posY + 70, Graphics.TOP | Graphics.RIGHT);
							frame++;
							if(frame == 4){
								frame = 0;
							}
						}
						g.setClip(0,0,240,320);
						step++;
						// Here dropY starts at 62, and the drop is capped at 64.
						dropY = 62;
					}
					else{//draws first image of the helicopter before it slows down at remaining dropping intervals
						if(frame <= 1){
							g.drawImage(game.bossSmallImage, 92, dropY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
							if(dropY < 64)
								dropY++;
							else {
								step = 13;
								grounded = true;
							}
						}
						else{
							g.drawImage(game.bossSmall1Image, 92, dropY + 70, Graphics.TOP | Graphics.LEFT);
							frame++;
							if(dropY < 64)
								dropY++;
                            else {
                                step = 13;
                                grounded = true;
                            }
							if(frame == 4){
								frame = 0;
							}
						}
						step++;
						if(step >= 13)
							grounded = true;
						step = 15;
					}
				}
				if(step > 35 && step <= 40){//goes to target location
					if(target > lastTarget){//changes image based on flip and subFrame
						if(flip == 0 && subFrame <= 1){
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){
						if(flip == 0 && subFrame <= 1){//rotates Boss Jet Image to proper orientation
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
				}
				if(step > 40 && step <= 60){ //draws unflipped helicopter
					if(target ==9)
						posX = 82;
					if(target ==7)
						posX = 53;
					// This block draws ten pixels further right than the other three, in both the
					// hold and return phases.
					g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32+10, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);                               
					imageHeight = game.bossImage.getHeight();
					imageWidth = game.bossImage.getWidth();  
					lastTarget = target;
					if(step == 60)
						target = 8;
					step++;
				}
				if(step > 60 && step <= 65){//to where player was facing
					if(target > lastTarget){
						if(flip == 0 && subFrame <= 1){//changes image based on flip and subFrame
							if(subFrame == 0)
								posX += 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX += 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawImage(currentImage, posX - currentImage.getWidth()/2+32+10, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					if(target < lastTarget){
						if(flip == 0 && subFrame <= 1){//rotates the Boss Jet image to proper orientation
							if(subFrame == 0)
								posX -= 5;
							currentImage = game.bossRightImages[0];
							if(subFrame == 1)
								flip = 1;
							subFrame++;
						}
						else{
							if(subFrame == 2)
								posX -= 5;
							currentImage = game.bossRightImages[1];
							subFrame++;
							if(subFrame == 4){
								flip = 0;
								subFrame = 0;
							}
						}
						g.drawRegion(currentImage, 0, 0, currentImage.getWidth(), currentImage.getHeight(), Sprite.TRANS_MIRROR, posX - currentImage.getWidth()/2+32+10, posY - currentImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
						imageHeight = currentImage.getHeight();
						imageWidth = currentImage.getWidth();
					}
					step++;
					if(step == 66)
						step = 0;
				} 
			}
            // Elapsed time is never negative here, so only the upper bound matters. A shot is made
            // only when a paint lands in the first 4 ms of a 200 ms window: 4003 ms gives 3 and
            // fires, 4010 gives 10 and does not. A window with no paint in that span gets no shot,
            // and resetting lastTime on a timed swap shifts the windows.
            if((((System.currentTimeMillis() - lastTime) % 200) >= 0) && (((System.currentTimeMillis() - lastTime) % 200) <= 3)) { //shoots a bubble only every 200 milliseconds
				bubble = new Mover(posX, posY - 17, game.player.x + 10, game.player.y + 10, 3, game);
				game.enemyShots.addElement(bubble);
				// Garbage collection is requested on every shot.
				System.gc();
			}
		}
		// paint never clears ended, so once it is set only the death sequence runs.
		if(ended == true){//death sequence
			// Shown for four paints, deathFrame 0 to 3. HCENTER|VCENTER puts the blood
			// image is centred on posX, 3 pixels above posY plus the 70 offset.
			if(deathFrame <= 3){//displays sort of a blood splatter on the boss jet
				currentImage = game.bloodImage;
				g.drawImage(game.bossImage, posX-game.bossImage.getWidth()/2+32, posY-game.bossImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT); 				
				g.drawImage(currentImage, posX, posY - 3 + 70, Graphics.HCENTER | Graphics.VCENTER);
				deathFrame++;
			}
			else{
				// Frames 4 to 6 draw nothing. After that, every later paint sets gameOver and
				// levelRestart again.
				if(deathFrame <= 6)//pauses when boss jet gets shot
					deathFrame++;
				else{
					game.gameOver = true;
					game.levelRestart = true; 
				}
			}
		}
	}

	/**
	 * Decrements the timer value by one.
	 * Triggers the death sequence if the timer value becomes zero
	 */
	public final void decrementTimer(){
		// ended is set only when timer equals 0 exactly. A value that goes below 0 does not set
		// it.
		timer--;
		if(timer == 0)
			ended=true;
	}
	/**
	 * Decrements the timer value by five.
	 * Triggers the death sequence if the timer value becomes zero
	 */
	public final void decrementTimerByFive(){
		// After mixing in decrementTimer, a step such as 3 to -2 passes 0, which ends the boss too.
		timer -= 5;
		if(timer <= 0)
			ended=true;
	}

	/**
	 * Updates the health meter by one value
	 */
	private void updateMeter(){
		// meter starts at 112 and rises on ticks 0, 30, 60 and so on, up to 138. That is 26 rises,
		// the last at tick 750. It never falls here, and tick keeps counting past the cap.
		if(tick % 30 == 0 && meter < 138)//updates at every 30th 
			meter++;
		tick++;
	}

	/**
	 * Animates the switching of directions
	 */
	private void drawSlide(Graphics g){    
		// 15 is the entry value every caller sets. Dropping it to 14 starts the lift.
		if(step == 15)
			step--;
		if(step < 15 && step >= 2){ //counts the steps down while the helicopter lifts off
			// Steps 7 to 2 slide the small image sideways by step inside a 20 by 35 clip.
			if(step <= 7){
				g.setClip(posX - 7 - game.bossSmallImage.getWidth()/2 + 32, posY - game.bossImage.getHeight()/2+70, 20, 35);
				if(frame <= 1){
					g.drawImage(game.bossSmallImage, posX - game.bossSmallImage.getWidth()/2 - step + 32, posY - game.bossSmallImage.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
					if(facing ==2)
						frame++;
				}
				else{
					g.drawImage(game.bossSmall1Image, posX - game.bossSmall1Image.getWidth()/2 - step + 32, posY - game.bossSmall1Image.getHeight()/2+70, Graphics.TOP | Graphics.LEFT);
					if(facing ==2)
						frame++;
					if(frame == 4){
						frame = 0;
					}
				}
				g.setClip(0,0,240,320);
				step--;
				// Ending with grounded false makes the next step-0 pass drop the boss in from the
				// top instead of parking it.
				if(step <= 1){
					switching = false;
					step = 0;
					grounded = false;
					return;
				}
			}
			else{
				// Steps 14 to 8 rise, with posY falling by one when frame is 0 or 2. frame only
				// advances when facing is 2. With facing 1 it stays put, so posY falls on every
				// call if frame is 0 or 2, and never if it is 1 or 3.
				if(frame <= 1){
					if(frame == 0)
						posY--;
					g.drawImage(game.bossSmallImage, posX - game.bossSmallImage.getWidth()/2 + 32, posY - game.bossSmallImage.getHeight()/2 + 70, Graphics.TOP | Graphics.LEFT);
					if(facing == 2)
						frame++;
				}
				else{
					if(frame == 2)
						posY--;
					g.drawImage(game.bossSmall1Image, posX - game.bossSmall1Image.getWidth()/2+32, posY - game.bossSmall1Image.getHeight()/2 + 70, Graphics.TOP | Graphics.LEFT);
					if(facing == 2)
						frame++;
					if(frame == 4){
						frame = 0;
					}
				}
				step--;
			}
		}
	}
}
