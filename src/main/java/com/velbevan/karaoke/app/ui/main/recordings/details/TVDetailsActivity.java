/*
 * Extends the recording details screen with a details panel that is hidden by default and toggled
 * from a menu item. The panel's visibility lives in _areDetailsVisible, which is restored from
 * saved state in onModelCreated and saved again in onSaveInstanceState, so it survives recreation.
 * The toggle item is shown or hidden to follow the working state, and a toolbar timeout also hides
 * the panel.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.BooleanInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class TVDetailsActivity extends DetailsActivity
{
    /**
     * Key under which the visibility flag is stored in the saved state bundle.
     */
    private static final String INSTANCE_DATA_ID = "ad6232cf-0899-486f-833c-d00918c03deb";

    private InstanceData _instanceData;
    /**
     * Defaults to false, so a fresh screen starts with the panel hidden, matching the container's
     * initial GONE.
     */
    private final BooleanInstanceData _areDetailsVisible = new BooleanInstanceData(false);

    private final ViewBinding _detailsContainer = new ViewBinding(false, R.id.tv_details_container, View.GONE);
    private ContentViewBinding _contentView = new ContentViewBinding(_detailsContainer);

    private final MenuItemBinding _toggleDetailsMenuItem = new MenuItemBinding(R.id.toggle_details, true);
    private final MenuBinding _menu = new MenuBinding(_toggleDetailsMenuItem);

    @Override
    protected void onModelCreated(DetailsModel model, Bundle savedInstanceState)
    {
        super.onModelCreated(model, savedInstanceState);

        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _areDetailsVisible);
        // Applies the restored value to the view, since the container binding itself starts at
        // GONE.
        setDetailsVisible(_areDetailsVisible.get());

        // The toggle item's visibility is driven by observeWorkingState through this adapter.
        new MenuItemBinding.VisibilityAdapter(observeWorkingState(), _toggleDetailsMenuItem);
    }

    @Override
    protected void onUICreated(View ui)
    {
        super.onUICreated(ui);

        _contentView.attach(ui);
    }

    @Override
    public void onDestroyView()
    {
        _contentView.detach();

        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.main_recordings_details_tv, menu);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu)
    {
        super.onOptionsMenuCreated(menu);

        _menu.attach(menu);
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        _menu.detach();

        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.toggle_details)
        {
            toggleDetails();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        // Relies on onModelCreated having run, since that is where _instanceData is created.
        _instanceData.save(state);
    }

    private void toggleDetails()
    {
        if (_areDetailsVisible.get())
            hideDetails();
        else
            showDetails();
    }

    private void showDetails()
    {
        setDetailsVisible(true);
    }

    private void hideDetails()
    {
        setDetailsVisible(false);
    }

    private void setDetailsVisible(boolean areVisible)
    {
        _detailsContainer.setVisibility(areVisible ? View.VISIBLE : View.GONE);

        // Keeping the flag in step with the view lets toggleDetails and the saved state see the
        // current visibility.
        _areDetailsVisible.set(areVisible);
    }

    @Override
    protected void onToolbarTimeout()
    {
        super.onToolbarTimeout();

        // When the toolbars time out during playback, the details panel is hidden along with them.
        hideDetails();
    }
}
