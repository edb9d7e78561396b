/*
 * Animates one on-screen character. The action methods only set state flags, and draw, called once
 * per frame, both moves the character and paints the matching image from the owning GameScreen.
 * draw takes the first matching state among walking left, walking right, jumping, attacking and
 * hurt, falling back to standing, while blinking replaces all of them with a dying sequence.
 * tickTimer, resetAction and clearAction end the run by setting blinking, zeroing lives and
 * flagging owner.levelRestart. Painting adds (32, 70) to x and y.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2
{ 
	/**
	 * Within this class, lives only goes from 1 to 0, and always together with blinking. The blink
	 * sequence's lives check therefore restarts the level after every timer run-out or reset.
	 */
	public  int x,y,lives;
        public boolean blinking;
        /**
         * Counted down by tickTimer; reaching exactly 0 starts the blink.
         */
        public  int timer;
		public  int blinkFrame =0;
        public   boolean jumping,walkingRight,walkingLeft,hurt,idle;        
        public    Image image;
	/**
	 * One animation counter shared by walking, jumping and attacking. It is not reset when the
	 * state changes, so a new action may start mid-count.
	 */
	public  int frame = 0;
	public  int imageWidth ;
    public  int imageHeight ;
        public GameScreen owner;		
	public boolean attacking;
	/**
	 * Makes the 40 px lift happen only on the first frame of a jump.
	 */
	public boolean firstJumpFrame = true;

	public Player2(GameScreen owner)
	{
                     this.owner = owner;
                      lives = 1;
                      timer = 50;
	              image = owner.soldierImage;
			 
		  x = 70;
                  y = 155;
		  blinking = false;
                  jumping = false;
                  walkingRight = false;
                  walkingLeft = false;
                  hurt    = false;
                  idle    = true;
		  attacking = false;
	
	}
	

