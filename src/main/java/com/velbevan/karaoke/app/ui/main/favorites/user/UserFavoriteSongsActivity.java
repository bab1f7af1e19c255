/*
 * Activity whose only job is to host UserFavoriteSongsFragment. Its launch intents carry the
 * extras that fragment's encodeStartupParameters builds from a folder ID and a title.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class UserFavoriteSongsActivity
  extends FragmentAliasActivity
{
  public static Intent encodeStartupParameters(Context context, String folderID, String title)
  {
    return encodeStartupParameters(folderID, title, new Intent(context, UserFavoriteSongsActivity.class));
  }
  
  /**
   * Adds the extras to the given intent and returns that same intent, so calls can be chained.
   */
  public static Intent encodeStartupParameters(String folderID, String title, Intent intent)
  {
    intent.putExtras(UserFavoriteSongsFragment.encodeStartupParameters(folderID, title));
    return intent;
  }
  
  protected Class<?> onFragmentClassRequested()
  {
    return UserFavoriteSongsFragment.class;
  }
}
