/*
 * Loads eleven sound clips from JAR resources into MMAPI players at construction, realizing and
 * prefetching each so later starts need no loading. playSound stops whatever it last started,
 * starts the player picked by a string key and records that player's index in currentSound.
 * stopSound uses that index to stop and rewind it. Only the most recently started sound is
 * tracked, so callers get one sound at a time through these two methods.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager
{
    public Player enemyDeadSound;
    public Player playerDeadSound;
    public Player shotSound;
    public Player levelCompleteSound;
    public Player bikeRaceSound;
    public Player boxingSound;
    public Player gameEndSound;
    public Player leftKeySound;
    public Player rightKeySound;
    public Player selectKeySound;
    public Player splashSound;
    
    /**
     * Set true by any playSound call that reaches the end of its try, even for an unknown key, and
     * never set back to false in this class.
     */
    public boolean isPlaying = false;
    /**
     * Index 0 to 10 in the order of playSound's keys; stopSound's case labels use the same
     * numbering.
     */
    public int currentSound = 0;
    
    public SoundManager()
    {
        try
        {
            enemyDeadSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/Enemydieing.mid"), "audio/midi");
            playerDeadSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/Playerdie.mid"), "audio/midi");
            shotSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/shot.mid"), "audio/midi");
            levelCompleteSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/Levelcomplet.mid"), "audio/midi");
            // A separate player on the same file as shotSound, so the two keep independent state
            // and loop counts.
            bikeRaceSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/shot.mid"), "audio/midi");
            boxingSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/boxing.mid"), "audio/midi");
            gameEndSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/end.amr"), "audio/amr");
            leftKeySound = Manager.createPlayer(getClass().getResourceAsStream("/sound/left.mid"), "audio/midi");
            rightKeySound = Manager.createPlayer(getClass().getResourceAsStream("/sound/right.mid"), "audio/midi");
            selectKeySound = Manager.createPlayer(getClass().getResourceAsStream("/sound/Select.mid"), "audio/midi");
            splashSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/splash.amr"), "audio/amr");           
            
            // realize followed by prefetch moves each player to the prefetched state, and loop
            // counts are set before any start, as the API requires. A count of 1 plays once, 3 and
            // 2 repeat the level-complete and splash clips, and -1 loops the bike sound until it
            // is stopped.
            enemyDeadSound.realize();
            enemyDeadSound.prefetch();
            enemyDeadSound.setLoopCount(1);
            
            playerDeadSound.realize();
            playerDeadSound.prefetch();
            playerDeadSound.setLoopCount(1);

            shotSound.realize();
            shotSound.prefetch();
            shotSound.setLoopCount(1);

            levelCompleteSound.realize();
            levelCompleteSound.prefetch();
            levelCompleteSound.setLoopCount(3);
            
            bikeRaceSound.realize();
            bikeRaceSound.prefetch();
            bikeRaceSound.setLoopCount(-1);

            boxingSound.realize();
            boxingSound.prefetch();
            boxingSound.setLoopCount(1);

            gameEndSound.realize();
            gameEndSound.prefetch();
            gameEndSound.setLoopCount(1);

            leftKeySound.realize();
            leftKeySound.prefetch();
            leftKeySound.setLoopCount(1);

            rightKeySound.realize();
            rightKeySound.prefetch();
            rightKeySound.setLoopCount(1);

            selectKeySound.realize();
            selectKeySound.prefetch();
            selectKeySound.setLoopCount(1);
			
			splashSound.realize();
            splashSound.prefetch();
            splashSound.setLoopCount(2);
        }
        catch (IOException ex)
        {
                System.out.println("ioexception in loading files");
        }
        catch (MediaException ex)
        {
            System.out.println("media exception in loading files");
        }
    }

    public final void playSound(String str) 
    {
         // Stopping first rewinds the previous sound, so replaying the same key starts it from the
         // beginning.
         stopSound();
         System.out.println("sound playing==="+str);
      try
	{
          // Unmatched keys start nothing and leave currentSound unchanged, yet still set
          // isPlaying. A null key throws inside the try and is caught.
          if(str.equals("enemydead"))
              enemyDeadSound.start();
          else if(str.equals("playerdead"))
              playerDeadSound.start();
          else if(str.equals("shot"))
              shotSound.start();
          else if(str.equals("levelcomplet"))
              levelCompleteSound.start();
          else if(str.equals("bikerace"))
              bikeRaceSound.start();
          else if(str.equals("boxing"))
              boxingSound.start();
          else if(str.equals("gamend"))
              gameEndSound.start();
          else if(str.equals("leftkey"))
              leftKeySound.start();
		  else if(str.equals("rightkey"))
              rightKeySound.start();
		  else if(str.equals("selectkey"))
              selectKeySound.start();
		  else if(str.equals("splashsound"))
              splashSound.start();

        // This chain must list the keys in the same order as the case labels in stopSound, or the
        // wrong player would be stopped later.
        if(str.equals("enemydead"))
              currentSound = 0;
          else if(str.equals("playerdead"))
              currentSound = 1;
          else if(str.equals("shot"))
              currentSound = 2;
          else if(str.equals("levelcomplet"))
              currentSound = 3;
          else if(str.equals("bikerace"))
              currentSound = 4;
          else if(str.equals("boxing"))
              currentSound = 5;
          else if(str.equals("gamend"))
              currentSound = 6;
          else if(str.equals("leftkey"))
              currentSound = 7;
		  else if(str.equals("rightkey"))
              currentSound = 8;
		  else if(str.equals("selectkey"))
              currentSound = 9;
		  else if(str.equals("splashsound"))
              currentSound = 10;
             isPlaying = true;
	}
        catch (Exception e)
        {
            System.out.println("playsound error");            
        }
    }
    
    /**
     * Does nothing until the first successful playSound; after that it always acts on the last
     * recorded index.
     */
    public final void stopSound()
    {
        if(isPlaying == true)
        {
            try
            {
                // setMediaTime(0) after stop rewinds the clip; stopping a player that has already
                // finished has no effect.
                switch(currentSound)
                {
                    case 0: enemyDeadSound.stop(); enemyDeadSound.setMediaTime(0); break;
                    case 1: playerDeadSound.stop(); playerDeadSound.setMediaTime(0); break;
                    case 2: shotSound.stop(); shotSound.setMediaTime(0); break;
                    case 3: levelCompleteSound.stop(); levelCompleteSound.setMediaTime(0); break;
                    case 4: bikeRaceSound.stop(); bikeRaceSound.setMediaTime(0); break;
                    case 5: boxingSound.stop(); boxingSound.setMediaTime(0); break;
                    case 6: gameEndSound.stop(); gameEndSound.setMediaTime(0); break;
                    case 7: leftKeySound.stop(); leftKeySound.setMediaTime(0); break;
					case 8: rightKeySound.stop(); rightKeySound.setMediaTime(0); break;
					case 9: selectKeySound.stop(); selectKeySound.setMediaTime(0); break;
					case 10: splashSound.stop(); splashSound.setMediaTime(0); break;
                }
            }
            catch (Exception e)
            {
                System.out.println("stop sound error");               
            }
        }
    }
   
}
