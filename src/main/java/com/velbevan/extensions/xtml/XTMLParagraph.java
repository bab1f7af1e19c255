/*
 * A vertical-list item that holds a block of possibly styled text and its horizontal alignment.
 * XTMLVerticalListItem writes the PARAGRAPH type tag first and then calls writeContentToParcel.
 * When it reads that tag back, it calls readContentFromParcel, which rebuilds the paragraph from
 * the fields that follow.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class XTMLParagraph extends XTMLVerticalListItem {
	private final Alignment _alignment;
	private final CharSequence _text;
	
	/**
	 * values() returns a new array on every call, so this lookup table is built once and reused on
	 * each read.
	 */
	private static final Alignment[] ALIGNMENTS = Alignment.values();
	
	public enum Alignment {
		LEFT, CENTER, RIGHT
	}
	public XTMLParagraph(Alignment alignment, CharSequence text) {
		super(VerticalListItemType.PARAGRAPH);
		_alignment = alignment;
		_text = text;
	}
	
	public CharSequence getText() { return _text; }
	public Alignment getAlignment() { return _alignment; }

	/**
	 * Text goes first and alignment second; readContentFromParcel depends on this order.
	 */
	void writeContentToParcel(Parcel dest, int flags) {
		ParcelUtils.writeCharSequenceObject(_text, dest, flags);
		ParcelUtils.writeEnumInt(_alignment, dest);
	}

	static XTMLParagraph readContentFromParcel(Parcel src) {
		CharSequence text = ParcelUtils.readCharSequenceObject(src);
		Alignment alignment = ParcelUtils.readEnumInt(src, ALIGNMENTS);
		return new XTMLParagraph(alignment, text);
	}
}
