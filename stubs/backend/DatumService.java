// Stands in for the app's HTTP backend, which can't be had here.
package backend;

/**
 * Endpoints of one area of the app, whatever .asmx service they belong to: materials (issue 12).
 */
class DatumService {

    private final Backend b;

    DatumService(Backend b) {
        this.b = b;
    }

    void register() {
    }
}
