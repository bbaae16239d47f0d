/*
 * Empty class with no fields or methods beyond those inherited from Object.
 */
package elvevel.ui.entity;

public class ReturnData {
}
