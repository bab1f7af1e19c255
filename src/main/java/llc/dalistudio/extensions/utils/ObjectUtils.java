/*
 * Declares an empty class; its body holds no fields or methods.
 */
package llc.dalistudio.extensions.utils;

public class ObjectUtils {
}
