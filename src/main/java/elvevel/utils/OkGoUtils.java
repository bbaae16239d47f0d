/*
 * Declares one static downLoadFile method with an empty body.
 */
package elvevel.utils;

public class OkGoUtils {

	public static void downLoadFile(){
    }

}
