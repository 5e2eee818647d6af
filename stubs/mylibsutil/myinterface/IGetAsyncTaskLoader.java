// Stand-in for the mylibsutil library, which can't be had here: hands over a background task so
// the caller can cancel it.
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTask);
}
