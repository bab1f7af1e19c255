/*
 * Activity base that accepts fragment-group registrations from SeparateFragmentManager, keyed by
 * tag.
 */
package llc.dalistudio.extensions.android.app;

public class SeparateFragmentsActivity extends ActivityExtended
{
    void addFragmentGroup(SeparateFragmentManager manager, String tag)
    {
    }
}
