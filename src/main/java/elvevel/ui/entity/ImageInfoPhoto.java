/*
 * Serializable holder of public fields for an image's url, its hdurl and its float width and
 * height. toString labels it ImageInfo and prints neither hdurl nor the class name.
 */
package elvevel.ui.entity;

import java.io.Serializable;

/**
 * 图片网络地址及尺寸的信息；
 */
public class ImageInfoPhoto implements Serializable {
    public String url;
    public String hdurl;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
