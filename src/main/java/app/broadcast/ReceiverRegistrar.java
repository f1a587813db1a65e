package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import y2.BroadcastManager;

/**
 * Keeps a broadcast receiver registered while there are listeners or while registration is
 * forced, and unregisters it otherwise.
 */
public abstract class ReceiverRegistrar {

  /**
   * Handles the broadcast.
   *
   * @param intent The Intent being received.
   */
  public abstract void onReceive(Context applicationContext, Intent intent);

  /** The listeners; the receiver stays registered while any are present. */
  public final Set listeners = new HashSet();

  /** The registered receiver, or null when none is registered. */
  public RegistrarReceiver receiver = null;

  public final BroadcastManager broadcastManager;

  /** A filter for the intents' actions to be received. */
  public final IntentFilter filter;

  /** Whether the receiver stays registered even without any listeners. */
  public volatile boolean registered = false;

  /** The context used for receiver registration. */
  public final Context context;

  /**
   * Uses the application context of the given context for registration, or the given context
   * itself when it has none.
   */
  public ReceiverRegistrar(BroadcastManager broadcastManager, IntentFilter filter, Context context) {
    this.broadcastManager = broadcastManager;
    this.filter = filter;
    // The application context outlives activities, so the registration does not hold a short-lived
    // context.
    Context appContext = context.getApplicationContext();
    this.context = appContext != null ? appContext : context;
  }

  /**
   * Registers the receiver when it is needed and not yet registered, and unregisters it when it
   * is no longer needed.
   */
  public final void updateRegistration() {
    // The two conditions are exact opposites, so at most one branch acts per call, and repeated
    // calls change nothing.
    if (registered || !listeners.isEmpty()) {
      if (receiver == null) {
        receiver = new RegistrarReceiver(this);
        // The receiver is only ever registered through this call, and the same instance is
        // unregistered below.
        context.registerReceiver(receiver, filter);
      }
    }
    if (!registered && listeners.isEmpty()) {
      if (receiver != null) {
        context.unregisterReceiver(this.receiver);
        // Clearing the field lets a later call register a new receiver.
        receiver = null;
      }
    }
  }
}
