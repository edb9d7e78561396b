package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the phone's sound device, ahead of the emulator's Manager on the class path. The
 * emulator returns no player for "audio/amr" and finds no MIDI line on machines without sound,
 * so every player made here is silent: it reads the data and keeps the state that the game's
 * calls set.
 */
public final class Manager
{
    private Manager()
    {
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
    {
        if (stream == null)
        {
            throw new MediaException("no data for " + type);
        }
        while (stream.read() != -1)
        {
        }
        stream.close();
        return new SilentPlayer(type);
    }
}
