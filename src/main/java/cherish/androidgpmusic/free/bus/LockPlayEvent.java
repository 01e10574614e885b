package cherish.androidgpmusic.free.bus;

/**
 * Posted by PlayActivity when it comes to the front: the player window is then locked to it.
 */
public class LockPlayEvent {
    private final boolean lock;

    public LockPlayEvent(boolean lock) {
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }
}
