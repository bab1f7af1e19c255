/*
 * Base of the items a vertical list holds. It records a type that XTMLParagraph and XTMLTable pass
 * to this constructor. In a parcel the type goes first as a tag, and then the subclass writes its
 * content. The reader picks the subclass from the tag, which must be PARAGRAPH or TABLE; any other
 * type throws.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class XTMLVerticalListItem {
	private final VerticalListItemType _type;
	/**
	 * values() returns a new array on every call, so this lookup table is built once for all
	 * reads.
	 */
	private static final VerticalListItemType[] VERTICAL_LIST_ITEM_TYPES = VerticalListItemType.values();
	
	public XTMLVerticalListItem(VerticalListItemType type) {
		_type = type;
	}
	
	public enum VerticalListItemType {
		TABLE, PARAGRAPH, UNKNOWN
	}

	

	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeEnumInt(_type, dest);
		// The cast relies on _type matching the runtime class. A plain XTMLVerticalListItem built
		// with PARAGRAPH would fail the cast here.
		switch(_type) {
		case PARAGRAPH:
			((XTMLParagraph)this).writeContentToParcel(dest, flags);
			break;
		case TABLE:
			((XTMLTable)this).writeContentToParcel(dest, flags);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static XTMLVerticalListItem readFromParcel(Parcel src) {
		VerticalListItemType type = 
				ParcelUtils.readEnumInt(src, VERTICAL_LIST_ITEM_TYPES);
		// The tag read here selects which subclass reads the content that follows. UNKNOWN, which
		// writeToParcel never produces, throws.
		switch (type) {
		case PARAGRAPH:
			return XTMLParagraph.readContentFromParcel(src);
		case TABLE:
			return XTMLTable.readContentFromParcel(src);
		default:
			throw new IllegalArgumentException();
		}
	}
}