public final void walkLeft()
{
                     // Ignored while jumping or attacking. Starting one direction cancels the
                     // other, and nothing in this class clears both.
                     if(!walkingLeft && !jumping && !attacking)
			{
			  walkingLeft = true; 
			  walkingRight = false;
                       }
}		     
			public final void walkRight()
                  {
					  if (!walkingRight && !jumping && !attacking)
			{
                    walkingRight = true;
                    walkingLeft = false; 
                   }
		}

		public final void startHurt()
		{
			hurt = true;
          idle    = false;
		}
		public final void endHurt()
		{
                     idle = true;
                  hurt    = false;
		}
		
                  /**
                   * Only starts from standing still: either walking flag or a jump blocks it.
                   */
                  public final void attack()
                       {
				if (! attacking && ! walkingRight && ! jumping &&
                                ! walkingLeft)
			{
				attacking = true;
			
			}

		}
			
    public final void draw(Graphics g)
    {
        if(! blinking)
     	{
               	// Walking left has the highest priority, so while it is set the jump, attack and
               	// hurt branches are skipped.
               	if(walkingLeft)
               	{
			 // Moves 8 px while x is at least 10, so x stops somewhere from 2 to 9; from the start
			 // x of 70 it stops at 6.
			 if (x >= 10)
			{
				x -= 8;
			}
                        // frame values 0 and 1 show the first walk image and 2 and 3 the second,
                        // and frame wraps to 0 after 4, so each image lasts two frames.
                        if(frame < 2)
				{
                        		image = owner.soldierRightImages[0];
                                         frame = frame+1;
				}
                      			else
				{
                        	image = owner.soldierRightImages[1];
                                frame = frame+1;
				if(frame == 4)
	  	                frame = 0;
				}

					g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR,
					x + 32, y + 70, Graphics.TOP | Graphics.LEFT);//PLAYER FLIP IMAGE PLACEMENT
                                          imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();
		}
			
			else if(walkingRight)
                        {
			// Moves 8 px while x is below 185; from x 70 it stops at 190.
			if( x < 185)
			{
				x += 8;
			}

                        if(frame < 2)
			{
                                image = owner.soldierRightImages[0];
                                frame = frame+1;
                             }
                         else
			{
                                image = owner.soldierRightImages[1];
                                frame = frame +1;
				if(frame==4)
				frame = 0;
			}
			                        g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
                                          imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();
                                          
				}
			 else  if(jumping)
			{
                       // The character rises 40 px once and stays up while frame is below 3. On
                       // the next frame it drops the 40 px back, resets frame and ends the jump;
                       // starting from frame 0 that gives three raised frames.
                       if (firstJumpFrame)
			{

			y -= 40;
			firstJumpFrame = false;
			
		}
			if (frame < 3)
                            {
							frame++;
							image = owner.soldierJumpImages[1];
				g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
                                 g.drawImage(owner.soldierJumpImages[0],x+32,y+70,Graphics.TOP | Graphics.LEFT);
				imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();
				}
                            else if(frame >= 3 )
                            {
						y += 40;
								image = owner.soldierImage; 
				g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
				imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();
													frame = 0;
							jumping = false;
							firstJumpFrame =true;
					}
			 }
                               else if(attacking)
					{
						
                                                   // From frame 0 the throw shows the first image for
                                                   // two frames and the second for one, then clears
                                                   // attacking when frame reaches 3.
                                                   if( frame <=  1)	
			{
                                                    image = owner.throwImages[0];
						frame = frame + 1;
			}
						else 
			{
                            	
                                                        image = owner.throwImages[1];
				frame++;
				if(frame == 3)
				{
					frame = 0;
					attacking = false;
				}
									}
                                                    g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
					imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();

							}
                               else if(hurt)
					{
                                                   // Being hurt changes only the image; x, y and lives
                                                   // are untouched.
                                                   image = owner.soldierUpImage;
                                          g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
                                              imageHeight = image.getHeight();
                                              imageWidth  = image.getWidth();             
							}
                               else
					{
                               image = owner.soldierImage;
			 g.drawImage(image,x+32,y+70,Graphics.TOP | Graphics.LEFT);
                                           imageHeight = image.getHeight();
                                          imageWidth  = image.getWidth();
					}

                        }
                     if(blinking)
					{
                                                    // Dying: calls with blinkFrame 0 to 4 draw the first
                                                    // image 15 px low, calls with 5 to 12 draw the
                                                    // second 25 px low, and the fourteenth call draws
                                                    // nothing and ends the sequence.
                                                    if(blinkFrame < 5 )
                                                                {
									image = owner.soldierDieImages[0];
                                                                         g.drawImage(image,x+32,y+15+70,Graphics.TOP | Graphics.LEFT);
									blinkFrame++;
								}
								else if(blinkFrame<= 12)
								{
                                                                    image = owner.soldierDieImages[1];
                                                                            g.drawImage(image,x+32,y+25+70,Graphics.TOP | Graphics.LEFT);
									blinkFrame++;
									}
									else
									{
										
											blinkFrame = 0;
										
											blinking = false;
                                                                                   if(lives > 0)                                                                        
										{                                                                   timer = 50;                                                                            }	
											else
											{
                            owner.levelRestart = true;
                                    }
								}
									
               }

        }
        
         public final void tickTimer()
                {
		// The test is for exactly 0. Once timer drops below 0, for example after resetAction sets
		// it to 0, further calls never trigger again.
		timer--;
		if(timer == 0)
			{
			
		blinking = true;                        
                lives = 0;
               
                 owner.levelRestart = true;
                                         }
                      }
/**
 * resetAction and clearAction have the same effect: the blink starts at once and the timer is left
 * at 0.
 */
public final void resetAction()
{
		timer = 0;
                                   blinking = true;                        
                                   lives = 0;
								   owner.levelRestart = true;
}
public final void clearAction()
{
		timer = 0;
        blinking = true;                        
        lives = 0;
		owner.levelRestart = true;
}

}
