/*
 * Declares an empty class with no fields or methods.
 */
package utils;

public class PicUtil {
}
