/*
 * An ordered sequence of paragraphs and tables. It is the root of a parsed XTML document and the
 * base of XTMLTableCell. The parcel form is an array header with the item count, then each item
 * written through XTMLVerticalListItem.writeToParcel, which tags the item with its type.
 * readItemsFromParcel reverses this, and subclasses reuse both helpers for their own content.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class XTMLVerticalList {
	private final XTMLVerticalListItem[] _children;
	
	public XTMLVerticalList(XTMLVerticalListItem[] children) {
		// Cloning keeps later changes to the caller's array out of the list, although the items
		// are shared.
		_children = children.clone();
	}
	
	public int getNumChildren() {
		return _children.length;
	}
	
	public XTMLVerticalListItem getChildAt(int index) {
		return _children[index];
	}

	public void writeToParcel(Parcel dest, int flags) {
		writeItemsToParcel(_children, dest, flags);
	}

	public static XTMLVerticalList readFromParcel(Parcel src) {
		XTMLVerticalListItem[] items = readItemsFromParcel(src);
		return new XTMLVerticalList(items);
	}

	protected static XTMLVerticalListItem[] readItemsFromParcel(Parcel src) {
		// The count in the header sizes the array. Each item then reads its own type tag and
		// content.
		int numChildren = ParcelUtils.readArrayHeader(src);
		XTMLVerticalListItem[] children = new XTMLVerticalListItem[numChildren];
		for (int i = 0; i < numChildren; ++i) {
			children[i] = XTMLVerticalListItem.readFromParcel(src);
		}
		return children;
	}

	/**
	 * XTMLTableCell uses this overload to write its inherited children before its width.
	 */
	protected void writeItemsToParcel(XTMLVerticalList vlist, Parcel dest, int flags) {
		writeItemsToParcel(vlist._children, dest, flags);
	}
	
	/**
	 * Every child must be a paragraph or a table, because XTMLVerticalListItem.writeToParcel
	 * throws on any other type.
	 */
	protected void writeItemsToParcel(XTMLVerticalListItem[] children, Parcel dest, int flags) {
		int numChildren = children.length;
		ParcelUtils.writeArrayHeader(numChildren, dest, flags);
		for (int i = 0; i < numChildren; ++i) {
			XTMLVerticalListItem child = children[i];
			child.writeToParcel(dest, flags);
		}
	}
}
