/*
 * Serializable callback contract that reports item updates, count and position changes, and a
 * finish.
 */
package app.callbacks;

import java.io.Serializable;

public interface ResultListener extends Serializable {
    void onItemUpdated(String str, String str2, int i, Object obj);

    void onCountChanged(int i);

    void onFinished();

    void onPositionChanged(int i);
}
