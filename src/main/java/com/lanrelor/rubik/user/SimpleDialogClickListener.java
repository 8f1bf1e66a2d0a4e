/*
 * Callbacks for the simple dialog's buttons; the right one receives the trimmed input and the
 * captcha session.
 */
package com.lanrelor.rubik.user;

public interface SimpleDialogClickListener {
    void onLeftButtonClick(SimpleDialogFragment simpleDialogFragment);

    void onRightButtonClick(SimpleDialogFragment simpleDialogFragment, String input, String session);
}
