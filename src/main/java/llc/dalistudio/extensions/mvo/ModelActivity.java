/*
 * Base activity that obtains one model and keeps it across recreation in a fragment added under a
 * fixed tag, then hands the model to subclasses through ordered hooks. onCreate looks for that
 * fragment, adds a new one if it is absent, and otherwise takes its stored model. Only when no
 * model is found is onCreateModel called, and its result is stored in the fragment. onModelCreated
 * and then onPostModelCreated run after that. Overrides of onModelCreated and onSaveInputState
 * must call their super version, which is checked through the shared _wasSuperCalled flag.
 */
package llc.dalistudio.extensions.mvo;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import llc.dalistudio.extensions.android.app.ActivityDataRetainerFragment;
import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.SuperNotCalledException;

public abstract class ModelActivity<Model extends IDestroyable> extends ActivityExtended
{
    /**
     * Fixed tag used both to add the retainer fragment and to find it again after the activity is
     * recreated.
     */
    private static final String MODEL_TAG = "1f713613-3bd0-4b0d-9031-d2f2668d76b5";

    private ActivityDataRetainerFragment<Model> _dataRetainer;
    private Model _model;
    /**
     * Set to false before each checked hook and set to true only by the base hook bodies, so a
     * false value afterwards means an override skipped super.
     */
    private boolean _wasSuperCalled;

    public ModelActivity()
    {
        _model = null;
    }

    public Model getModel()
    {
        return _model;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager can still hold the fragment added earlier, so its
        // model is reused instead of building a new one.
        _dataRetainer = (ActivityDataRetainerFragment<Model>)fm.findFragmentByTag(MODEL_TAG);

        if (_dataRetainer == null)
        {
            _dataRetainer = new RetainerFragment<>();
            fm.beginTransaction().add(_dataRetainer, MODEL_TAG).commit();
        }
        else
        {
            _model = _dataRetainer.get();
        }

        // Covers both a freshly added retainer and a found one whose get returned null.
        if (_model == null)
        {
            _model = onCreateModel(savedInstanceState);
            _dataRetainer.put(_model, true);
        }

        _wasSuperCalled = false;
        onModelCreated(_model, savedInstanceState);

        if (!_wasSuperCalled)
        {
            throw new SuperNotCalledException("");
        }

        onPostModelCreated(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        // The input-state hook runs before super.onSaveInstanceState, so the model sees the input
        // before the state bundle is written.
        _wasSuperCalled = false;
        onSaveInputState(_model);
        if (!_wasSuperCalled)
        {
            throw new SuperNotCalledException();
        }


        super.onSaveInstanceState(outState);
    }

    protected abstract Model onCreateModel(final Bundle savedInstanceState);

    protected abstract void onPostModelCreated(final Bundle savedInstanceState);

    /**
     * Performs additional (optional) manipulations on the model once it is available.
     *
     * @param model         the model that was created or retained.
     * @param savedInstanceState     the saved instance state.
     */
    protected void onModelCreated(final Model model, final Bundle savedInstanceState)
    {
        _wasSuperCalled = true;
    }

    /**
     * Performs additional (optional) actions for input state.
     */
    protected void onSaveInputState(final Model model)
    {
        _wasSuperCalled = true;
    }

    public final ActivityExtended getActivity()
    {
        return this;
    }

    /**
     * Destroys its model through IDestroyable when the base calls onDestroyData; it is public,
     * static and has a no-argument constructor so the fragment manager can re-create it.
     */
    public static class RetainerFragment<State, Model extends IDestroyable> extends
            ActivityDataRetainerFragment<Model>
    {
        public RetainerFragment()
        {
        }

        @Override
        protected void onDestroyData(final Model data)
        {
            data.destroy();
        }
    }
}
