/*
 * Callbacks through which the video ad reports load results, display, fullscreen entry and exit,
 * taps, and closing.
 */
package io.norsavex.arutana.video;

import io.norsavex.arutana.ArutanaErrorCode;

public interface ArutanaMovieListener {

    void arutanaMovieClose();

    void arutanaMovieDidTapAd();

    void arutanaMovieEndFull();

    void arutanaMovieFailedToReceiveAd(ArutanaErrorCode errorCode);

    void arutanaMovieReceiveAd();

    void arutanaMovieShowAd();

    void arutanaMovieStartFull();
}
