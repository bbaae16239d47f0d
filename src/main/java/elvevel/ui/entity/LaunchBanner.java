/*
 * Serializable wrapper around the splash image list. The Banner items must also be serializable
 * for writing it out to succeed.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏图片
 */
public class LaunchBanner implements Serializable {

    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }
}
