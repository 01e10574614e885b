/*
 * Callbacks CreateFolderDialog fires after its cancel or create button closes it.
 */
package cherish.androidgpmusic.free.dialog;

public interface IDialogInterface {
    void OnNegativeClick();
    void OnPositiveClick();
}
