/*
 * Stand-in for the download status library that the app is built against (no registry serves
 * it): only the members that the app calls, written from its callers.
 */
package probe.status.core.listener;

/**
 * Told on the main thread when a probed URL cannot be reached or answers an error.
 */
public interface ProbeListener {
    void onProbeError(String url, Exception error);
}
