package elvevel.ui.activity.ask;

import android.app.Activity;

/**
 * Placeholder so that my.SettingActivity compiles on the accounts branch; the home area writes the
 * real screen (its version replaces this file on merge).
 */
public class CommentsWebViewActivity extends Activity {
}
