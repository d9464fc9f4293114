// Local stand-in for am.appwise.components.ni.NoInternetDialog (not served): watches the default
// network and shows a dialog while it is lost, dismissing it once a network is back.
package am.appwise.components.ni;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class NoInternetDialog {
    private final Context context;
    private final ConnectivityManager connectivity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            main.post(() -> onNetwork(true));
        }

        @Override
        public void onLost(Network network) {
            main.post(() -> onNetwork(false));
        }
    };

    private NoInternetDialog(Context context) {
        this.context = context;
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity.registerDefaultNetworkCallback(callback);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        onNetwork(info != null && info.isConnected());
    }

    private void onNetwork(boolean connected) {
        if (!connected && dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("No internet connection")
                    .setMessage("Check your connection. This closes once the network is back.")
                    .setCancelable(false)
                    .show();
        } else if (connected && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void onDestroy() {
        connectivity.unregisterNetworkCallback(callback);
        main.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(context);
        }
    }
}
