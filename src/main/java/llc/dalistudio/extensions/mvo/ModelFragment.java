/*
 * Base fragment that keeps one model across recreation through a FragmentDestroyableDataRetainer
 * keyed by a tag, which defaults to a fixed one. onCreate asks the retainer for the model, builds
 * one with onCreateModel only when that is null, stores it, and then runs onModelCreated.
 * onSaveInstanceState forwards the bundle to the retainer. During a configuration change,
 * onDestroy first runs onSaveInputState, then tells the retainer the fragment is going away and
 * drops it. Both hooks must call their super version, which is checked through _wasSuperCalled.
 */
package llc.dalistudio.extensions.mvo;

import android.os.Bundle;

import llc.dalistudio.extensions.android.app.FragmentDataRetainer;
import llc.dalistudio.extensions.android.app.FragmentExtended;
import llc.dalistudio.extensions.android.app.SuperNotCalledException;

public abstract class ModelFragment<Model extends IDestroyable> extends FragmentExtended {
    private static final String MODEL_TAG = "608eb3f4-5aa6-41cd-a941-5bbb72a06886";

    private final String _modelTag;
    private FragmentDataRetainer<Model> _modelRetainer;
    private Model _model;
    private boolean _wasSuperCalled;

    public ModelFragment()
    {
        this(MODEL_TAG);
    }

    /**
     * Tag handed to the retainer to identify this fragment's model.
     */
    public ModelFragment(final String modelTag)
    {
        _modelTag = modelTag;
    }

    protected Model getModel()
    {
        return _model;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A new retainer is built on each onCreate and given the saved state before get is called,
        // so get can look up the model stored earlier.
        _modelRetainer = new FragmentDestroyableDataRetainer<>(this, _modelTag, savedInstanceState);

        _model = _modelRetainer.get();

        if (_model == null)
        {
            _model = onCreateModel(savedInstanceState);
            _modelRetainer.put(_model);
        }

        _wasSuperCalled = false;

        onModelCreated(_model, savedInstanceState);

        if (!_wasSuperCalled)
        {
            throw new SuperNotCalledException("");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        _modelRetainer.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        // onSaveInputState runs only when the activity is being recreated for a configuration
        // change, not on a final destroy.
        if (getActivity().isChangingConfigurations())
        {
            _wasSuperCalled = false;
            onSaveInputState(_model);
            if (!_wasSuperCalled)
            {
                throw new SuperNotCalledException("");
            }
        }

        _modelRetainer.onDestroy();
        // onCreate builds a fresh retainer, so this one is never reused after it is told of the
        // destroy.
        _modelRetainer = null;
        super.onDestroy();
    }

    protected abstract Model onCreateModel(final Bundle savedInstanceState);

    /**
     * Performs additional (optional) manipulations on the model once it is available.
     *
     * @param model         the model that was created or retained.
     * @param savedInstanceState     the saved instance state.
     */
    protected void onModelCreated(Model model, Bundle savedInstanceState)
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
}
