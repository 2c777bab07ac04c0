/*
 * Runnable that re-applies the owning dialog's current effect group by calling selectEffect with
 * its effectIndex, leaving selectedEffect unchanged.
 */
package app.camera.dialog;

public class ReapplyEffectTask implements Runnable {
    public final CameraCreatedCallback callback;

    @Override
    public void run() {
        callback.owner.selectEffect(callback.owner.effectIndex);
    }

    public ReapplyEffectTask(CameraCreatedCallback callback) {
        this.callback = callback;
    }
}
