package y2;

/** The manager that a ReceiverRegistrar is created for and keeps; the registrar calls nothing on it. */
public class BroadcastManager {
}
