// Stand-in for the Facebook SDK's graph request (not served): its completion callback.
package network;

public final class ApiRequest {
    public interface Callback {
        void onCompleted(ApiResponse response);
    }
}
