package javax.microedition.media;

/**
 * Part of the sound device stand-in (see Manager): a player that plays nothing but moves through
 * the MIDP player states and keeps its loop count.
 */
final class SilentPlayer implements Player
{
    private final String type;
    private int state = UNREALIZED;
    private int loopCount = 1;

    SilentPlayer(String type)
    {
        this.type = type;
    }

    private void checkOpen()
    {
        if (state == CLOSED)
        {
            throw new IllegalStateException("closed");
        }
    }

    public void realize() throws MediaException
    {
        checkOpen();
        if (state == UNREALIZED)
        {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException
    {
        realize();
        if (state == REALIZED)
        {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException
    {
        prefetch();
        state = STARTED;
    }

    public void stop() throws MediaException
    {
        checkOpen();
        if (state == STARTED)
        {
            state = PREFETCHED;
        }
    }

    public void deallocate()
    {
        checkOpen();
        if (state >= PREFETCHED)
        {
            state = REALIZED;
        }
    }

    public void close()
    {
        state = CLOSED;
    }

    public void setLoopCount(int count)
    {
        checkOpen();
        // This stub throws IllegalArgumentException for a started player too, where MMAPI throws
        // IllegalStateException.
        if (count == 0 || state == STARTED)
        {
            throw new IllegalArgumentException("loop count " + count);
        }
        loopCount = count;
    }

    public int getState()
    {
        return state;
    }

    public String getContentType()
    {
        return type;
    }

    public long getDuration()
    {
        return TIME_UNKNOWN;
    }

    public long getMediaTime()
    {
        return 0;
    }

    public long setMediaTime(long now) throws MediaException
    {
        return 0;
    }

    /**
     * Listeners are dropped, so no STARTED or END_OF_MEDIA event ever reaches them, unlike a real
     * MMAPI player.
     */
    public void addPlayerListener(PlayerListener listener)
    {
    }

    public void removePlayerListener(PlayerListener listener)
    {
    }

    public Control getControl(String name)
    {
        return null;
    }

    public Control[] getControls()
    {
        return new Control[0];
    }
}
