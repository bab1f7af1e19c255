/*
 * Turns a typed XML tree into the XTML model. A vertical list is built from its child nodes. "p"
 * children become paragraphs and "table" children become tables; any other child is dropped. A
 * table's "row" children become rows, and each "cell" child is parsed again as a vertical list
 * with a width, so tables can nest inside cells. Paragraph text is flattened to plain characters.
 * The b, i, u and s children of a paragraph then get bold, italic, underline and superscript
 * spans.
 */
package com.velbevan.extensions.xtml;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

import llc.dalistudio.extensions.typedxml.TypedXMLNode;
import llc.dalistudio.extensions.utils.ArrayUtils;
import llc.dalistudio.extensions.xml.ElementNode;
import llc.dalistudio.extensions.xml.TextNode;
import llc.dalistudio.extensions.xml.XMLNode;

public class XTMLParser {
	public static XTMLVerticalList parseVerticalList(TypedXMLNode node) {
		XTMLVerticalListItem[] items = parseVerticalListChildren(node);
		return new XTMLVerticalList(items);
	}
	
	private static XTMLVerticalListItem[] parseVerticalListChildren(TypedXMLNode node) {
		TypedXMLNode[] childList = node.getChildList();
		int numChildNodes = childList.length;
		// The array is sized for every child node. Skipped children leave null slots at the end,
		// because items are packed from index 0.
		XTMLVerticalListItem[] items = new XTMLVerticalListItem[numChildNodes];
		
		int numItems = 0;
		for (int i = 0; i < numChildNodes; ++i) {
			XTMLVerticalListItem item = parseVerticalListChild(childList[i]);
			if (item != null) {
				items[numItems] = item;
				++numItems;
			}
		}

		// numItems counts only the children that parsed to an item, so compact receives the real
		// item count. For example, three children with one unknown tag give numItems 2.
		items = ArrayUtils.compact(items, numItems);

		return items;
	}
	
	private static XTMLVerticalListItem parseVerticalListChild(TypedXMLNode node) {
		XTMLVerticalListItem.VerticalListItemType childType =
				parseVerticalListChildType(node);
		
		// UNKNOWN and any unmatched type both give null, which the caller skips.
		switch (childType) {
		case TABLE:
			return parseTable(node);
		case PARAGRAPH:
			return parseParagraph(node);
		case UNKNOWN:
			return null;
		}
		
		return null;
	}
	
	private static XTMLTable parseTable(TypedXMLNode node) {
		ArrayList<XTMLTableRow> rows = new ArrayList<XTMLTableRow>();
		// Only children named "row" are read; other children of a table are ignored. The same
		// applies to "cell" in parseTableRow.
		TypedXMLNode[] rowNodes = node.getChildList("row");
		int numRows = rowNodes.length;
		for (int i = 0; i < numRows; ++i) {
			rows.add(parseTableRow(rowNodes[i]));
		}
		
		return new XTMLTable(rows);
	}
	
	private static XTMLTableRow parseTableRow(TypedXMLNode node) {
		TypedXMLNode[] cellNodes = node.getChildList("cell");
		int numCells = cellNodes.length;
		XTMLTableCell[] cells = new XTMLTableCell[numCells];
		
		for (int i = 0; i < numCells; ++i) {
			TypedXMLNode cellNode = cellNodes[i];
			XTMLVerticalListItem[] itemList = parseVerticalListChildren(cellNode);
			int width = parseCellWidth(cellNode);
			cells[i] = new XTMLTableCell(itemList, width);
		}
		
		return new XTMLTableRow(cells);
	}
	
	/**
	 * The result becomes the cell's layout weight in XTMLTableRowView. "50%" loses its "%" and
	 * gives 50, and "30" gives 30. A missing attribute falls back to "NIL", and that or any other
	 * text that doesn't parse, such as "wide%", gives 1.
	 */
	private static int parseCellWidth(TypedXMLNode cellNode) {
		String widthStr = cellNode.getStringAttribute("width", "NIL");
		if (widthStr.contains("%")) {
			try {
				return Integer.parseInt(widthStr.replace("%", ""), 10);
			} catch (NumberFormatException e) {
				return 1;
			}
		} else {
			try {
				return Integer.parseInt(widthStr, 10);
			} catch (NumberFormatException e) {
				return 1;
			}
		}
	}
	
