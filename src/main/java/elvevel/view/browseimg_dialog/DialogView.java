package elvevel.view.browseimg_dialog;

/**
 * Picture-browsing dialog view. AskDetailActivity only declares a field of this type (pictures
 * there open in PreviewImage), so it has no members.
 */
public class DialogView {
}
