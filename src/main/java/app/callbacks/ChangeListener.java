/*
 * Single-method callback; RecoveryResultAdapter calls onChanged after a row's checkbox toggles.
 */
package app.callbacks;

public interface ChangeListener {
    void onChanged();
}
