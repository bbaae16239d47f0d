/*
 * Application entry point that starts Tinker with all features enabled, naming its delegate and
 * loader classes by string.
 */
package tinker.sample.android.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,"elvevel.tinker.app.SampleApplicationLike","com.tencent.tinker.loader.TinkerLoader", false);
    }
}
