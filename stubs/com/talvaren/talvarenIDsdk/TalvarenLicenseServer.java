// Stand-in for the ID reader SDK's TalvarenLicenseServer: no licence server can be reached, so every
// request is refused the way the scanner's handler reads a refusal (KEY_FAILED with the reply).
package com.talvaren.talvarenIDsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public final class TalvarenLicenseServer extends AsyncTask<Void, Void, String> {

    public static final int KEY_FAILED = 7777;

    private Handler handler;

    public TalvarenLicenseServer(Context androidAppContext, Handler handler) {
        this.handler = handler;
    }

    protected String doInBackground(Void... params) {
        return "no licence server is available to this build";
    }

    protected void onPostExecute(String reply) {
        if (handler != null) {
            Message.obtain(handler, KEY_FAILED, reply).sendToTarget();
        }
    }
}
