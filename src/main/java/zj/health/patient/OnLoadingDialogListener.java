/*
 * Callbacks for a loading operation: its start, its progress messages, then its typed result.
 */
package zj.health.patient;

import android.os.Message;

public interface OnLoadingDialogListener<E> {

    public void onLoadingStart();

    public void onMessage(Message message);

    public void onResult(E e);
}
