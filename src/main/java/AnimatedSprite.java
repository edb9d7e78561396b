import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Moves toward targetX while moving is set, fires at most one shot per activation, and walks back
 * to restX once moving is cleared, hiding itself on arrival.
 */
public final class  AnimatedSprite
{
    
   
    public LevelCanvas game;
    /**
     * The idle, walk and attack frames.
     */
    public Image idleFrame;
    public Image walkFrame;
    public Image attackFrame;
    /**
     * The position.
     */
    public int x;
    public int y;
    public int targetX;
    public int restX;
    public char facing;
    public int tick;
    public int animStep = 1;
    /** Animation frame pause in milliseconds.  */
    public int idleDelay;
    /** Last time (ms) of frame image change.  */
    public long lastTime = 0;
    public Image currentFrame;
    public boolean active = false;
    public boolean visible = false;
    public boolean moving = false;
    public boolean shotPending = false;
    public boolean isMoving;
    public long cooldownEnd;
    public long cooldownMs = 400;
    public Enemy shot;
    /**
     * Create a new AnimatedSprite.
     * @param game The level the sprite belongs to.
     * @param targetX The x offset the sprite moves to.
     * @param y The y position of the sprite.
     */
    public AnimatedSprite(LevelCanvas game, int targetX, int y, char facing,
            Image idleFrame,Image walkFrame,Image attackFrame, boolean visible)  {
        this.game = game;
        this.targetX = targetX;
        this.y = y;
        this.idleFrame = idleFrame;
        this.walkFrame = walkFrame;
        this.attackFrame = attackFrame;
        currentFrame = idleFrame;
        this.facing = facing;
        idleDelay = 200;
        this.visible = visible;
        moving = false;
        shotPending = false;
        animStep = 1;

   }

    /**
     * Draw and update the sprite.
     *
     * @param g  the Graphics context to draw to.
     */
    public final void drawSprite(Graphics g)  {
        tick++;
        if(this.visible){
        if(isMoving){
        // While travelling, each frame shows for two draw calls: tick % 6 of 0-1 is idle, 2-3 walk
        // and 4-5 attack.
        if (tick % 6 == 0 || tick % 6 == 1) {
        currentFrame = idleFrame;
        
        } else if ((tick % 6 == 2 ||tick % 6 == 3)) {
        currentFrame = walkFrame;
        }else if ((tick % 6 == 4 || tick % 6 == 5)) {
        currentFrame = attackFrame;
        }
        }else{
        currentFrame = idleFrame;
        }
        
        // Facing 'l' draws the frame mirrored. Any other facing value draws nothing.
        if(facing ==  'r')
        g.drawImage(currentFrame, game.offsetX+x, y, Graphics.TOP | Graphics.LEFT);
        else if(facing ==  'l')
        g.drawRegion(currentFrame,0,0,currentFrame.getWidth(), currentFrame.getHeight(),
        Sprite.TRANS_MIRROR, game.offsetX+x, y, Graphics.TOP | Graphics.LEFT);
        // The attack frame is chosen only in the travelling cycle above, so the fire overlay shows
        // only then.
        if(currentFrame == attackFrame ){
        g.drawImage(game.bfire, game.offsetX+x, y, Graphics.TOP | Graphics.LEFT);
        }
        }

     }

    public final void updateAndDraw(Graphics g, int idx)  {

        // After a reset lastTime is 0, so the first check passes at once. Three more steps follow,
        // so with idleDelay 200 the shot comes about 600 ms after active is set.
        if (active && System.currentTimeMillis() - lastTime > idleDelay) {
            // increment animation frames
            if (isAnimationDone()) {
                spawnShot(idx);
                // Once cooldownMs (400) has passed, the check below clears moving and the sprite
                // heads back to restX.
                cooldownEnd = System.currentTimeMillis() + cooldownMs;
            } else {
                lastTime = System.currentTimeMillis();
            }


        }
        moveTowardTarget( moving);
        drawSprite(g);
        if(!active &&  System.currentTimeMillis() >   cooldownEnd){
            moving = false;
        }
    }

    /**
     * Steps 1 to 3 each advance animStep and report not done. From step 4 on it reports done until
     * spawnShot resets animStep to 1.
     */
    private boolean  isAnimationDone(){
               if (animStep == 1) {
            currentFrame = idleFrame;
            animStep++;
            return false;
        } else if (animStep == 2) {
            currentFrame = idleFrame;
            animStep++;
            return false;
        } else if (animStep == 3) {
            currentFrame = idleFrame;
            animStep++;
            return false;
        }
            currentFrame = idleFrame;
            return true;

    }
    /** Ends the attack: fires a pending shot from the given slot and resets the animation. */
    private void spawnShot(int idx) {

        active = false;
        lastTime = 0;
            
        if(shotPending ){
            // slotPositions holds x,y pairs, so slot idx reads entries idx*2 and idx*2+1. For
            // example, idx 2 reads entries 4 and 5.
            int sx =  game.slotPositions[idx*2] ;
            int sy =  game.slotPositions[(idx*2)+1] ;
            short vx = (short) (game.randomInt(4)*5);
            shot = new Enemy(sx, sy , game.cannon.x+25,
                                game.cannon.y+30,8,'d',vx, game);
            game.bulletList.addElement(shot);
            // The Enemy lives on in game.bulletList; clearing shotPending keeps one activation to one
            // shot.
            shot = null;
            shotPending = false;
        }
            
        // Reset even when no shot was pending, so the next activation replays all three steps.
        animStep = 1;


    }

   /**
    * Forward steps are 3 px and retreat steps 4 px, both clamped to the end point. For example, x
    * 10 toward targetX 0 facing 'l' goes 7, 4, 1, 0. If x is already at or past the end point, x
    * is left alone and isMoving keeps its last value.
    */
   private void moveTowardTarget(boolean moving){
       if(moving){
           if(facing ==  'l'){
               if( x > targetX){
                   x-=3;
                   isMoving = true;
                    if(x <= targetX){
                       x = targetX;
                       isMoving = false;
                    }
               }
           } else if(facing ==  'r'){
                if( x < targetX){
                   x+=3;
                   isMoving = true;
                    if(x >= targetX){
                       x = targetX;
                       isMoving = false;
                    }
               }
           }
       }else{
           if(facing ==  'l'){
               if( x < restX){
                   x+=4;
                   isMoving = true;
                    if(x >= restX){
                            this.visible = false;
                           x = restX;
                            isMoving = false;
                        
                    }
               }
           } 

           else if(facing ==  'r'){
                if( x > restX){
                   x-=4;
                   isMoving = true;
                    if(x <= restX){
                            this.visible = false;
                            isMoving = false;
                            x = restX;
                        
                    }
               }
           }
       }
   }
    /**
     * Get the width of the idle sprite frame.
     * @return int containing the width of the sprite.
     */
    public final int getFrameWidth()  {
        return idleFrame.getWidth();
    }

    /**
     * Get the height of the idle sprite frame.
     * @return int containing the height of the sprite.
     */
    public final int getFrameHeight()   {
        return idleFrame.getHeight();
    }
}
