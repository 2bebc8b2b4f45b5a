/*
 * Told by CheckQuery's live monitor of each failed check, with the reply text.
 */
package tv.newtv.ottsdk.module;

public interface OnLiveStreamCheckListener {
    void onError(String result);
}
