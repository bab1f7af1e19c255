package llc.dalistudio.extensions.mvo;

/**
 * Counts nested freezes; {@link #thaw()} reports when the count drops just below zero.
 */
public class FrozenState
{
    private int _freezeCount;

    public FrozenState()
    {
        _freezeCount = 0;
    }

    public final void freeze()
    {
        ++_freezeCount;
    }

    public final boolean thaw()
    {
        int newCount = _freezeCount - 1;

        _freezeCount = newCount;

        // A count still at zero or above means freezes remain outstanding.
        if (newCount >= 0)
        {
            return false;
        }
        else if (newCount == -1)
        {
            return true;
        }
        else
        {
            throw new IllegalStateException();
        }
    }

}
