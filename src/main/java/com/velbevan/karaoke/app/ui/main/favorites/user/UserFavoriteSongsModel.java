/*
 * View model for one user favorite folder's songs that runs delete, move and copy against the
 * content server. Each public action wraps its song IDs in a typed OperationRequest and passes it
 * to beginOperation. onBeginOperation dispatches on the request type to an overload that starts
 * one server request on the shared _operation watcher. A failure goes to handleOperationError and
 * a success to handleOperationSuccess with SUCCESS_RELOAD. onAbortOperation aborts that same
 * watcher.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DeleteFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.MoveFavoriteSongsRequest;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteSongListModel;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class UserFavoriteSongsModel
  extends BaseFavoriteSongListModel<Object, UserFavoriteSongsModel.OperationRequest>
{
  private final String _folderID;
  /**
   * A single watcher is shared by all three operation kinds.
   */
  private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>()
  {
    protected void onFail(AppContentServerRequest request)
    {
      UserFavoriteSongsModel.this.handleOperationError(request);
    }
    
    protected void onSuccess(AppContentServerRequest request)
    {
      UserFavoriteSongsModel.this.handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_RELOAD);
    }
  };
  
  public UserFavoriteSongsModel(AppContentServer server, String folderID, Bundle savedInstanceState)
  {
    // Builds a default state from folderID, which decodePersistentState receives together with
    // savedInstanceState.
    this(server, decodePersistentState(savedInstanceState, new UserFavoriteSongsModelPersistentState(folderID)));
  }
  
  private UserFavoriteSongsModel(AppContentServer server, UserFavoriteSongsModelPersistentState state)
  {
    // _folderID is read from the state object after super has received freeze(state). thaw(state)
    // runs only once _folderID is set.
    super(server, freeze(state));
    this._folderID = state.folderID;
    thaw(state);
  }
  

  protected void onAbortOperation(OperationRequest request)
  {
    this._operation.abort(true);
  }
  
  protected void onBeginOperation(OperationRequest operationRequest) {
    // Each cast holds only because the type value is fixed by the matching subclass constructor. A
    // bare OperationRequest built with COPY would throw ClassCastException here.
    switch (operationRequest.type) {
    case COPY:
        onBeginOperation((CopyOperationRequest)operationRequest);
        break;

    case MOVE:
        onBeginOperation((MoveOperationRequest)operationRequest);
        break;

    case DELETE:
        onBeginOperation((DeleteOperationRequest)operationRequest);
        break;
    }
  }

    private void onBeginOperation(DeleteOperationRequest operationRequest) {
        // Delete and move name this model's folder as the source. Copy passes only the song IDs
        // and the destination.
        this._operation.start(new DeleteFavoriteSongsRequest(getContentServer(), this._folderID, operationRequest.items));
    }

    private void onBeginOperation(CopyOperationRequest operationRequest) {
        this._operation.start(new AddFavoriteSongsRequest(getContentServer(), operationRequest.items, operationRequest.destinationFolderID));
    }

private void onBeginOperation(MoveOperationRequest operationRequest) {
  this._operation.start(new MoveFavoriteSongsRequest(getContentServer(), this._folderID, operationRequest.items, operationRequest.destinationFolderID));
}

  /**
   * items holds song IDs. For example, copy(["a","b"], "f2") becomes a COPY request, which
   * onBeginOperation turns into one AddFavoriteSongsRequest.
   */
  public void copy(List<String> items, String destinationFolderID) {
    beginOperation(new CopyOperationRequest(items, destinationFolderID));
  }

  public void delete(List<String> items) {
    beginOperation(new DeleteOperationRequest(items));
  }

  public void move(List<String> items, String destinationFolderID)
  {
    beginOperation(new MoveOperationRequest(items, destinationFolderID));
  }
  
  protected void onSavePersistentState()
  {
    populatePersistentState(new UserFavoriteSongsModelPersistentState());
  }
  
  public String getFolderID()
  {
    return this._folderID;
  }
  
  protected static class OperationRequest
    extends BaseOperationRequest
  {
    public final List<String> items;
    public final OperationType type;
    
    public OperationRequest(OperationType type, List<String> items)
    {
      super(true, true);
      this.type = type;
      this.items = items;
    }
    
    public static enum OperationType
    {
      DELETE,  COPY,  MOVE;
    }
  }
  
  /**
   * Carries the destination folder for a copy. The source folder is not stored in the request.
   */
  private static class CopyOperationRequest extends UserFavoriteSongsModel.OperationRequest {
    public final String destinationFolderID;

    public CopyOperationRequest(List<String> items, String destinationFolderID) {
      super(OperationType.COPY, items);
      this.destinationFolderID = destinationFolderID;
    }
  }

  private static class DeleteOperationRequest extends UserFavoriteSongsModel.OperationRequest {
    public DeleteOperationRequest(List<String> items) {
      super(OperationType.DELETE, items);
    }
  }

  private static class MoveOperationRequest extends UserFavoriteSongsModel.OperationRequest {
    public final String destinationFolderID;

    public MoveOperationRequest(List<String> items, String destinationFolderID) {
      super(OperationType.MOVE, items);
      this.destinationFolderID = destinationFolderID;
    }
  }
}
