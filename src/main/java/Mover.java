/*
 * Moves and draws one projectile in one of four modes fixed at construction, taking its images
 * from the owning GameScreen. Modes 1 and 3 are straight shots: advance moves y by speed, up for
 * mode 1 and down for mode 3, and moveTo derives x from the line between the start and end points.
 * Modes 2 and 4 are thrown arcs stepped inside draw itself, so each draw call is one frame that
 * both moves and paints, ending in a three-step explosion. Every mode finishes by setting active
 * to false and finished to true. All painting adds (32, 70) to x and y, the same offset Player2
 * uses.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class Mover
{
        
        /**
         * Values handled here are 1, 2, 3 and 4; any other value makes draw and advance do
         * nothing.
         */
        public  int  mode;
	public  int x,y;
	public  boolean active;
         public  int startX,startY;
         public  int endX,endY;
         public  int imageWidth,imageHeight;
         /**
          * Per-call counters for the mode 2 and mode 4 arcs. Each starts at 0 and is never reset,
          * so one Mover runs its arc only once.
          */
         public  int attackFrames = 0;
		 public  int returnFrames = 0;
		 public Image image;
                   /**
                    * Explosion step shared by modes 2 and 4: steps 0 to 2 draw, and step 3
                    * finishes and resets it to 0.
                    */
                   public  int stepIndex = 0;
		   
                                          /**
                                           * Pixels per advance call, used only by modes 1 and 3.
                                           */
                                          public  int speed =9;
                                          public GameScreen owner;
										public boolean finished;

	public Mover(int startx,int starty,int endx,int endy,int mode,
                                                                                GameScreen owner)
	  {
                 this.owner = owner;
		this.startX = startx;
		this.startY = starty;
		this.endX = endx;
		this.endY = endy;
		x = this.startX;
                y = this.startY;
                 this.mode = mode;
		active = true;
		finished = false;
	  }
		
	public final void draw(Graphics g)
	{
                if( mode == 3)
                {
                 image = owner.enemyBulletImage;
				 imageHeight = image.getHeight();
                 imageWidth = image.getWidth();
                    try
                     {
                      if(active)
                       { 
                         // The image is centred on (x, y) before the (32, 70) offset is added;
                         // width and height are refreshed from the owner on each call.
                         g.drawImage(image,x-image.getWidth()/2+32,
                                                        y-image.getHeight()/2+70,Graphics.TOP | Graphics.LEFT);
                       }
                     } catch(Exception ex) {
                        System.out.println("oh oh");
                            }
                  }
     if( mode == 2)
	{
            if(active)
            {
                                            //Thrown
                       if(attackFrames < 5)
                       { 
                        attackFrames++;
                    }
                     else if(( attackFrames >=5 ) && (attackFrames <= 10 ))
                   {
                                                  
                       y = y-10;//UPPER THROWN
                       image = owner.bombImages[0];
                        attackFrames++;
                    }
                    else if(( attackFrames >10 ) && (attackFrames <= 15 ))
                   {
                       y = y-4;//UPPER THROWN
                       image = owner.bombImages[1];
                        attackFrames++;
                    }
                   else if(( attackFrames >15) && (y < endY )) 
				   {
				       y = y+5;
                    image = owner.bombImages[2];
				    imageHeight = image.getHeight();
                     imageWidth = image.getWidth();
                    attackFrames++;//TILL REACH ENDY
                 }
                else
		  { 
                                          // Clearing image makes the shared drawing block below
                                          // skip the bomb while the explosion plays.
                                          image = null;
					 if(stepIndex == 0)
                                         {
                                         // Each step clips a 24x30 window and shifts
                                         // explosionImage left by 0, 24 and 48 px, so successive
                                         // 24 px wide columns of it show through while the window
                                         // climbs 5, 15 and 20 px above y.
                                         g.setClip(x-5+32,
                                                                                    y-5+70, 24, 30);
                                         g.drawImage(owner.explosionImage, x-5+32,
                                                                y-5+70,Graphics.TOP | Graphics.LEFT);
                                         // The clip goes back to the full 240x320 screen so later
                                         // drawing on the same Graphics is not cut off.
                                         g.setClip(0,0, 240,320);
                                         stepIndex++;//1
                                      }
                                      else if(stepIndex ==1)
                                      {
                                           g.setClip(x-10+32,
                                                                 y-15+70, 24, 30);
                                           g.drawImage(owner.explosionImage, x-10-24+32,
                                                                 y-15+70,Graphics.TOP | Graphics.LEFT);
                                           g.setClip(0,0,240,320);
                                 stepIndex++;//2
                             }
                             else if(stepIndex ==2)
                             {
                                         g.setClip(x-10+32,
                                                                 y-20+70, 24, 30);
                                         g.drawImage(owner.explosionImage, x-10-24-24+32,
                                                                 y-20+70,Graphics.TOP | Graphics.LEFT);
                                         g.setClip(0,0, 240,320);
                                         stepIndex++;//3
                              }
                             else
                             {
                                         stepIndex=0;//Reset
					     finished = true;
                                         active = false;
										 // Only mode 2 clears owner.player.attacking when its
										 // explosion ends; mode 4 leaves it as it is.
										 owner.player.attacking = false;
                              }
			
                                                            

               }
               
               
  
				  }
                            try
                             {
                                 if(active)
                                 {
                                                // Requiring attackFrames above 5 keeps the bomb
                                                // hidden for the first five calls, while image has
                                                // not been set yet.
                                                if((attackFrames > 5)&&(image!=null))
                                          {
                             g.drawImage(image,x-image.getWidth()/2+32,              
                                                    y-image.getHeight()/2+70,Graphics.TOP | Graphics.LEFT);   
											imageHeight = image.getHeight();
                     imageWidth = image.getWidth();             
						}
		}

                                                            } catch(Exception ex) {
							System.out.println("hihi");     
						    System.out.println(attackFrames);
                                                            
                                                            }

                                                            
						   }      
        
                  if( mode == 4)
               {
                 if(active)
                    {
                     // Mode 4 arc: the first six calls raise y by 5 (30 px), the next five lower
                     // it by 7 (35 px), and then y grows by 10 per call until it reaches endY.
                     // From y 100 with endY 200, y is 105 after eleven calls and 205 after ten
                     // more.
                     if(returnFrames <= 5 )//UPPER THROWN
                    {
                       y = y-5;
                       image = owner.bombImages[2];
                       returnFrames++;
                    }
                    else if(( returnFrames >5 ) && (returnFrames <= 10 ))
                   {
                       y = y+7;
                       image = owner.bombImages[1];
                       returnFrames++;
                    }
                   else if(( returnFrames >10) && (y < endY )) 
                   {
                                                  y = y+10;
                                                image = owner.bombImages[0];
                                                  imageHeight = image.getHeight();
                     imageWidth = image.getWidth();
                                                returnFrames++;//TILL REACH ENDY
                                            }
                  
                                                else
					{
                                              
                                                image = null;
						if(stepIndex == 0)
                                                {
                                                       g.setClip(x-5+32,
                                                                                          y-5+70, 24, 30);
                                                       g.drawImage(owner.explosionImage, x-5+32,
                                                                       y-5+70,Graphics.TOP | Graphics.LEFT);
                                                       g.setClip(0,0, 240,320);
                                              stepIndex++;//1
                                          }
                                          else if(stepIndex ==1)
                                          {
                                                 g.setClip(x-10+32,
                                                                           y-15+70, 24, 30);
                                                g.drawImage(owner.explosionImage, x-10-24+32,
                                                                             y-15+70,Graphics.TOP | Graphics.LEFT);
                                                 g.setClip(0,0, 240,320);
                                                stepIndex++;//2
                                             }
                                              else if(stepIndex ==2)
                                              {
                                               g.setClip(x-10+32,
                                                                             y-20+70, 24, 30);
                                               g.drawImage(owner.explosionImage, x-10-24-24+32,
                                                                        y-20+70,Graphics.TOP | Graphics.LEFT);
                                               g.setClip(0,0, 240,320);
                                               stepIndex++;//3
                                    }
                                              else
                                              {
                                              stepIndex=0;//Reset
                                            finished = true;
                                            active = false;
                                    }
                            
     
                                    }
        
				                                 
                                                
                          }
        
                 // Unlike mode 2, the bomb is drawn from the first call, because image is set
                 // before this check.
                 try
                   {
                    if(active)
                    {
                      if(image != null)
                        {
                          g.drawImage(image,x-image.getWidth()/2+32,
                                                            y-image.getHeight()/2+70,Graphics.TOP | Graphics.LEFT);
                         }
                              
                    }
                
				   
                    } catch(Exception ex) {
                        System.out.println("oh oh");
					
                                      }

                  }
             if( mode == 1)//BULLET CASE
          {
             // imageWidth and imageHeight are refreshed on every call, even once the shot is
             // inactive.
             image = owner.bulletImage;
				
                    try
                    {
                       if(active)
                        { 
                         g.drawImage(image,x-image.getWidth()/2+32,
                                            y-image.getHeight()/2+70,Graphics.TOP | Graphics.LEFT);
                          }
	imageHeight = image.getHeight();
                    imageWidth = image.getWidth();

                    } catch(Exception ex) {
                    System.out.println("oh oh");
                    }
        
             }
		
		
	}
	
	/**
	 * Only modes 1 and 3 move here; the arcs of modes 2 and 4 advance inside draw.
	 */
	public final void advance()
	   {
              if(mode == 3)
               {
                 y += speed;
                   moveTo(y);
                }
            if(mode == 1)
               {
                  y -= speed;//ACTORS BULLETS
                    moveTo(y);
            }
		
	  }
	
	/**
	 * Shared end test and line interpolation for the straight shots; y1 is the y value already
	 * stored by advance.
	 */
	private void moveTo(int y1){
		
		if(mode == 3)
		{
			//ENEMY BULLET
			 if(y1>= (endY+60))
			{
				x = endX;
                        	active = false;
                       		finished = true;
				return;
			}
			try
			{
                        if(active)
                        {
                          // x = startX + (endX - startX) * (y - startY) / (endY - startY), using
                          // integer division. From (100, 50) to (40, 150) at y 100: 100 + (-60 *
                          // 50) / 100 = 70. If endY equals startY the division throws, the catch
                          // prints the exception and x keeps its value.
                          x = (x = (endX - startX)*(y1 - startY)/(endY - startY)+startX);
			  }
                        } catch(Exception ex) {
					System.out.println(ex);
                                               }
                   }
		
		 if(mode == 1)
       {
                   // A rising shot ends as soon as y reaches endY, with no overshoot.
                   if(y1<= endY)//  ACTORS BULLETS
                   {
                        x = endX;
                	active = false;
			finished = true;
			return;
                  }
              try
				{
							
					if(active)
					{
						x = (x = (endX - startX)*(y1 - startY)/(endY - startY)+startX);
					}
				
                         } catch(Exception ex) {
                         System.out.println(ex);
                         }
           }
             


	}
	 
	}
