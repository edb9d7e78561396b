import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's manager class that KidnapMidlet calls. It shows no ad: showAtStart
 * hands control straight back to the game, and showAtEnd ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000
{
    private MIDlet midlet;
    private Hashtable config;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config)
    {
        this.midlet = midlet;
        this.config = config;
    }

    public void showAtStart()
    {
        KidnapMidlet game = (KidnapMidlet) midlet;
        game.constructorMainApp();
        game.startMainApp();
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }
}
