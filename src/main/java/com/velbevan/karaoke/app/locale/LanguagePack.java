/*
 * Holds the string keys for the localized messages shown before and after recording, and for
 * sharing a video online, offline or as a link. It has only constants.
 */
package com.velbevan.karaoke.app.locale;

public class LanguagePack
{
	public static final String PRE_RECORDING_MESSAGE_ID      = "PreRecordingMessage";
	public static final String POST_RECORDING_MESSAGE_ID     = "MessageAfterRecording";
	public static final String SHARE_ONLINE_VIDEO_SUBJECT_ID = "ShareVideoSubjectOnline";
	public static final String SHARE_ONLINE_VIDEO_MESSAGE_ID = "ShareVideoMessageOnline";
	public static final String SHARE_OFFLINE_VIDEO_SUBJECT_ID= "ShareVideoSubjectOffline";
	public static final String SHARE_OFFLINE_VIDEO_MESSAGE_ID= "ShareVideoMessageOffline";
	public static final String SHARE_VIDEO_LINK_MESSAGE_ID   = "ShareLinkMessage";
}
