// Stand-in for the mylibsutil library, which can't be had here: runs an IDoBackGround on a
// background thread, then its onCompleted on the main thread unless cancelled.
package mylibsutil.myinterface;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskLoader {
    private final IDoBackGround work;
    private volatile boolean cancelled;
    private Thread thread;

    public AsyncTaskLoader(IDoBackGround work) {
        this.work = work;
    }

    public void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                work.onDoBackGround(cancelled);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            work.onCompleted();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /** Stops onCompleted from running; interrupts the background thread when asked. */
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt && thread != null) {
            thread.interrupt();
        }
    }
}
