import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Aim marker for a LevelCanvas. It is drawn at stage.targetX and stage.fireY; x and y only decide
 * when the stage scrolls.
 */
public final class ScrollSprite
 {
	 public LevelCanvas stage;
	 public Image baseImage;
	 public int x, y;
	 public Image image;
	 public int frameIndex;
	 public int width;
	 public boolean held;
	 public boolean visible;
	 public int speed;
	

	public ScrollSprite(LevelCanvas stage, int x, int y, Image image, int speed)
	{
   
	frameIndex = 1;
	held = false;
	this.visible = false;
	this.stage = stage;
	baseImage = image;
	this.image = baseImage;
	this.speed = speed;
	frameIndex = 1;
	width = baseImage.getWidth();
	// Example: offsetX 0, x 100, width 30 gives 0+100-15+15 = 100.
	this.x = this.stage.offsetX + x - width / 2 + 15;//COORDINATES TO START

	this.y = this.stage.startY  + y;
	
	}

	public final void draw(Graphics g)
	{
		if (! held )
		{
		// Both branches use the same image; only visible changes, becoming true when targetY is 100
		// or more.
		if (stage.targetY < 100)
		{
		image = baseImage;

		visible = false;
		}
		else
		{
				image = baseImage;
				 
		visible = true;
		}
		}

		g.drawImage(image, stage.offsetX + stage.targetX, stage.startY + stage.fireY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Each time advanceFrame returns true, a pending activeBullet moves into stage.bulletList once
	 * and is then cleared.
	 */
	public final void update()
	{
		if ( advanceFrame() )
	{
	
held = false;
if (stage.activeBullet != null)
{

stage.bulletList.addElement(stage.activeBullet);
stage.activeBullet = null;

}
	}
	}

	/**
	 * While visible, calls alternate between false and true. While not visible, every call returns
	 * true.
	 */
	private boolean advanceFrame()
{
if (frameIndex == 1 && visible)
{
	image = baseImage;
	
	frameIndex++;
	return false;
}
else
{
	image = baseImage;
		
	frameIndex = 1;
	return true;
}
}

	public final void scrollLeft()
	{
						           // targetX stops growing once it reaches worldWidth-(speed+6). x
						           // stops once its right edge reaches worldWidth.
						           if (stage.targetX < (stage.worldWidth - (speed + 6)))
			{
				stage.targetX += speed;
			}
				if (x + width < stage.worldWidth)
			{
				x += speed;
			}
	   
			// The stage scrolls only while the marker's centre is between scrollMargin and 391.
			// offsetX is floored at -2*width; a width of 176 gives -352.
			if (x + (width / 2) >= stage.scrollMargin && (x + (width / 2)) < 391)
			{
				stage.offsetX -= speed;
				if (stage.offsetX < -(2 * stage.width))
				{
					stage.offsetX = -(2 * stage.width);
				}
			}
                        System.out.println("orgXXXXXXXXX"+(x+(width / 2)));
	}
public final void scrollRight()
{
	
	// targetX stays above speed+6. x can end slightly negative, at most speed-1 below 0.
	if (stage.targetX > speed + 6)
			{
				stage.targetX -= speed;
			}
			if (x > 0)
			{
				x -= speed;
			}

			if (x + (width / 2) < (stage.worldWidth - stage.scrollMargin))
			{
				stage.offsetX += speed;
				// offsetX is capped at 0, the left end of the world.
				if (stage.offsetX > 0)
				{
					stage.offsetX = 0;
				}
			}
}
}
