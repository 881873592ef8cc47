// Stand-in for the Facebook SDK's platform service client (not served): holds what it is built with.
package sdk;

import android.content.Context;

public class ServiceClient {
    public final Context context;
    public final int requestType;
    public final int replyType;
    public final int protocolVersion;
    public final String applicationId;
    public final String nonce;

    public ServiceClient(Context context, int requestType, int replyType, int protocolVersion, String applicationId, String nonce) {
        this.context = context;
        this.requestType = requestType;
        this.replyType = replyType;
        this.protocolVersion = protocolVersion;
        this.applicationId = applicationId;
        this.nonce = nonce;
    }
}