	private static XTMLParagraph parseParagraph(TypedXMLNode node) {
		XTMLParagraph.Alignment align = parseParagraphAlign(node);
		CharSequence text = parseParagraphText(node);
		return new XTMLParagraph(align, text);
	}
	
	private static Spannable parseParagraphText(TypedXMLNode node) {
		ElementNode rootNode = node.getElementNode();
		return parseParagraphTextSpan(rootNode);
	}
	
	/**
	 * The span text is the whole flattened paragraph. Offset follows where each direct child's
	 * characters begin in it. For example, in <p>Hi <b>there</b>!</p> the text is "Hi there!". "Hi
	 * " moves offset to 3, and bold then covers 3 to 8. Only direct children get spans. Deeper
	 * elements add their characters through parseText, but their styles are lost there.
	 */
	private static Spannable parseParagraphTextSpan(ElementNode rootNode) {
		Spannable spannable = new SpannableString(parseText(rootNode));
		
		XMLNode node = rootNode.getFirstChild();
		
		int offset = 0;
		
		String str = "";
		
		while (node != null) {
			
			if (node instanceof TextNode) {
				str = ((TextNode)node).getText();
				offset += str.length();
			} else if (node instanceof ElementNode) {
				ElementNode elemNode = (ElementNode)node;
				if (elemNode.getName().equals("b")) {
					str = parseText(elemNode);
					spannable.setSpan(new StyleSpan(Typeface.BOLD), offset, 
							offset + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (elemNode.getName().equals("i")) {
					str = parseText(elemNode);
					spannable.setSpan(new StyleSpan(Typeface.ITALIC), offset, 
							offset + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (elemNode.getName().equals("u")) {
					str = parseText(elemNode);
					spannable.setSpan(new UnderlineSpan(), offset, 
							offset + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (elemNode.getName().equals("s")) {
					str = parseText(elemNode);
					spannable.setSpan(new SuperscriptSpan(), offset, 
							offset + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					// unstyled element: its text is still part of the paragraph
					str = parseText(elemNode);
				}
				// Every element child, styled or not, advances the offset by its text length.
				// Without this, spans for later siblings would start too early.
				offset += str.length();
			}
			
			node = node.getNextSibling();
			
		}
		
		return spannable;
	}
	
	/**
	 * Concatenates the text of all descendants in document order. An element child goes through
	 * parseParagraphTextSpan, and appending that Spannable to a String keeps only its characters.
	 */
	private static String parseText(ElementNode rootNode) {
		XMLNode node = rootNode.getFirstChild();
		
		String text = "";
		
		while (node != null) {
			if (node instanceof TextNode) {
				TextNode textNode = (TextNode)node;
				text += textNode.getText();
			} else if (node instanceof ElementNode) {
				ElementNode elementNode = (ElementNode)node;
				text += parseParagraphTextSpan(elementNode);
			}
				
			node = node.getNextSibling();
		}
		
		return text;
	}
	
	private static XTMLVerticalListItem.VerticalListItemType parseVerticalListChildType(TypedXMLNode node) {
		
		XTMLVerticalListItem.VerticalListItemType type = XTMLVerticalListItem.VerticalListItemType.UNKNOWN;
		
		String nodeName = node.getName();
		
		if (nodeName.equals("p"))
			type = XTMLVerticalListItem.VerticalListItemType.PARAGRAPH;
		else if (nodeName.equals("table"))
			type = XTMLVerticalListItem.VerticalListItemType.TABLE;
		
		return type;
	}
	
	/**
	 * Only "right" and "center" are recognized exactly, with case mattering. Missing, "left" or
	 * any other value gives LEFT.
	 */
	private static XTMLParagraph.Alignment parseParagraphAlign(TypedXMLNode node) {
		String align = node.getStringAttribute("align", "NIL");
		if (align.equals("right"))
			return XTMLParagraph.Alignment.RIGHT;
		else if (align.equals("center"))
			return XTMLParagraph.Alignment.CENTER;
		else 
			return XTMLParagraph.Alignment.LEFT;
	}
}
