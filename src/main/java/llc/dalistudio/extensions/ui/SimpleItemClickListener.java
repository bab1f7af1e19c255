package llc.dalistudio.extensions.ui;

/**
 * Simple listener designed to alert user applications on an item being clicked.
 * <p/>
 * The listener is very basic and needs a version to act on <i>Object</i> instances as well
 * as integer indexes.
 * <p/>
 */

public interface SimpleItemClickListener {
    /**
     * Listener for an item adapter index.
     */
    public interface Integer extends SimpleItemClickListener {
        /**
         * Receives the adapter index. Within this interface, the nested names Integer and Object
         * hide java.lang.Integer and java.lang.Object.
         */
        public void onItemClicked(int item);
    }

    /**
     * Listener for an item adapter object.
     */
    public interface Object<T> extends SimpleItemClickListener {
        /**
         * Receives the item itself.
         */
        public void onItemClicked(T item);
    }
}
