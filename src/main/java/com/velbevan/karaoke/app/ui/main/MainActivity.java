/*
 * Builds and runs the app's main screen: a navigation drawer whose rows depend on the features the
 * authorization manager reports, a content frame that holds one top fragment, and a drawer header
 * showing the nickname, avatar and subscription expiry. populateDrawerList fixes the row order and
 * records the positions of the account, cached-songs and ad rows. populateDrawerAdapterList turns
 * those rows into adapter data, and row taps go through onDrawerItemClicked, which either replaces
 * the top fragment or starts another screen. The top row's id is stored in the fragment's
 * arguments, so a recreated activity can find its drawer row again. Startup dialogs appear one at
 * a time through showNextImportantMessage, their results return through onFragmentEvent, and an
 * account-properties stream keeps the header current between onCreate and onDestroy.
 */
package com.velbevan.karaoke.app.ui.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.streams.AccountPropertiesStream;
import com.velbevan.karaoke.app.data.account.UserAvatarData;
import com.velbevan.karaoke.app.data.account.UserNicknameData;
import com.velbevan.karaoke.app.data.auth.ImportantMessageData;
import com.velbevan.karaoke.app.data.update.ApplicationUpdateInfo;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.main.about.AboutUsFragment;
import com.velbevan.karaoke.app.ui.main.account.UserAccountActivity;
import com.velbevan.karaoke.app.ui.main.ads.AdvertisingFragment;
import com.velbevan.karaoke.app.ui.main.cache.CachedSongsActivity;
import com.velbevan.karaoke.app.ui.main.cache.CachedSongsFragment;
import com.velbevan.karaoke.app.ui.main.categories.CategoriesFragment;
import com.velbevan.karaoke.app.ui.main.favorites.FavoritesActivity;
import com.velbevan.karaoke.app.ui.main.feedback.FeedbackFragment;
import com.velbevan.karaoke.app.ui.main.recordings.AllRecordingsActivity;
import com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsActivity;
import com.velbevan.karaoke.app.ui.main.recordings.ViewAndVoteActivity;
import com.velbevan.karaoke.app.ui.main.referafriend.ReferAFriendFragment;
import com.velbevan.karaoke.app.ui.main.requests.SongRequestsActivity;
import com.velbevan.karaoke.app.ui.main.rewards.RewardPointsFragment;
import com.velbevan.karaoke.app.ui.main.search.SearchActivity;
import com.velbevan.karaoke.app.ui.main.settings.UserSettingsActivity;
import com.velbevan.karaoke.app.ui.main.songnumber.SongNumberActivity;
import com.velbevan.karaoke.app.ui.main.voteresults.VoteResultsFragment;
import com.velbevan.karaoke.app.ui.shared.CircleImageView;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.karaokelist.CategoryActivity;
import com.velbevan.karaoke.app.ui.updater.UpdaterActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.GooglePlayUtils;
import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.FragmentUtils;
import llc.dalistudio.extensions.android.app.instancedata.BooleanInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.res.StringResourceProvider;
import llc.dalistudio.extensions.net.IAsyncContentStream;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class MainActivity extends ActivityExtended {

    /**
     * Key under which the three dialog-shown flags are handed to InstanceData, which is given the
     * saved state in onCreate and writes the flags out again in onSaveInstanceState.
     */
    private final static String INSTANCE_DATA_ID = "67c71d04-5855-4af6-928e-3e5f6bfd714b";
    /**
     * Tag of the top fragment in the content frame; onCreate looks it up to detect a fragment that
     * already exists when the activity is recreated.
     */
    private final static String FRAGMENT_TAG = "ea8b983f-f594-4233-b37e-f802ee4b7779";

    /**
     * Dialog tags let onFragmentEvent route each dialog's result, and let the show methods check
     * whether that dialog is already present before adding another; the subscription tag is only
     * looked up, in onPostCreate.
     */
    private final static String SUBSCRIPTION_DIALOG_TAG = "5c253e54-9d7f-401a-a8d5-88dcffb4f4dd";
    private final static String EXIT_DIALOG_TAG = "f90072f4-e604-4bcd-83da-fe4608f39ac3";
    private final static String DEMO_DIALOG_TAG = "f020a635-c7ff-4b01-af87-a32824a84186";
    private final static String UPDATE_DIALOG_TAG = "0f80e7f9-2978-4721-8d90-ffd0e2d8b297";
    private final static String IMPORTANT_MESSAGE_DIALOG_TAG = "BQgFAAkMBgcJDAIFBAkKDQ";
    private final static String OFFLINE_MODE_DIALOG_TAG = "CgINCQUPDwcICQ0OBAQJBQ";

    /**
     * Keys for the offline flag in the startup extras and for the drawer item id stored in the top
     * fragment's arguments.
     */
    private final static String OFFLINE_AUTHORIZATION_PARAMETER_ID = "BgQHDAwOBA4DAgMABA0NDA";
    private final static String ITEM_ID_PARAMETER_ID = "c0550bb3-bd22-4604-8b3d-de9b99a591cc";

    /**
     * These initializers run when the activity object is constructed, before onCreate, so the
     * application context and its authorization manager must already be available at that point.
     */
    private final KaraokeApplicationContext _applicationContext = KaraokeApplicationContext.get();
    private final AuthorizationManager _authorizationManager = _applicationContext.getAuthorizationManager();

    /**
     * Read once from the intent in onCreate; it picks the cached-songs start screen, allows the
     * offline-mode dialog and suppresses the demo dialog.
     */
    private boolean _authorizedOffline;
    private InstanceData _instanceData;
    private AccountPropertiesStream _accountPropertiesStream;
    private boolean _isTrackingMenuKey = false;
    private ArrayList<DrawerItem> _drawerItems = null;
    private DrawerLayout _drawerLayout = null;
    private ListView _drawerList = null;
    private ActionBarDrawerToggle _drawerToggle = null;
    private Toolbar _toolbar = null;
    private DrawerAdapter _adapter = null;
    private View _headerView = null;
    private TextView _nicknameTextView = null;
    private CircleImageView _avatarImageView = null;
    /**
     * Drawer positions recorded by populateDrawerList: the account position is always set, the ad
     * position is -1 when there is no advertising caption, and the cached-songs position stays at
     * its initial -1 when there are no download categories.
     */
    private int _accountItemPosition;
    private int _adItemPosition;
    /**
     * Drawer position whose fragment is in the content frame, or -1 when none is; only
     * TOP_FRAGMENT actions change it, so rows that open another screen leave it pointing at the
     * current top row.
     */
    private int _topFragmentIndex = -1;
    private int _cachedSongsItemPosition = -1;

    /**
     * Each flag lets its dialog be offered at most once; because the flags go through
     * InstanceData, they also stay set after the activity is recreated.
     */
    private final BooleanInstanceData _demoDialogShown = new BooleanInstanceData(false);
    private final BooleanInstanceData _updateDialogShown = new BooleanInstanceData(false);
    private final BooleanInstanceData _offlineModeDialogShown = new BooleanInstanceData(false);

    /**
     * Writes the offline-authorization flag into the caller's bundle and returns that same bundle
     * so calls can be chained; onCreate reads the same key back from the intent extras.
     */
    public static Bundle encodeStartupParameters(boolean authorizedOffline, Bundle parameters) {
        parameters.putBoolean(OFFLINE_AUTHORIZATION_PARAMETER_ID, authorizedOffline);
        return parameters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Defaults to false when the extra is absent, which gives the normal online start.
        _authorizedOffline = intent.getBooleanExtra(OFFLINE_AUTHORIZATION_PARAMETER_ID, false);

        // The flags are registered before any dialog logic runs, so restored values are in place
        // when showNextImportantMessage checks them at the end of onCreate.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _demoDialogShown, _updateDialogShown, _offlineModeDialogShown);

        setContentView(R.layout.ui_main);

        _toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        _drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        _drawerList = (ListView) findViewById(R.id.left_drawer);

        // create the header view that is attached to the drawer list
        _headerView = getLayoutInflater().inflate(R.layout.ui_main_drawer_header, _drawerList, false);

        // Must run before populateDrawerAdapterList, which reads the _adItemPosition this call
        // sets.
        _drawerItems = populateDrawerList();

        // The header is added before setupDrawer sets the adapter, because older platform versions
        // of ListView only accept header views before an adapter is set; the false argument makes
        // the header row unselectable.
        _drawerList.addHeaderView(_headerView, null, false);

        final ArrayList<DrawerListItemData> drawerList = populateDrawerAdapterList();

        _adapter = new DrawerAdapter(this, drawerList);

        setupDrawer(_toolbar, _adapter);

        // Starts with no top row, so the restore branch below is taken only when a matching tagged
        // fragment is found.
        _topFragmentIndex = -1;

        Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (fragment != null) {
            // Fragments committed by this activity get their arguments from encodeItemID; a
            // missing id decodes to -1, findFragmentIndexByID then returns -1, and a fresh
            // fragment is created instead.
            final int itemID = decodeItemID(fragment.getArguments());
            _topFragmentIndex = findFragmentIndexByID(itemID);
        }

        // Restore path: the existing fragment is reused, and only the check mark, the
        // active-fragment link and the title are set up again.
        if (_topFragmentIndex >= 0) {
            // fragment is already created - skipping creation routine and set up UI required for it
            _adapter.setCheckedPosition(_topFragmentIndex);

            setActiveFragment(fragment);
            setTitle(_drawerItems.get(_topFragmentIndex).data.title.get(this));

        } else {
            // An offline start shows the CACHED_SONGS_MAIN fragment at the cached-songs row but
            // tags it with the CACHED_SONGS id, so after recreation findFragmentIndexByID maps it
            // back to the cached-songs row; without download categories it falls back to position
            // 0.
            if (_authorizedOffline) {
                if (_cachedSongsItemPosition >= 0) {
                    onDrawerItemClicked(_cachedSongsItemPosition, DrawerItem.CACHED_SONGS.id, DrawerItem.CACHED_SONGS_MAIN);
                } else {
                    onDrawerItemClicked(0);
                }
            } else {
                // Position 0 is always CATEGORIES, the first row added, whose action puts a
                // fragment in the content frame.
                onDrawerItemClicked(0);
            }
        }

        _avatarImageView = (CircleImageView) _headerView.findViewById(R.id.drawer_header_avatar);
        // Tapping the avatar acts like tapping the account row, using the position recorded by
        // populateDrawerList.
        _avatarImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onDrawerItemClicked(_accountItemPosition);
            }
        });

        _nicknameTextView = (TextView) _headerView.findViewById(R.id.drawer_header_user_name);

        TextView expirationTextView = (TextView) _headerView.findViewById(R.id.drawer_header_expiration_date);
        // The expiry text is set only here; the account stream below updates just the nickname and
        // avatar.
        expirationTextView.setText(_authorizationManager.getSubscriptionExpirationDateString());

        // Shows the nickname the authorization manager already holds until the stream delivers a
        // newer one.
        updateNickname(_authorizationManager.getNickname());
        _adapter.notifyDataSetChanged();

        // The observer is a field initializer, so it is already non-null here even though it is
        // declared further down.
        _accountPropertiesStream = new AccountPropertiesStream(_applicationContext.getContentServer());
        _accountPropertiesStream.addContentObserver(_accountPropertiesStreamObserver);
        _accountPropertiesStream.open();

        // Starts the dialog chain; at most one dialog is shown per call, and later ones follow as
        // earlier ones are dismissed.
        showNextImportantMessage();
    }

    /**
     * Linear search for the first drawer position whose enum id equals the given id; a negative id
     * returns -1 without searching. For example, ACCOUNT has id 8, and with only the four fixed
     * rows before it, it sits at position 4, so an id of 8 gives 4.
     */
    private int findFragmentIndexByID(int id) {
        int res = -1;

        if (id >= 0) {
            for (int i = 0, count = _drawerItems.size(); i < count; ++i) {
                if (_drawerItems.get(i).id == id) {
                    res = i;
                    break;
                }
            }
        }

        return res;
    }

    /**
     * The row order here is the order users see, and the recorded positions depend on it; adding
     * or moving rows shifts every later position and the positions kept in fields.
     */
    private ArrayList<DrawerItem> populateDrawerList() {
        final ArrayList<DrawerItem> drawerList = new ArrayList<DrawerItem>();
        drawerList.add(DrawerItem.CATEGORIES);
        drawerList.add(DrawerItem.SEARCH);
        drawerList.add(DrawerItem.SONG_NUMBER);
        drawerList.add(DrawerItem.FAVORITES);

        if (!ArrayUtils.isEmpty(_authorizationManager.getDownloadCategories())) {
            // The size before the add equals the new row's index; four fixed rows come first, so
            // the cached-songs row is at position 4 whenever it is present.
            _cachedSongsItemPosition = drawerList.size();
            drawerList.add(DrawerItem.CACHED_SONGS);
        }
        // The same availability check is made twice, once for the debug log and once to decide on
        // the row.
        Log.d("---", "Song requests available: " + _authorizationManager.areSongRequestsAvailable());
        if (_authorizationManager.areSongRequestsAvailable()) {
            drawerList.add(DrawerItem.REQUESTS);
        }

        if (_authorizationManager.isRecordingAvailable()) {
            drawerList.add(DrawerItem.RECORDINGS);
        }

        // For example, with cached songs, requests and recordings all present, the account row
        // lands at position 7; with none of them it lands at position 4.
        _accountItemPosition = drawerList.size();
        drawerList.add(DrawerItem.ACCOUNT);

        if (_authorizationManager.isViewingAvailable()) {
            // When viewing is available, voting takes precedence: only one of the two
            // recording-browsing rows is added.
            if (_authorizationManager.isVotingAvailable()) {
                drawerList.add(DrawerItem.VIEW_AND_VOTE);
            } else {
                drawerList.add(DrawerItem.VIEW_ALL_RECORDINGS);
            }
        }

        if (_authorizationManager.areVoteResultsAvailable()) {
            drawerList.add(DrawerItem.VOTE_RESULTS);
        }

        drawerList.add(DrawerItem.SETTINGS);

        // Rewards and refer-a-friend are added together or not at all, and both are hidden in demo
        // mode.
        if (!_authorizationManager.isInDemoMode() && _authorizationManager.areRewardsAvailable()) {
            drawerList.add(DrawerItem.REWARDS);
            drawerList.add(DrawerItem.REFER_A_FRIEND);
        }

        // The ad row exists only when the manager supplies a caption, which also becomes its title
        // in populateDrawerAdapterList.
        if (_authorizationManager.getAdvertisingCaption() != null) {
            _adItemPosition = drawerList.size();

            drawerList.add(DrawerItem.AD);
        } else {
            _adItemPosition = -1;
        }

        if (!_authorizationManager.isInDemoMode()) {
            drawerList.add(DrawerItem.FEEDBACK);
        }

        drawerList.add(DrawerItem.ABOUT_US);

        return drawerList;
    }

    /**
     * Produces adapter data matched index by index to _drawerItems, so adapter positions and
     * drawer positions match; only the ad row is rebuilt, with the manager's caption as its title
     * and the icon and action of the AD item.
     */
    private ArrayList<DrawerListItemData> populateDrawerAdapterList() {
        ArrayList<DrawerListItemData> res = new ArrayList<DrawerListItemData>();

        for (int i = 0, count = _drawerItems.size(); i < count; ++i) {
            final DrawerItem item = _drawerItems.get(i);

            if (i == _adItemPosition) {
                StringResourceProvider title = new StringResourceProvider(_authorizationManager.getAdvertisingCaption());
                res.add(new DrawerListItemData(title, item.data.icon, item.data.action));
            } else {
                res.add(item.data);
            }
        }

        return res;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persists the dialog-shown flags so recreation does not show dialogs that were already
        // offered.
        _instanceData.save(outState);
    }

    @Override
    protected void onDestroy() {
        // Aborts the stream opened in onCreate, which pairs with the open call there, before the
        // activity finishes being destroyed.
        _accountPropertiesStream.abort(true);

        super.onDestroy();
    }

    /**
     * Connects the list to its adapter and click listener and builds the toggle that links the
     * drawer to the toolbar's navigation button.
     */
    private void setupDrawer(Toolbar toolbar, DrawerAdapter adapter) {
        // Set the adapter for the list view
        _drawerList.setAdapter(adapter);
        // Set the list's click listener
        _drawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The two string resources are the accessibility descriptions for the open and closed
        // states of the toggle.
        _drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Re-syncs the toolbar indicator after the drawer settles, so the icon matches the
                // final drawer state.
                syncState();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each time the drawer fully opens, the content server is asked to try going
                // online.
                _applicationContext.getContentServer().attemptGoOnline();

                //send focus to drawerList
                _drawerList.requestFocus();
                syncState();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };

        // The toggle is the drawer's listener, so the overridden open and close callbacks above
        // run on every drawer transition.
        _drawerLayout.setDrawerListener(_drawerToggle);
    }

    /**
     * Tapping the row that is already on top only closes the drawer, so the current fragment is
     * not replaced by a new copy of itself.
     */
    private void handleDrawerItemClicked(int index) {
        if (_topFragmentIndex != index) {
            onDrawerItemClicked(index);
        } else {
            _drawerLayout.closeDrawers();
        }
    }

    private void onDrawerItemClicked(int index) {
        // Out-of-range positions, such as an ad position of -1, fall through to a null item that
        // triggers no action; the drawer is closed in both cases.
        if (index >= 0 && index < _drawerItems.size()) {
            final DrawerItem item = _drawerItems.get(index);
            onDrawerItemClicked(index, item.id, item);
        } else {
            onDrawerItemClicked(-1, -1, null);
        }

        _drawerLayout.closeDrawers();
    }

    /**
     * Position, id and item are passed separately so the offline start can pair the cached-songs
     * row's position and id with the CACHED_SONGS_MAIN action.
     */
    private void onDrawerItemClicked(int index, int itemID, DrawerItem item) {
        if (item != null) {
            final DrawerListActionData action = item.data.action;

            switch (action.type) {
                case TOP_FRAGMENT: {
                    // The top index and check mark are updated before the fragment is created, so
                    // handleDrawerItemClicked treats this row as current from now on.
                    _topFragmentIndex = index;
                    _adapter.setCheckedPosition(index);

                    final DrawerListActionData.TopFragment topFragmentAction = (DrawerListActionData.TopFragment) action;

                    final Fragment fragment = topFragmentAction.instantiateInContext(this);

                    // The item id goes into the fragment's own arguments, which is what lets
                    // onCreate find this row again after recreation.
                    final Bundle parameters = encodeItemID(itemID, FragmentUtils.getOrCreateArguments(fragment));
                    fragment.setArguments(parameters);

                    setActiveFragment(fragment);

                    // replace removes whatever top fragment was in the content frame, and the
                    // shared tag is what onCreate searches for.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, fragment, FRAGMENT_TAG)
                            .commit();

                    setTitle(item.data.title.get(this));

                    break;
                }

                // Stack actions open their screen without touching _topFragmentIndex or the check
                // mark, so the drawer still marks the current top row.
                case STACK_FRAGMENT: {
                    final DrawerListActionData.StackFragment stackFragmentAction = (DrawerListActionData.StackFragment) action;
                    stackFragmentAction.performInContext(this);
                    break;
                }

                case STACK_ACTIVITY: {
                    final DrawerListActionData.StackActivity stackActivityAction = (DrawerListActionData.StackActivity) action;
                    stackActivityAction.performInContext(this);
                    break;
                }
            }

            _drawerLayout.closeDrawers();
        }
    }

    /**
     * Runs after onCreate and any state restore, so the toggle's indicator reflects whether the
     * drawer came back open or closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        _drawerToggle.syncState();

        // Shows the ad row's screen when the manager asks for advertising and no subscription
        // dialog is present; if there is no ad row, the click does nothing, but advertisingShown
        // is still called.
        if (_authorizationManager.shouldShowAdvertising()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(SUBSCRIPTION_DIALOG_TAG);

            if (fragment == null) {
                onDrawerItemClicked(_adItemPosition);

                _authorizationManager.advertisingShown();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        _drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (_drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the menu key only on TV and Fire TV devices: the down event is consumed and passed
     * to onKeyDown, and the tracking flag makes the matching up event go to onKeyUp instead of the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            final int action = event.getAction();

            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    DeviceKind deviceKind = _applicationContext.getDeviceKind();

                    // On other devices the down event breaks out of the switch, the tracking flag
                    // is still false, and the event reaches the default dispatch at the end.
                    if (deviceKind == DeviceKind.TV || deviceKind == DeviceKind.FIRE_TV) {
                        _isTrackingMenuKey = true;
                        onKeyDown(keyCode, event);

                        return true;
                    }

                    break;

                // The up event also breaks out, so it reaches the tracking check below, which
                // consumes it only if a TV down event set the flag.
                case KeyEvent.ACTION_UP:
                    break;

                // Other actions on the menu key bypass the tracking check and go straight to the
                // default dispatch.
                default:
                    return super.dispatchKeyEvent(event);
            }

            if (_isTrackingMenuKey) {
                _isTrackingMenuKey = false;
                onKeyUp(keyCode, event);

                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The base class gets the first chance at every key; only an unhandled menu key opens the
     * drawer, and both paths report the key as handled, while other unhandled keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!super.onKeyDown(keyCode, event)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU: {
                    if (!_drawerLayout.isDrawerOpen(Gravity.START)) {
                        _drawerLayout.openDrawer(Gravity.START);
                    }

                    break;
                }

                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * Back first closes an open drawer; otherwise it asks for confirmation, and the activity
     * finishes only when onFragmentEvent receives -1 for the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (_drawerLayout.isDrawerOpen(Gravity.START)) {
            _drawerLayout.closeDrawers();
            return;
        }

        showExitDialog();
    }

    private void showExitDialog() {
        ConfirmationDialogFragment fragment = registerFragmentForEvents(new ConfirmationDialogFragment());

        fragment.show(
                getChildFragmentManager(),
                EXIT_DIALOG_TAG,
                ConfirmationDialogFragment
                        .buildStartupParameters()
                        .setTitle(getString(R.string.exit_dialog_title))
                        .setOKButtonTitle(R.string.exit_dialog_ok_button)
                        .setCancelButtonTitle(R.string.exit_dialog_cancel_button)
                        .encode());
    }

    /**
     * Offered only once, only to accountless or demo users, only when no demo dialog is already
     * present and never after an offline start.
     */
    private void showDemoDialogIfNeeded() {
        final boolean accountless = _authorizationManager.isAccountless();
        final boolean inDemoMode = _authorizationManager.isInDemoMode();

        if (!_demoDialogShown.get() &&
                (accountless || inDemoMode) &&
                getChildFragmentManager().findFragmentByTag(DEMO_DIALOG_TAG) == null &&
                !_authorizedOffline) {
            // The flag is set before the dialog is created, so later calls in the same chain or
            // after recreation skip it.
            _demoDialogShown.set(true);

            final DeviceKind deviceKind = _applicationContext.getDeviceKind();
            final boolean isFireTV = deviceKind == DeviceKind.FIRE_TV;

            ConfirmationDialogFragment.StartupParameters.Builder builder;

            // Accountless users are offered sign-up, with separate Fire TV wording, while demo
            // users are offered a subscription; both can continue through the neutral button.
            if (accountless) {
                builder = ConfirmationDialogFragment
                        .buildStartupParameters()
                        .setTitle(R.string.main_accountless_alert_caption)
                        .setMessage(isFireTV ? R.string.main_accountless_alert_message_firetv : R.string.main_accountless_alert_message)
                        .setOKButtonTitle(isFireTV ? R.string.main_sign_up_button_caption_firetv : R.string.main_sign_up_button_caption)
                        .setNeutralButtonTitle(R.string.main_proceed_accountless_button_caption);
            } else {
                builder = ConfirmationDialogFragment
                        .buildStartupParameters()
                        .setTitle(R.string.main_demo_mode_alert_caption)
                        .setMessage(R.string.main_demo_mode_alert_message)
                        .setOKButtonTitle(R.string.subscribe)
                        .setNeutralButtonTitle(R.string.continue_demo);
            }

            // The extra free-songs button appears only when a free-songs category exists, and
            // onFragmentEvent opens that same category when the result is 1.
            if (_authorizationManager.getFreeSongsCategoryInfo() != null) {
                builder.setCancelButtonTitle(R.string.main_free_songs_button_caption);
            }

            ConfirmationDialogFragment fragment = registerFragmentForEvents(new ConfirmationDialogFragment());

            fragment.show(getChildFragmentManager(), DEMO_DIALOG_TAG, builder.encode());
        }
    }

    /**
     * Returns true only when it shows a dialog, which tells showNextImportantMessage to stop
     * there; if the package info lookup throws, it returns false and no update dialog appears.
     */
    private boolean showUpdateDialogIfNeeded() {
        boolean res = false;

        int currentVersionCode;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            return false;
        }

        ApplicationUpdateInfo updateInfo = _authorizationManager.getApplicationUpdateInfo();

        // Prompts only for builds that did not come from Google Play and only when the offered
        // version code is higher, for example 42 against an installed 41.
        if (!_updateDialogShown.get() &&
                updateInfo != null &&
                updateInfo.versionCode > currentVersionCode &&
                !GooglePlayUtils.isInstalledFromGooglePlay(this) &&
                getChildFragmentManager().findFragmentByTag(UPDATE_DIALOG_TAG) == null) {
            _updateDialogShown.set(true);
            res = true;

            // With Google Play available, the OK result opens the store page; without it,
            // onFragmentEvent starts the in-app updater.
            if (GooglePlayUtils.isGooglePlayAvailable(this)) {
                ConfirmationDialogFragment fragment = registerFragmentForEvents(new ConfirmationDialogFragment());

                fragment.show(
                        getChildFragmentManager(),
                        UPDATE_DIALOG_TAG,
                        ConfirmationDialogFragment
                                .buildStartupParameters()
                                .setTitle(getString(R.string.update_new_version_title))
                                .setMessage(getString(R.string.update_new_version_message))
                                .setOKButtonTitle(R.string.update_new_version_button_yes)
                                .setCancelButtonTitle(R.string.update_new_version_button_no)
                                .encode());
            } else {
                ConfirmationDialogFragment fragment = registerFragmentForEvents(new ConfirmationDialogFragment());

                fragment.show(
                        getChildFragmentManager(),
                        UPDATE_DIALOG_TAG,
                        ConfirmationDialogFragment
                                .buildStartupParameters()
                                .setTitle(getString(R.string.download_new_version_title))
                                .setMessage(getString(R.string.download_new_version_message))
                                .setOKButtonTitle(R.string.download_new_version_button_yes)
                                .setCancelButtonTitle(R.string.download_new_version_button_no)
                                .encode());
            }
        }

        return res;
    }

    /**
     * The chain stops at the first dialog shown, in this order: a pulled important message, then
     * the offline-mode notice, then the update prompt, then the demo prompt. Dismissing an
     * important message calls this method again, so queued messages are shown one after another
     * before the other dialogs get a turn.
     */
    private void showNextImportantMessage() {
        ImportantMessageData importantMessage = _authorizationManager.pullImportantMessage();

        boolean showed = showImportantMessage(importantMessage);

        if (!showed) {
            showed = showOfflineModeDialog();

            if (!showed) {
                showed = showUpdateDialogIfNeeded();

                if (!showed) {
                    showDemoDialogIfNeeded();
                }
            }
        }
    }

    /**
     * A null message means nothing is pending, and the caller moves on to the next dialog in the
     * chain.
     */
    private boolean showImportantMessage(ImportantMessageData message) {
        if (message != null) {
            ImportantMessageDialogFragment fragment = registerFragmentForEvents(new ImportantMessageDialogFragment());

            fragment.show(getChildFragmentManager(), IMPORTANT_MESSAGE_DIALOG_TAG, ImportantMessageDialogFragment.encodeStartupParameters(message));

            return true;
        }

        return false;
    }

    private boolean showOfflineModeDialog() {
        // The offline notice needs both an offline start and a cached-songs row, since its button
        // title points to downloads.
        final boolean canShow = !_offlineModeDialogShown.get() && _authorizedOffline && _cachedSongsItemPosition >= 0;

        if (canShow) {
            _offlineModeDialogShown.set(true);

            ConfirmationDialogFragment fragment = registerFragmentForEvents(new ConfirmationDialogFragment());

            fragment.show(
                    getChildFragmentManager(),
                    OFFLINE_MODE_DIALOG_TAG,
                    ConfirmationDialogFragment
                            .buildStartupParameters()
                            .setTitle(R.string.main_offline_mode_alert_caption)
                            .setMessage(R.string.main_offline_mode_alert_message)
                            .setOKButtonTitle(R.string.main_show_downloads)
                            .encode());

            return true;
        }

        return false;
    }

    /**
     * Opens the cached-songs row unless it is the current top row, which only happens after an
     * offline start put the cached-songs fragment in the content frame.
     */
    private void showCachedSongsDialog() {
        if (_cachedSongsItemPosition >= 0 &&
                _topFragmentIndex != _cachedSongsItemPosition) {
            onDrawerItemClicked(_cachedSongsItemPosition);
        }
    }

    private void updateNickname(String nickname) {
        _nicknameTextView.setText(nickname);
    }

    /**
     * A null bitmap resets the header to the placeholder image rather than keeping the previous
     * avatar.
     */
    private void updateAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            _avatarImageView.setImageBitmap(bitmap);
        } else {
            _avatarImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recordings_no_image));
        }
    }

    /**
     * The stream delivers untyped content; nickname and avatar data update the header, and any
     * other content is ignored.
     */
    private final IAsyncContentStream.ContentObserver<Object> _accountPropertiesStreamObserver = new IAsyncContentStream.ContentObserver<Object>() {

        public void onContentReceived(IAsyncContentStream<Object> stream, Object content) {
            if (content instanceof UserNicknameData) {
                updateNickname(((UserNicknameData) content).getNickname());
            } else if (content instanceof UserAvatarData) {
                updateAvatar(((UserAvatarData) content).getBitmap());
            }
        }

    };

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The row id reported by the list, rather than the raw position, is used as the drawer
            // index.
            handleDrawerItemClicked((int) id);
        }
    }

    /**
     * Routes dialog results by tag; -1 is the result that subscribes, updates or exits, and tags
     * not listed here go to the base class.
     */
    @Override
    public void onFragmentEvent(String dialogTag, int extra, Object parameters) {
        if (DEMO_DIALOG_TAG.equals(dialogTag)) {
            if (extra == -1) {
                _authorizationManager.beginSubscription();
            } else if (extra == 1) {
                // Browse free songs
                Intent intent = CategoryActivity.encodeStartupParameters(this, _authorizationManager.getFreeSongsCategoryInfo());
                startActivity(intent);
            }
        } else if (UPDATE_DIALOG_TAG.equals(dialogTag)) {
            if (extra == -1) {
                if (GooglePlayUtils.isGooglePlayAvailable(this)) {
                    GooglePlayUtils.openApplicationStorePage(this);
                } else {
                    Intent intent = new Intent(this, UpdaterActivity.class);

                    startActivity(intent);
                }
            }
        } else if (EXIT_DIALOG_TAG.equals(dialogTag)) {
            if (extra == -1) {
                finish();
            }
        } else if (IMPORTANT_MESSAGE_DIALOG_TAG.equals(dialogTag)) {
            // A result of 1 from an important message also opens the cached songs, and the dialog
            // chain then continues whatever the result was.
            if (extra == 1) {
                showCachedSongsDialog();
            }

            showNextImportantMessage();
        } else if (OFFLINE_MODE_DIALOG_TAG.equals(dialogTag)) {
            // nothing to handle
        } else {
            super.onFragmentEvent(dialogTag, extra, parameters);
        }
    }

    /**
     * The item id is stored in and read from the same bundle key; a bundle without that key
     * decodes to -1, which findFragmentIndexByID treats as not found.
     */
    private static Bundle encodeItemID(int itemID, Bundle parameters) {
        parameters.putInt(ITEM_ID_PARAMETER_ID, itemID);
        return parameters;
    }

    private static int decodeItemID(Bundle parameters) {
        return parameters.getInt(ITEM_ID_PARAMETER_ID, -1);
    }

    /**
     * All drawer entries, each pairing a title, an icon and the action taken on tap; only the
     * entries chosen in populateDrawerList appear, so enum order and drawer positions differ.
     */
    private enum DrawerItem {
        CATEGORIES(new DrawerListItemData(R.string.categories_label, R.drawable.tab_icon_categories, new DrawerListActionData.TopFragment(CategoriesFragment.class))),
        SEARCH(new DrawerListItemData(R.string.main_search_activity_name, R.drawable.tab_icon_search, new DrawerListActionData.StackActivity(SearchActivity.class))),
        SONG_NUMBER(new DrawerListItemData(R.string.main_songnumber_activity_name, R.drawable.tab_icon_song_number, new DrawerListActionData.StackActivity(SongNumberActivity.class))),
        FAVORITES(new DrawerListItemData(R.string.main_favorites_activity_title, R.drawable.tab_icon_favorites, new DrawerListActionData.StackActivity(FavoritesActivity.class))),
        CACHED_SONGS(new DrawerListItemData(R.string.main_cachedsongs_activity_title, R.drawable.main_drawer_cachedsongs_icon, new DrawerListActionData.StackActivity(CachedSongsActivity.class))),
        /**
         * This entry is never added to the drawer list; the offline start uses it so the cached
         * songs fill the content frame instead of opening as a separate screen.
         */
        CACHED_SONGS_MAIN(new DrawerListItemData(R.string.main_cachedsongs_activity_title, R.drawable.main_drawer_cachedsongs_icon, new DrawerListActionData.TopFragment(CachedSongsFragment.class))),
        REQUESTS(new DrawerListItemData(R.string.main_requests_activity_title, R.drawable.tab_icon_requests, new DrawerListActionData.StackActivity(SongRequestsActivity.class))),
        RECORDINGS(new DrawerListItemData(R.string.my_recordings, R.drawable.tab_icon_recordings, new DrawerListActionData.StackActivity(UserRecordingsActivity.class))),
        ACCOUNT(new DrawerListItemData(R.string.main_account_activity_title, R.drawable.tab_icon_user_account, new DrawerListActionData.StackActivity(UserAccountActivity.class))),
        VIEW_ALL_RECORDINGS(new DrawerListItemData(R.string.main_recordings_viewallrecordings_activity_title, R.drawable.tab_icon_view_all_recordings, new DrawerListActionData.StackActivity(AllRecordingsActivity.class))),
        VIEW_AND_VOTE(new DrawerListItemData(R.string.main_recordings_viewandvote_activity_title, R.drawable.tab_icon_view_and_vote, new DrawerListActionData.StackActivity(ViewAndVoteActivity.class))),
        VOTE_RESULTS(new DrawerListItemData(R.string.vote_results, R.drawable.main_drawer_voteresults_icon, new DrawerListActionData.StackFragment(VoteResultsFragment.class))),
        SETTINGS(new DrawerListItemData(R.string.settings, R.drawable.tab_icon_settings, new DrawerListActionData.StackActivity(UserSettingsActivity.class))),
        REWARDS(new DrawerListItemData(R.string.my_rewards, R.drawable.tab_icon_rewards, new DrawerListActionData.StackFragment(RewardPointsFragment.class))),
        REFER_A_FRIEND(new DrawerListItemData(R.string.refer_a_friend, R.drawable.tab_icon_refer_friend, new DrawerListActionData.StackFragment(ReferAFriendFragment.class))),
        /**
         * The title given here is not shown, because populateDrawerAdapterList substitutes the
         * manager's advertising caption for this row.
         */
        AD(new DrawerListItemData("", R.drawable.tab_icon_advertising, new DrawerListActionData.StackFragment(AdvertisingFragment.class))),
        ABOUT_US(new DrawerListItemData(R.string.drawer_menu_item_aboutus, R.drawable.tab_icon_advertising, new DrawerListActionData.StackFragment(AboutUsFragment.class))),
        FEEDBACK(new DrawerListItemData(R.string.drawer_menu_item_feedback, R.drawable.tab_icon_feedback, new DrawerListActionData.StackFragment(FeedbackFragment.class)));

        public final int id;
        public final DrawerListItemData data;

        DrawerItem(DrawerListItemData data) {
            // The id is the ordinal, so reordering the constants changes the ids stored in
            // top-fragment arguments.
            this.id = this.ordinal();
            this.data = data;
        }
    }
}
