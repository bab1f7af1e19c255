package llc.dalistudio.extensions.android.app.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * Keeps activity state bundles in files named by a UUID under one directory, so only the UUID
 * string goes in the activity's own bundle. _read holds bundles written or loaded in this process;
 * _unread holds file names found on a hot start that have not been read yet.
 */
public class SavedInstanceState {
	public enum StartType {COLD, HOT};
	
	public interface StartTypeObserver {
		void onStartTypeDetected(StartType startType);
	}
	
	private static SavedInstanceState _singleton;

	/**
	 * Must run before obtain, which dereferences the singleton. Calling it again replaces the
	 * instance and registers another callback.
	 */
	public static void bootstrap(Application application, File storageDirectory) {
		bootstrap(application, storageDirectory, null);
	}

	public static void bootstrap
		(Application application, File storageDirectory, StartTypeObserver startTypeObserver)
	{
		_singleton = new SavedInstanceState(application, storageDirectory, startTypeObserver);
	}
	
	public static Token obtain(String id) {
		return _singleton.obtainToken(id);
	}
	
	/**
	 * Stays false until the first activity is created. Until then, any existing file with a UUID's
	 * name counts as managed, because stale files have not been sorted out yet.
	 */
	private boolean _synchronized = false;
	private final Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks
		= new Application.ActivityLifecycleCallbacks() {
		@Override
	    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Unregisters on the first creation, so the start type is detected only once. A
			// non-null saved state means the activity is being restored (HOT); null means a fresh
			// launch (COLD).
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
	        synchronizeStates(savedInstanceState != null ? StartType.HOT : StartType.COLD);
	    }

	    @Override
	    public void onActivityStarted(Activity activity) {
	    }

	    @Override
	    public void onActivityResumed(Activity activity) {
	    }

	    @Override
	    public void onActivityPaused(Activity activity) {
	    }

	    @Override
	    public void onActivityStopped(Activity activity) {
	    }

	    @Override
	    public void onActivitySaveInstanceState(Activity activity, Bundle outstate) {
	    }

