// Stand-in for the Facebook SDK's graph response (not served): the answer's JSON or its error.
package network;

import org.json.JSONObject;

import errors.SdkException;

public final class ApiResponse {
    public final JSONObject jsonObject;
    public final SdkException error;

    public ApiResponse(JSONObject jsonObject, SdkException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
