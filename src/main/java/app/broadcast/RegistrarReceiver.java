/*
 * BroadcastReceiver that forwards every broadcast to the ReceiverRegistrar it was built with.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver a ReceiverRegistrar registers: it hands each broadcast to the registrar. */
public final class RegistrarReceiver extends BroadcastReceiver {
    public final ReceiverRegistrar registrar;

    public RegistrarReceiver(ReceiverRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The registrar's stored context is passed on, not the context Android supplies to this
        // call.
        registrar.onReceive(registrar.context, intent);
    }
}
