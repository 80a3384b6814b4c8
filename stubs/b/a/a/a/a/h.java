// Stand-in for the adcdn ad SDK's obfuscated background request task. No network from the stand-in: the request is
// logged and dropped.
package b.a.a.a.a;

import android.os.AsyncTask;
import android.util.Log;

public class h extends AsyncTask<b_2, Void, Void> {

    public h(e_2 manager) {
    }

    @Override
    protected Void doInBackground(b_2... requests) {
        for (b_2 request : requests) {
            Log.d("AdcdnRequest", "not sent: " + request.a + " " + request.c);
        }
        return null;
    }
}
