package com.velbevan.karaoke.app.ui.main.recordings;

/**
 * The table view to display list of all recordings
 */
public class AllRecordingsActivity extends ViewAndVoteActivity {
}
