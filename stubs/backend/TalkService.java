// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: talks and talk columns: browse, play, buy, publish (issues 10, 11).
 */
class TalkService {

    private final Backend b;

    TalkService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
