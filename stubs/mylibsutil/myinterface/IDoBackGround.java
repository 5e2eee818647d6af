// Stand-in for the mylibsutil library, which can't be had here: work done in the background,
// then finished on the main thread.
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean canceled);

    void onCompleted();
}