	    @Override
	    public void onActivityDestroyed(Activity activity) {
	    }
	};
	
	private final HashSet<String> _unread = new HashSet<>();
	private final HashMap<String, Bundle> _read = new HashMap<>();
	private final File _storage;
	private StartTypeObserver _startTypeObserver;
	
	private SavedInstanceState
		(Application application, File storageDirectory, StartTypeObserver startTypeObserver)
	{
		_storage = storageDirectory;
		_startTypeObserver = startTypeObserver;
		
		// Throws when the directory is missing and cannot be created.
		if (!(storageDirectory.exists() && storageDirectory.isDirectory())
			&& !storageDirectory.mkdirs())
		{
			throw new RuntimeException("SavedInstanceState: Error creating storage directory!");
		}

		application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
	}
	
	private Token obtainToken(String id) {
		return new Token(id);
	}
	
	/**
	 * Reuses the token's UUID when it has one, so repeated saves overwrite the same file. A null
	 * bundle removes the state instead of writing it.
	 */
	private String store(String uuid, Bundle bundle) {
		if (uuid == null) {
			uuid = generateUUID();
		}
		
		if (!write(uuid, bundle)) {
			throw new RuntimeException("SavedInstanceState: Error writing state to storage!");
		}
		return uuid;
	}

	/**
	 * A bundle written or already loaded in this process comes from memory and stays in _read
	 * until release; otherwise it is read from disk. An empty file yields null.
	 */
	private Bundle load(String uuid) {
		if (uuid == null) {
			return null;
		}
		Bundle result = _read.get(uuid);
		if (result == null) {
			Parcel parcel = Parcel.obtain();
	
			if (!read(uuid, parcel)) {
				throw new RuntimeException("SavedInstanceState: Error reading state from storage!");
			}
			if (parcel.dataSize() > 0) {
				result = parcel.readBundle(SavedInstanceState.class.getClassLoader());
			}
			
			parcel.recycle();
		}
		return result;
	}
	
	private void release(String uuid) {
		// Deletes only when the UUID is tracked or, before synchronization, when its file exists.
		boolean safe = _read.remove(uuid) != null || _unread.remove(uuid);
		
		File file = getFileForUUID(uuid);

		if ((safe || !_synchronized && file.exists()) && !file.delete()) {
			throw new RuntimeException("SavedInstanceState: Error deleting state from storage!");
		}
	}
	
	private void synchronizeStates(StartType startType) {
		_synchronized = true;
		
		// On a cold start every untracked file is stale and is deleted. On a hot start files are
		// kept and marked unread so restore can still find them.
		if (startType == StartType.COLD) {
			wipeStaleStates();
		} else {
			enumerateStaleStates();
		}
		
		if (_startTypeObserver != null) {
			_startTypeObserver.onStartTypeDetected(startType);
		}
	}
	
	private void wipeStaleStates() {
		if (!wipeStaleStates(_storage)) {
			throw new RuntimeException("SavedInstanceState: Error clearing storage directory!");
		}
	}
	
	/**
	 * Stops at the first failed deletion and leaves the remaining entries in place.
	 */
	private boolean wipeStaleStates(File directory) {
		for (File child : directory.listFiles()) {
			String file = child.getName();
			
			if (!_read.containsKey(file) && !_unread.contains(file) && !wipe(child)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Goes depth-first so a directory is already empty when it is deleted.
	 */
	private boolean wipe(File target) {
		if (target.isDirectory()) {
			for (File child : target.listFiles()) {
				if (!wipe(child)) {
					return false;
				}
			}
		}
		return target.delete();
	}
	
	private void enumerateStaleStates() {
		for (File child : _storage.listFiles()) {
			String file = child.getName();
			
			if (!_read.containsKey(file)) {
				_unread.add(file);
			}
		}
	}

	/**
	 * Used so that a generated UUID never names a state that is still live.
	 */
	private boolean isManagedUUID(String uuid) {
		return _read.containsKey(uuid) || _unread.contains(uuid)
			|| !_synchronized && getFileForUUID(uuid).exists();
	}
	
	private String generateUUID() {
		//Yes, there is a slim chance that this may spin for an undetectable age.
		String result;
		do {
			result = UUID.randomUUID().toString();
		} while (isManagedUUID(result));
		
		return result;
	}
	
	private File getFileForUUID(String uuid) {
		return new File(_storage, uuid);
	}
	
	private boolean write(String uuid, Bundle bundle) {
		// The file is about to be rewritten or deleted, so it no longer counts as unread.
		boolean safe = _unread.remove(uuid);

		File file = getFileForUUID(uuid);

		if (bundle != null) {
			_read.put(uuid, bundle);

			Parcel parcel = Parcel.obtain();
			parcel.writeBundle(bundle);

			safe = write(file, parcel.marshall());
			parcel.recycle();
		} else {
			safe = !(_read.remove(uuid) != null || safe || !_synchronized && file.exists())
				|| file.delete();
		}
		return safe;
	}

	private boolean write(File file, byte[] data) {
		boolean safe = false;
		FileOutputStream stream = null;

		try {
			stream = new FileOutputStream(file, false);
			stream.write(data);

			safe = true;
		} catch (Exception e) {
			//A failed write is reported through the return value.
		} finally {
			try {
				stream.close();
			} catch (Exception ignore) {
				// A failed close also counts as a failed write.
				safe = false;
			}
		}
		return safe;
	}

	private boolean read(String uuid, Parcel parcel) {
		File file = getFileForUUID(uuid);
		boolean isFresh = _unread.contains(uuid);
		boolean safe = true;

		if (isFresh || !_synchronized && file.exists()) {
			FileInputStream stream = null;

			try {
				byte[] data = new byte[(int) file.length()];

				stream = new FileInputStream(file);
				stream.read(data);

				parcel.unmarshall(data, 0, data.length);
				parcel.setDataPosition(0);

				// The file is deleted as soon as it is parsed. A failed delete is reported as a
				// read error. Only unread UUIDs are then dropped from tracking.
				if (!(safe = file.delete()) || !isFresh) {
					return safe;
				}
				_unread.remove(uuid);
			} catch (Exception ignore) {
				safe = false;
			} finally {
				try {
					stream.close();
				} catch (Exception ignore) {
				}
			}
		}
		return safe;
	}

	/**
	 * A token for managing {@link Bundle} writes and reads to storage on disk.
	 * <p>Instances of this class are returned from calls to
	 * {@link SavedInstanceState#obtain(String)}.
	 * <p>Applications should expect to dispose of tokens that are no longer required by calling
	 * {@link #release(Activity)}.
	 * <p>The {@code id} argument specified to the constructor is used to store the UUID needed to
	 * retrieve the {@link Bundle} associated with a managed state on disk. This {@code id} is used
	 * as the key for the UUID in the {@link Activity}'s bundle.
	 */
	public class Token {
		/**
		 * Null until the first save or restore. Restore replaces it with whatever the activity
		 * bundle holds, including null.
		 */
		private String _uuid = null;
		private final String _id;

		/**
		 * Instantiates an instance of this class.
		 * @param id The unique name of the token.
		 */
		Token(String id) {
			_id = id;
		}

		/**
		 * Writes a {@link Bundle} to the device's persistent storage media and adds an entry to the
		 * {@code activityBundle} with the identifier.
		 * @param activityBundle The {@link Bundle} with the activity state to save.
		 * @param localBundle The data to save to persistent storage.
		 * @throws RuntimeException Thrown when the state cannot be written to storage.
		 */
		public void save(Bundle activityBundle, Bundle localBundle) {
			_uuid = store(_uuid, localBundle);
			activityBundle.putString(_id, _uuid);
		}

		/**
		 * Attempts to restore the {@link Bundle} written to persistent storage during a prior
		 * call to {@link #save(Bundle, Bundle)}.
		 * @return Returns the data restored from persistent storage, or {@code null} if the
		 * {@code activityBundle} has no entry with the associated key, or if no data was found
		 * with the specified unique identifier.
		 * @throws RuntimeException Thrown when the state cannot be read from storage.
		 */
		public Bundle restore(Bundle activityBundle) {
			_uuid = activityBundle != null ? activityBundle.getString(_id, null) : null;

			return load(_uuid);
		}

		/**
		 * Releases all resources associated with this instance. This should be called from
		 * {@link Activity#onDestroy()}.
		 * @param activity The {@link Activity} that the state is managed for.
		 * @throws RuntimeException Thrown when the state cannot be deleted from storage.
		 */
		public void release(Activity activity) {
			release(activity.isChangingConfigurations());
		}

		/**
		 * Releases all resources associated with this instance.
		 * @param isChangingConfigurations Typically the value returned from
		 * {@link Activity#isChangingConfigurations()}.
		 * @throws RuntimeException Thrown when the state cannot be deleted from storage.
		 */
		public void release(boolean isChangingConfigurations) {
			// During a configuration change the activity is recreated and restores from the same
			// state, so that state is kept.
			if (!isChangingConfigurations && _uuid != null) {
				SavedInstanceState.this.release(_uuid);
			}
		}
	}
}
