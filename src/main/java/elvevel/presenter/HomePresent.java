/*
 * Presenter contract for the home screen, with one call that fetches its titles.
 */
package elvevel.presenter;

public interface HomePresent {
    void getTitle();
}
