/*
 * Runs two Robolectric checks. The first drives an AccessorizedListView with a two-row adapter and
 * checks that a right D-pad press moves focus from the selected row to the button inside it, while
 * the row keeps blocking descendant focus. The second writes a CameraData into a Parcel and reads
 * it back.
 */
package com.velbevan.extensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.velbevan.extensions.android.widget.AccessorizedListView;
import com.velbevan.extensions.android.widget.AccessorizedListViewItem;
import com.velbevan.extensions.utils.cameraParser.CameraData;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The accessorized list and the camera data parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallHelpersTest {
    @Test
    public void rightKeyMovesFocusToTheRowAccessory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccessorizedListView list = new AccessorizedListView(activity);
        // Holds the buttons the adapter creates, indexed by row position, so the test can later
        // check which one has focus.
        Button[] accessories = new Button[2];
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return 2; }
            @Override public Object getItem(int position) { return position; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                AccessorizedListViewItem row = new AccessorizedListViewItem(activity);
                // The rows block descendant focus, so a button can only gain focus through the
                // list's own key handling, not through normal focus search.
                row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                Button accessory = accessories[position] = new Button(activity);
                accessory.setId(R.id.accessory_button);
                accessory.setFocusableInTouchMode(true);
                row.addView(accessory);
                return row;
            }
        });
        list.setFocusableInTouchMode(true);
        activity.setContentView(list);
        list.requestFocus();
        // Selecting row 1 and then idling the main looper lets layout and the pending selection
        // finish before the key event arrives.
        list.setSelection(1);
        shadowOf(activity.getMainLooper()).idle();

        // A true return means the list consumed the right key instead of passing it on.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(accessories[1].isFocused());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, ((ViewGroup) list.getSelectedView()).getDescendantFocusability());
    }

    @Test
    public void cameraDataSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        new CameraData(3, CameraData.Facing.FRONT).writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or reading would start after the bytes just
        // written.
        parcel.setDataPosition(0);
        CameraData read = CameraData.readFromParcel(parcel);
        assertEquals(3, read.id);
        assertEquals(CameraData.Facing.FRONT, read.facing);
        parcel.recycle();
    }
}
