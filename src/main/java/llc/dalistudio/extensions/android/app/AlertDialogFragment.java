package llc.dalistudio.extensions.android.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds its dialog from an AlertDialog.Builder plus a view made by the subclass. onCreateView
 * returns null, so the fragment itself places no view.
 */
public abstract class AlertDialogFragment extends DialogFragmentExtended {

    /**
     * The builder is prepared first, then the view is made with no container because the dialog
     * will parent it. onUICreated sees the view before it is set on the builder.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //create alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //pass saved state and builder to onDialogCreated where the builder
        //can be prepared for creating a user interface
        onDialogCreated(builder, savedInstanceState);
        //request for a ui layout to be created
        View dialogUI = onCreateUI(LayoutInflater.from(getActivity()), null, savedInstanceState);

        //pass ui layout to listeners
        onUICreated(dialogUI);
        //set the ui to the builder
        builder.setView(dialogUI);
        //create an AlertDialog object
        return builder.create();
    }

    /**
     * Final so the order always holds: base dismissal, then listeners, then onDestroyUI. UI
     * teardown runs here because onDestroyView is final.
     */
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        //pass the dismiss events to listeners
        onDismissDialog(dialog);
        //now its time to destroy the user interface
        onDestroyUI();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public AlertDialog getDialog()
    {
        // The cast holds because onCreateDialog always returns builder.create(); an override
        // returning another dialog type would fail here.
        return (AlertDialog)super.getDialog();
    }

    //<editor-fold desc="Abstract">
    protected abstract View onCreateUI(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    );
    //</editor-fold>

    //<editor-fold desc="Events">
    protected void onDialogCreated(
            AlertDialog.Builder builder,
            @Nullable Bundle savedInstanceState
    )
    {
        //nothing to do by default
    }

    protected void onUICreated(View ui)
    {
        //nothing to do by default
    }

    protected void onDismissDialog(DialogInterface dialog)
    {
        //nothing to do by default
    }

    protected void onDestroyUI()
    {
        //nothing to do by default
    }
    //</editor-fold>

    //<editor-fold desc="DO NOT CALL">
    @Nullable
    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle savedInstanceState
    )
    {
        //return null, we will be doing our own user interface creation
        return null;
    }
    //</editor-fold>
}
