/*
 * Holds four integer insets for the left, right, top and bottom edges; all start at zero, and
 * copyTo writes them into another instance, doing nothing when that instance is null.
 */
package llc.dalistudio.extensions.geom;

public class EdgeInsets {
	public int left, right;
	public int top, bottom;
	
	public EdgeInsets() {
		left = right = top = bottom = 0;
	}
	
	public EdgeInsets(final int left, final int right, final int top, final int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
	
	public void clear() {
		left = right = top = bottom = 0;
	}
	
	public void copyTo(final EdgeInsets pointer) {
		if (pointer != null) {
			pointer.left = left;
			pointer.right = right;
			pointer.top = top;
			pointer.bottom = bottom;
		}
	}
}
