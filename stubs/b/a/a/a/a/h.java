// Stand-in for the adcdn ad SDK's obfuscated background request task. No network from the stand-in: the request is
// logged and dropped.
package b.a.a.a.a;

import android.os.AsyncTask;
import android.util.Log;

public class h extends AsyncTask<b, Void, Void> {

    public h(e manager) {
    }

    @Override
    protected Void doInBackground(b... requests) {
        for (b request : requests) {
            Log.d("AdcdnRequest", "not sent: " + request.a + " " + request.c);
        }
        return null;
    }
}
