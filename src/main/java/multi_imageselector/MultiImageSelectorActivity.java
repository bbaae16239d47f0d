/*
 * Starts the system content picker for images, turns what comes back into local file paths and
 * returns them to the caller. onCreate reads the count limit and the mode from the starting
 * Intent, and opens the picker only on a first creation, so a recreated activity waits for the
 * pending result instead of opening a second picker. onActivityResult collects the returned Uris
 * from the clip data or the single data Uri and converts them through toFilePath up to the limit.
 * It then finishes with RESULT_OK and the path list, or with RESULT_CANCELED when no path came
 * out.
 */
package multi_imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择：打开系统的图片选择器，把选中的图片存成本地文件，
 * 以文件路径列表 EXTRA_RESULT（"select_result"）返回给调用者；取消时不带数据返回
 */
public class MultiImageSelectorActivity extends Activity {

    /** 最多选几张，默认9张 */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 选择模式：MODE_SINGLE 单选，MODE_MULTI 多选 */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 选中图片的路径列表 */
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_PICK = 1;

    private int maxCount;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read on every creation, recreated ones too, because onActivityResult
        // depends on them.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is only asked for in multi mode on API 18 and later; on older
            // versions the extra is not sent.
            if (mode == MODE_MULTI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            // A multi-select picker returns its Uris in ClipData, which is only read on API 16 and
            // later; otherwise the single data Uri is used.
            ClipData clipData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Picks beyond the limit are dropped: with maxCount 3 and five Uris, only the first
            // three that convert are kept, and a Uri whose copy fails does not use up a slot.
            int max = mode == MODE_SINGLE ? 1 : maxCount;
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = toFilePath(uris.get(i), i);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        // A cancelled picker, a null Intent and failed copies all end here with an empty list, so
        // the caller sees RESULT_CANCELED.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_RESULT, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * file:// 直接用它的路径；content:// 复制到缓存目录，文件名带上图片格式的后缀（jpg、png…）
     */
    private String toFilePath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = getContentResolver();
        // The extension comes from the content type; an unknown type falls back to jpg.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (ext == null) {
            ext = "jpg";
        }
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        dir = new File(dir, "select");
        dir.mkdirs();
        // The time plus the index keeps names apart when several images are copied in the same
        // millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + ext);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The returned path points to the copy in the cache, not to the source image.
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A failed read or write gives null, so onActivityResult skips this image.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
