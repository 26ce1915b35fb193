// Stand-in for Jolyglot's Gson binding (not served by any registry the build uses): the JSON speaker handed to
// RxCache's persistence. The RxCache stand-in keeps nothing on disk, so nothing here is asked to speak JSON.
package io.victoralbertos.jolyglot;

public class GsonSpeaker {
    public GsonSpeaker() {
    }
}
