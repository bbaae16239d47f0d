package elvevel.utils;

/**
 * <p>图片剪切</p>
 */
public class CropImgUtils {

}
