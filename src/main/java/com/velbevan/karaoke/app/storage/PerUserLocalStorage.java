/*
 * Keeps string settings in a private SharedPreferences file named by the user id. Reads return
 * null for a missing key, and each update is saved with apply(), which writes in the background.
 */
package com.velbevan.karaoke.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PerUserLocalStorage {

    private SharedPreferences _storage;

    public PerUserLocalStorage(Context applicationContext, String userId) {
        _storage = applicationContext.getSharedPreferences(userId, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return _storage.getString(key, null);
    }
    
    public void updateString(String key, String newValue) {
        SharedPreferences.Editor editor = _storage.edit();
        editor.putString(key, newValue);
        editor.apply();
    }
}
