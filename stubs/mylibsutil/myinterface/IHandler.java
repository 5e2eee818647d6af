// Stand-in for the mylibsutil library, which can't be had here: work posted to the main thread.
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
