/*
 * Dialog that asks for a new name for an existing favorite folder. Callers put the folder's ID and
 * current title into the fragment arguments with encodeStartupParameters, and onCreate reads both
 * back: it keeps the ID and prefills the text input with the title. onStart rewires the positive
 * button so that a click runs validation. An empty name shows a toast and leaves the dialog open;
 * otherwise a RESULT_OK fragment event carrying a ResultData is dispatched and the dialog is
 * dismissed.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class RenameFolderDialogFragment
  extends AlertDialogFragment
{
  private static final String FOLDER_ID_PARAMETER_ID = "328cd468-a74a-4fa3-8c92-e03a9165ef99";
  private static final String FOLDER_TITLE_PARAMETER_ID = "18b6dc47-be62-4c65-ac2a-8447b267d6ee";
  private String _folderID;
  private final InputTextViewBinding _titleInput = new InputTextViewBinding(true, R.id.folder_textbox);
  private final ContentViewBinding _contentView = new ContentViewBinding(this._titleInput);
  
  public RenameFolderDialogFragment() {}
  
  public static Bundle encodeStartupParameters(FavoriteFolderData data)
  {
    Bundle bundle = new Bundle();
    encodeStartupParameters(data, bundle);
    return bundle;
  }
  
  public static void encodeStartupParameters(FavoriteFolderData data, Bundle bundle)
  {
    // These literal keys equal the two PARAMETER_ID constants and the keys onCreate reads, so all
    // three places must change together.
    bundle.putString("328cd468-a74a-4fa3-8c92-e03a9165ef99", data.id);
    bundle.putString("18b6dc47-be62-4c65-ac2a-8447b267d6ee", data.title);
  }
  
  private void handleRenameButtonClicked()
  {
    if (validateInput()) {
      dismiss();
    }
  }
  
  private boolean validateInput()
  {
    CharSequence text = this._titleInput.getText();
    // Only null or zero length is rejected. A title of three spaces has length 3 and is accepted
    // as is.
    if ((text == null) || (text.length() == 0))
    {
      Toast.makeText(getActivity(), R.string.toast_playlist_dialog_empty, Toast.LENGTH_SHORT).show();
      return false;
    }
    // The payload carries the folder ID from the arguments and the new, non-empty title.
    dispatchFragmentEvent(Activity.RESULT_OK, new ResultData(this._folderID, text.toString()));
    return true;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Needs the arguments Bundle; a fragment created without one throws NullPointerException here.
    // A missing key gives null for either value.
    this._folderID = arguments.getString("328cd468-a74a-4fa3-8c92-e03a9165ef99");
    this._titleInput.setText(arguments.getString("18b6dc47-be62-4c65-ac2a-8447b267d6ee"));
  }
  
  protected View onCreateUI(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.ui_main_favorites_add_folder_dialog, group, false);
  }
  
  protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState)
  {
    super.onDialogCreated(builder, savedInstanceState);
    builder.setTitle(R.string.rename_playlist);
    builder.setMessage(R.string.insert_new_name_for_the_playlist);
    builder.setNegativeButton(R.string.cancel, null);
    // Both buttons get a null listener here. The Rename click handler is attached in onStart.
    builder.setPositiveButton(R.string.rename_button, null);
  }
  
  public void onDestroyUI()
  {
    this._contentView.detach();
    super.onDestroyUI();
  }
  
  /**
   * getButton(-1) asks for the positive (Rename) button. This is done after super.onStart(), which
   * shows the dialog.
   */
  public void onStart()
  {
    super.onStart();
    // Replaces the default listener so the dialog stays open when the input is invalid
    getDialog().getButton(-1).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        RenameFolderDialogFragment.this.handleRenameButtonClicked();
      }
    });
  }
  
  protected void onUICreated(View view)
  {
    super.onUICreated(view);
    this._contentView.attach(view);
  }
  
  /**
   * Immutable event payload: the folder ID taken from the arguments and the entered title.
   */
  public static class ResultData
  {
    public final String id;
    public final String title;
    
    public ResultData(String id, String title)
    {
      this.id = id;
      this.title = title;
    }
  }
}
