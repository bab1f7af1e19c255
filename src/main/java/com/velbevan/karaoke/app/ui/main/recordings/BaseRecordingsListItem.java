/*
 * View holder for one recording row, stored as the row view's tag. obtain inflates the data-bound
 * layout once per view and reuses its holder afterwards; setData binds the recording info and
 * points a ContentHandle at the recording's thumbnail. A thumbnail already loaded is shown at
 * once; otherwise a preloader shows until the observer fires and the image fades in. recycle
 * unbinds the row by setting null data.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.ContentHandle;
import llc.dalistudio.extensions.content.IContentHandle;
import llc.dalistudio.extensions.mvo.databinding.BooleanDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.mvo.views.VisibilityAnimatorBinding;

/**
 * Describes single recording list item
 */
public class BaseRecordingsListItem {
	private RecordingInfo _data = null;

	/**
	 * Preloader and thumbnail are switched in pairs, so while data is bound exactly one of them is
	 * visible.
	 */
	private final ViewBinding _thumbnailPreloader = new ViewBinding(true, R.id.preloader, View.GONE);

	private final VisibilityAnimatorBinding _thumbnailVisibilityAnimator = new VisibilityAnimatorBinding(true, R.id.thumbnail, View.GONE);

	private final ContentViewBinding _contentView = new ContentViewBinding(_thumbnailPreloader, _thumbnailVisibilityAnimator);

	private final ObjectDataBinding<RecordingInfo> _infoBinding = new ObjectDataBinding<>(true, BR.info);

	private final BooleanDataBinding _isVotingAvailableBinding = new BooleanDataBinding(true, BR.isVotingAvailable);

	/**
	 * Pushes the info and voting values into the inflated layout's binding.
	 */
	private final ContentViewDataBinding _binding = new ContentViewDataBinding(true, R.id.recordings_listitem_binding, _isVotingAvailableBinding, _infoBinding);

	private final ContentHandle<RecordingInfo, Bitmap> _thumbnail;

	/**
	 * Registered only while a thumbnail is pending; handleThumbnailLoaded removes it, so each load
	 * triggers at most one fade-in.
	 */
	private IContentHandle.Observer _thumbnailObserver = new IContentHandle.Observer() {
		@Override
		public void onContentLoaded() {
			handleThumbnailLoaded(true);
		}
	};

	private final ImageView _thumbnailImageView;

	public BaseRecordingsListItem(View view, BaseRecordingThumbnailProvider thumbnails, boolean isVotingAvailable) {
		_thumbnail = new ContentHandle<>(thumbnails);
		_thumbnailImageView = (ImageView)view.findViewById(R.id.thumbnail);

		// Set once per view; reused views keep the value from their first inflation, since obtain
		// does not pass it again.
		_isVotingAvailableBinding.setValue(isVotingAvailable);

		_binding.attach(view);
		_contentView.attach(view);
	}

	public void setData(RecordingInfo data) {
		// Identity comparison: rebinding the same object does nothing, so a reused view for an
		// unchanged row keeps its thumbnail state.
		if (_data != data) {
			_data = data;

			if (data != null) {
				_infoBinding.setValue(data);

				_thumbnail.setContentID(data);

				// A thumbnail already loaded for this recording is shown immediately, without the
				// fade-in.
				if (_thumbnail.getContentState() == IContentHandle.ContentState.LOADED) {
					_thumbnailPreloader.setVisibility(View.GONE);
					_thumbnailVisibilityAnimator.setVisibility(View.VISIBLE);

					handleThumbnailLoaded(false);
				}
				else {
					// Clears the previous recording's bitmap so a reused view does not show it
					// while the new one loads.
					_thumbnailImageView.setImageBitmap(null);
					_thumbnailPreloader.setVisibility(View.VISIBLE);
					_thumbnailVisibilityAnimator.setVisibility(View.GONE);

					_thumbnail.setObserver(_thumbnailObserver);
				}
			}
			else
			{
				// Dropping the content ID and observer means a thumbnail finishing later does not
				// call into this unbound row.
				_thumbnail.setContentID(null);
				_thumbnail.setObserver(null);
				_thumbnailImageView.setImageBitmap(null);

				_thumbnailVisibilityAnimator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * isAnimated is true only when called from the observer, after waiting for the load.
	 */
	private void handleThumbnailLoaded(boolean isAnimated) {
		_thumbnailPreloader.setVisibility(View.GONE);

		_thumbnailImageView.setImageBitmap(_thumbnail.getContent());
		_thumbnail.setObserver(null);

		if (isAnimated) {
			_thumbnailVisibilityAnimator.animate(R.animator.main_recordings_thumbnail_fadein, View.VISIBLE);
		}
		else {
			_thumbnailVisibilityAnimator.setVisibility(View.VISIBLE);
		}
	}

	public static View obtain(LayoutInflater layoutInflater, View existingView, ViewGroup parent,
	                          BaseRecordingThumbnailProvider thumbnails, RecordingInfo info, boolean isVotingAvailable) {
		BaseRecordingsListItem item;

		if (existingView == null) {
			// attachToParent is false; the adapter returns the view and the list adds it.
			final ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.listitem_main_recordings, parent, false);
			existingView = binding.getRoot();
			item = new BaseRecordingsListItem(existingView, thumbnails, isVotingAvailable);
			existingView.setTag(item);
		}
		else {
			// Every view created by obtain carries its holder in the tag, so the cast holds for
			// those views.
			item = (BaseRecordingsListItem) existingView.getTag();
		}

		item.setData(info);

		return existingView;
	}

	/**
	 * Unbinds the holder stored in the view's tag, clearing its image and thumbnail observer.
	 */
	public static void recycle(View view) {
		((BaseRecordingsListItem) view.getTag()).setData(null);
	}
}
