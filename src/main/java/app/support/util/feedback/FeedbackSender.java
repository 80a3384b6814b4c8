/*
 * Builds a JSON body with the reply email and the text and, when attachPath names an existing
 * regular file, that file's name and its bytes in base64. It posts the body to the feedback path
 * under the server base URL and blocks until the reply arrives. The result is true only for an
 * HTTP 2xx reply whose JSON has a "status" of 200. I/O and JSON parse failures are logged and
 * turned into false.
 */
package app.support.util.feedback;

import android.util.Base64;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.JsonObject;
import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.common.logger.Logger;

import net.http.client.core.HttpRequests;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the user's feedback to the server: the email to answer, the text, and an optional
 * attachment (the zipped log), base64-encoded.
 */
public class FeedbackSender {

    private static final String TAG = "FeedbackSender";

    /**
     * Sends on the calling thread (callers run it on a worker thread, with async false) and tells
     * whether the server took it.
     */
    public static boolean send(String email, String content, String attachPath, boolean async) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("content", content);
        try {
            // isFile is false for a missing path or a directory, so such a path sends the feedback
            // without the attachment fields rather than failing.
            if (attachPath != null && new File(attachPath).isFile()) {
                File attachment = new File(attachPath);
                body.addProperty("attachment_name", attachment.getName());
                // The whole file is read into memory before encoding; NO_WRAP keeps the base64
                // text on one line, so the JSON string holds no line breaks.
                body.addProperty("attachment", Base64.encodeToString(FileIOUtils.readFile2BytesByStream(attachment), Base64.NO_WRAP));
            }
            Request request = new Request.Builder()
                    .url(ServerSettings.getBaseUrl() + "base/support/feedback")
                    .post(RequestBody.create(MediaType.get("application/json;charset=utf-8"), body.toString()))
                    .build();
            // Try-with-resources closes the response and its body whether the check returns or
            // throws.
            try (Response response = HttpRequests.client().newCall(request).execute()) {
                // An HTTP error returns false before the body is read; optInt gives 0 when
                // "status" is missing or not a number, so such a reply also counts as failure.
                return response.isSuccessful() && new JSONObject(response.body().string()).optInt("status") == 200;
            }
        } catch (IOException | org.json.JSONException e) {
            Logger.error(e, TAG + " send failed");
            return false;
        }
    }
}
