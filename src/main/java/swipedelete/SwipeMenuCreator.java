/*
 * Single-method callback interface; create receives a SwipeMenu for the implementer to work on.
 */
package swipedelete;

public interface SwipeMenuCreator {
  void create(SwipeMenu menu);
}
