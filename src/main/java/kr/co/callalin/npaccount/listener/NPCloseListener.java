package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Told when an SDK dialog closes, with the request tag of the dialog in the result.
 */
public interface NPCloseListener {
    void onClose(NXToyResult result);
}
