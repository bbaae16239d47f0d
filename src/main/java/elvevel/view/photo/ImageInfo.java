package elvevel.view.photo;

import elvevel.ui.entity.ImageInfoPhoto;

/**
 * A picture for PreviewImage: its address and size (fields in ImageInfoPhoto).
 */
public class ImageInfo extends ImageInfoPhoto {
}
