/*
 * Read-only username and author of the person being replied to. It is Serializable so it can be
 * passed in a Bundle.
 */
package elvevel.ui.entity;

import java.io.Serializable;

/**
 * 被回复的人
 */
public class Commented implements Serializable {

    private String username;
    private String author;

    public String getUsername() {
        return username;
    }

    public String getAuthor() {
        return author;
    }
}
