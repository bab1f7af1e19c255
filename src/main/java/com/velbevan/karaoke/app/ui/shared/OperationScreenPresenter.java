/*
 * Shows either an indeterminate progress view or a determinate bar with a percentage label, and
 * setProgress switches between them. A NaN progress selects the indeterminate view; any other
 * value shows the bar with the value clamped.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ProgressBarBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class OperationScreenPresenter extends ContentViewBinding
{
    /**
     * Maximum handed to the progress bar binding: 65535.
     */
    private static final int PROGRESSBAR_MAX = 0xffff;

    private final ViewBinding _indeterminateProgressView;
    private final ViewBinding _determinateProgressView;
    private final ProgressBarBinding _progressBar;
    private final TextViewBinding _progressTextView;

    public OperationScreenPresenter()
    {
        // The two container bindings get View.VISIBLE and View.GONE, the same pair that
        // setProgress applies for NaN.
        this(new ViewBinding(false, R.id.indeterminate_progress_view, View.VISIBLE),
             new ViewBinding(false, R.id.determinate_progress_view, View.GONE),
             new ProgressBarBinding(false, R.id.determinate_progress_bar, PROGRESSBAR_MAX),
             new TextViewBinding(false, R.id.determinate_progress_text));
    }

    private OperationScreenPresenter(ViewBinding indeterminateProgressView,
                                     ViewBinding determinateProgressView,
                                     ProgressBarBinding progressBar,
                                     TextViewBinding progressTextView)
    {
        super(indeterminateProgressView, determinateProgressView, progressBar,
              progressTextView);

        _indeterminateProgressView = indeterminateProgressView;
        _determinateProgressView = determinateProgressView;
        _progressBar = progressBar;
        _progressTextView = progressTextView;
    }

    public void setProgress(float progress)
    {
        if (Float.isNaN(progress))
        {
            _indeterminateProgressView.setVisibility(View.VISIBLE);
            _determinateProgressView.setVisibility(View.GONE);
        }
        else
        {
            _indeterminateProgressView.setVisibility(View.GONE);
            _determinateProgressView.setVisibility(View.VISIBLE);

            // Capping at 0.995 keeps the label below 100%: 0.995 × 100 = 99.5, which is truncated
            // to 99. Negative values show 0%.
            float clampedProgress = Math.max(0.0f, Math.min(0.995f, progress));

            _progressBar.setProgress(clampedProgress);
            // The int cast truncates, so 0.427 reads "42%".
            _progressTextView.setText(String.valueOf((int)(clampedProgress * 100.0f)) + "%");
        }
    }
}
