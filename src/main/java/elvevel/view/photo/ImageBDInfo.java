package elvevel.view.photo;

import java.io.Serializable;

/**
 * Where the tapped thumbnail lies (x, y) and how big it is, handed to PreviewImage.
 */
public class ImageBDInfo implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;
}
